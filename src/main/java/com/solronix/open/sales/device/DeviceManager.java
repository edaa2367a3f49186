package com.solronix.open.sales.device;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.solronix.open.sales.R;
import com.solronix.open.sales.app.App;
import com.solronix.open.sales.entity.DeviceEntity;
import com.solronix.open.sales.impl.IWeakDeviceResultListener;
import com.solronix.open.sales.stub.device.CardReaderStub;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The card reader: Bluetooth power, the scan for readers, the connection to one of them, and the presenters that
 * follow it. Every event reaches the registered listeners on the main thread.
 */
public class DeviceManager {

    /**
     * Bluetooth has come on / gone off; args null.
     */
    public static final int EVENT_BLUETOOTH_ENABLED = 1;
    public static final int EVENT_BLUETOOTH_DISABLED = 2;
    /**
     * A reader is connected / was disconnected; args the {@link DeviceEntity}.
     */
    public static final int EVENT_DEVICE_CONNECTED = 3;
    public static final int EVENT_DEVICE_DISCONNECTED = 4;
    /**
     * A connect attempt failed; given with a message through onDeviceMessage.
     */
    public static final int EVENT_CONNECT_FAILED = 5;

    /**
     * How long a scan runs, and how often it looks for readers in range.
     */
    public static final long SCAN_PERIOD = 10000;
    public static final long SCAN_INTERVAL = 1000;
    private static final long POWER_CHECK_INTERVAL = 100;
    private static final long POWER_WAIT = 5000;

    private static final DeviceManager INSTANCE = new DeviceManager();

    private final List<IWeakDeviceResultListener> listeners = new ArrayList<>();
    private final List<DeviceEntity> found = new ArrayList<>();
    private App app;
    private Handler handler;
    private Subscriber<? super List<DeviceEntity>> scanSubscriber;
    private CardReaderStub reader;
    private DeviceEntity device;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ties the manager to the running application and its main thread; a new application starts it afresh.
     */
    public synchronized void bindApplication() {
        if (app != App.instance) {
            app = App.instance;
            handler = new Handler(Looper.getMainLooper());
            listeners.clear();
            found.clear();
            scanSubscriber = null;
            reader = null;
            device = null;
        }
    }

    public synchronized boolean hasListener(IWeakDeviceResultListener listener) {
        return listeners.contains(listener);
    }

    public synchronized void addListener(IWeakDeviceResultListener listener) {
        bindApplication();
        listeners.add(listener);
    }

