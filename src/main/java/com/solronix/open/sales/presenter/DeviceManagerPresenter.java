/*
 * Drives the reader-management screen: it switches Bluetooth, scans for readers and connects or
 * disconnects one, passing results from the repository and the DeviceManager singleton to the
 * view. Turning Bluetooth on is asynchronous. startScan only requests it, and onDeviceEvent starts
 * the scan when the enabled event comes back. One scan at a time is tracked in scanSubscription.
 * cancelScan drops it from the shared subscriptions and clears it before any new scan and whenever
 * Bluetooth goes off.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.DeviceManagerContract;
import com.solronix.open.sales.device.DeviceManager;
import com.solronix.open.sales.entity.DeviceEntity;
import com.solronix.open.sales.entity.view.DeviceItemEntity;
import com.solronix.open.sales.model.DeviceManagerRepository;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class DeviceManagerPresenter extends AbsPresenter<DeviceManagerContract.View, DeviceManagerContract.Model> implements DeviceManagerContract.Presenter {

    /**
     * The running scan, or null when none; isScanning counts it as running only while it is
     * non-null and still subscribed.
     */
    private Subscription scanSubscription;

    @Override
    public void attachView(DeviceManagerContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new DeviceManagerRepository();
        model.init(this.view.getAppContext());
    }

    /**
     * @return whether Bluetooth is on (the screen's switch follows it)
     */
    @Override
    public boolean isBluetoothEnabled() {
        return DeviceManager.getInstance().isBluetoothEnabled();
    }

    /**
     * Scans for readers; with Bluetooth off it is turned on first and the scan starts when it is on.
     */
    @Override
    public void startScan() {
        // Enabling only requests Bluetooth. The EVENT_BLUETOOTH_ENABLED case in onDeviceEvent
        // calls this method again, and that time the check passes.
        if (!DeviceManager.getInstance().isBluetoothEnabled()) {
            DeviceManager.getInstance().setBluetoothEnabled(true);
            return;
        }
        cancelScan();
        view.onScanStarted();
        scanSubscription = model.scanDevices().subscribe(new Subscriber<List<DeviceItemEntity>>() {
            @Override
            public void onNext(List<DeviceItemEntity> devices) {
                view.updateDevices(devices);
            }

            @Override
            public void onCompleted() {
                view.onScanFinished();
            }

            @Override
            public void onError(Throwable e) {
                // A failed scan ends like a finished one, so the screen leaves its scanning state
                // either way; the error is not shown.
                view.onScanFinished();
            }
        });
        subscriptions.add(scanSubscription);
    }

    @Override
    public void stopScan() {
        // The view is told the scan finished even when none was running.
        cancelScan();
        view.onScanFinished();
    }

    private void cancelScan() {
        if (scanSubscription != null) {
            subscriptions.remove(scanSubscription);
            scanSubscription = null;
        }
    }

    @Override
    public boolean isScanning() {
        return scanSubscription != null && !scanSubscription.isUnsubscribed();
    }

    /**
     * The switch was turned off: Bluetooth goes off, and the view hears it once it is off.
     */
    @Override
    public void disableBluetooth() {
        // The scan is dropped first. If Bluetooth is on, the view hears of it only through
        // EVENT_BLUETOOTH_DISABLED in onDeviceEvent. If it is already off, no such event will
        // come, so the view is told directly.
        cancelScan();
        if (DeviceManager.getInstance().isBluetoothEnabled()) {
            DeviceManager.getInstance().setBluetoothEnabled(false);
        } else {
            view.onBluetoothDisabled();
        }
    }

    @Override
    public void connect(DeviceEntity device) {
        // The list is not refreshed here; onDeviceEvent rebuilds it on EVENT_DEVICE_CONNECTED and
        // EVENT_DEVICE_DISCONNECTED.
        model.connectDevice(device);
    }

    @Override
    public void disconnect() {
        model.disconnectDevice();
    }

    @Override
    public void onDeviceEvent(int event, Object args) {
        // With no view attached the event is dropped, since every case below calls the view.
        if (view == null) {
            return;
        }
        switch (event) {
            case DeviceManager.EVENT_BLUETOOTH_ENABLED:
                view.onBluetoothEnabled();
                startScan();
                break;
            case DeviceManager.EVENT_BLUETOOTH_DISABLED:
                cancelScan();
                view.onBluetoothDisabled();
                break;
            case DeviceManager.EVENT_DEVICE_CONNECTED:
            case DeviceManager.EVENT_DEVICE_DISCONNECTED:
                // Rebuilt from all known devices plus the current one held by DeviceManager.
                view.updateDevices(DeviceItemEntity.of(DeviceManager.getInstance().getDevices(), DeviceManager.getInstance().getDevice()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceMessage(int event, String msg) {
        if (view != null) {
            view.showToast(msg);
        }
    }
}
