package com.solronix.open.sales.device;

import com.solronix.open.sales.impl.IWeakDeviceResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The card reader: its connection and the presenters that follow it.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private final List<IWeakDeviceResultListener> listeners = new ArrayList<>();

    public static DeviceManager l() {
        return INSTANCE;
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes sure the manager is ready before listeners register.
     */
    public void d() {
    }

    public synchronized boolean b(IWeakDeviceResultListener listener) {
        return listeners.contains(listener);
    }

    public synchronized void a(IWeakDeviceResultListener listener) {
        listeners.add(listener);
    }

    public synchronized void c(IWeakDeviceResultListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return false;
    }
}