    public synchronized void removeListener(IWeakDeviceResultListener listener) {
        listeners.remove(listener);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Turns Bluetooth on or off; the listeners hear it once the adapter reports the new state. Off ends the scan
     * and the connection first.
     */
    public void setBluetoothEnabled(final boolean enabled) {
        bindApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (!enabled) {
            stopScan();
            disconnect();
        }
        if (enabled ? adapter.enable() : adapter.disable()) {
            final long end = SystemClock.uptimeMillis() + POWER_WAIT;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isBluetoothEnabled() == enabled) {
                        notifyEvent(enabled ? EVENT_BLUETOOTH_ENABLED : EVENT_BLUETOOTH_DISABLED, null);
                    } else if (SystemClock.uptimeMillis() < end) {
                        handler.postDelayed(this, POWER_CHECK_INTERVAL);
                    }
                }
            });
        }
    }

    /**
     * Scans for readers while subscribed, for {@link #SCAN_PERIOD} at most: emits the known readers (the
     * connected one first) at the start and whenever one more is found. A new scan ends the one before.
     */
    public Observable<List<DeviceEntity>> scan() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<DeviceEntity>>() {
            @Override
            public void call(final Subscriber<? super List<DeviceEntity>> subscriber) {
                bindApplication();
                stopScan();
                synchronized (DeviceManager.this) {
                    found.clear();
                    scanSubscriber = subscriber;
                }
                final long end = SystemClock.uptimeMillis() + SCAN_PERIOD;
                final Runnable tick = new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        boolean more = false;
                        if (isBluetoothEnabled()) {
                            for (CardReaderStub inRange : CardReaderStub.inRange()) {
                                DeviceEntity entity = new DeviceEntity(inRange.getName(), inRange.getAddress());
                                if (!found.contains(entity)) {
                                    found.add(entity);
                                    more = true;
                                }
                            }
                        }
                        if (more) {
                            subscriber.onNext(getDevices());
                        }
                        if (!isBluetoothEnabled() || SystemClock.uptimeMillis() >= end) {
                            endScan(subscriber);
                            subscriber.onCompleted();
                        } else {
                            handler.postDelayed(this, SCAN_INTERVAL);
                        }
                    }
                };
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        handler.removeCallbacks(tick);
                        endScan(subscriber);
                    }
                }));
                subscriber.onNext(getDevices());
                handler.postDelayed(tick, SCAN_INTERVAL);
            }
        });
    }

    private synchronized void endScan(Subscriber<?> subscriber) {
        if (scanSubscriber == subscriber) {
            scanSubscriber = null;
        }
    }

    public void stopScan() {
        Subscriber<?> subscriber;
        synchronized (this) {
            subscriber = scanSubscriber;
            scanSubscriber = null;
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
            subscriber.unsubscribe();
        }
    }

    /**
     * @return the readers of the last scan, with the connected one first
     */
    public synchronized List<DeviceEntity> getDevices() {
        List<DeviceEntity> devices = new ArrayList<>();
        if (isConnected()) {
            devices.add(device);
        }
        for (DeviceEntity entity : found) {
            if (!devices.contains(entity)) {
                devices.add(entity);
            }
        }
        return devices;
    }

    /**
     * Connects the reader (dropping another one); the listeners hear connected, or failed with a message.
     */
    public void connect(final DeviceEntity entity) {
        bindApplication();
        handler.post(new Runnable() {
            @Override
            public void run() {
                CardReaderStub target = isBluetoothEnabled() ? CardReaderStub.find(entity.getAddress()) : null;
                if (target == null || !target.connect()) {
                    notifyMessage(EVENT_CONNECT_FAILED, app.getString(R.string.device_connect_failed, entity.getName()));
                    return;
                }
                if (reader != null && reader != target) {
                    disconnect();
                }
                synchronized (DeviceManager.this) {
                    reader = target;
                    device = entity;
                }
                notifyEvent(EVENT_DEVICE_CONNECTED, entity);
            }
        });
    }

    public void disconnect() {
        bindApplication();
        DeviceEntity entity;
        synchronized (this) {
            entity = device;
            if (reader != null) {
                reader.disconnect();
            }
            reader = null;
            device = null;
        }
        if (entity != null) {
            notifyEvent(EVENT_DEVICE_DISCONNECTED, entity);
        }
    }

    /**
     * @return whether a reader is connected (the link ends with Bluetooth)
     */
    public synchronized boolean isConnected() {
        bindApplication();
        return reader != null && reader.isConnected() && isBluetoothEnabled();
    }

    public synchronized DeviceEntity getDevice() {
        return isConnected() ? device : null;
    }

    /**
     * @return the ICCID of the card in the connected reader, or null
     */
    public synchronized String getCardNo() {
        return isConnected() ? reader.readCardNo() : null;
    }

    private void notifyEvent(final int event, final Object args) {
        for (final IWeakDeviceResultListener listener : listenersNow()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasListener(listener)) {
                        listener.onDeviceEvent(event, args);
                    }
                }
            });
        }
    }

    private void notifyMessage(final int event, final String msg) {
        for (final IWeakDeviceResultListener listener : listenersNow()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasListener(listener)) {
                        listener.onDeviceMessage(event, msg);
                    }
                }
            });
        }
    }

    private synchronized List<IWeakDeviceResultListener> listenersNow() {
        return new ArrayList<>(listeners);
    }
}
