/*
 * Wraps the DeviceManager singleton for the device screen. Each reader list a scan emits is turned
 * into rows, and a row is marked if its reader is the one connected when that list arrives.
 * Connecting and disconnecting pass straight through to the manager.
 */
package com.solronix.open.sales.model;

import com.solronix.open.sales.contract.DeviceManagerContract;
import com.solronix.open.sales.device.DeviceManager;
import com.solronix.open.sales.entity.DeviceEntity;
import com.solronix.open.sales.entity.view.DeviceItemEntity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The card readers through {@link DeviceManager}: scan, connect, disconnect.
 */
public class DeviceManagerRepository extends AbsRepository implements DeviceManagerContract.Model {

    @Override
    public Observable<List<DeviceItemEntity>> scanDevices() {
        return DeviceManager.getInstance().scan().map(new Func1<List<DeviceEntity>, List<DeviceItemEntity>>() {
            @Override
            public List<DeviceItemEntity> call(List<DeviceEntity> devices) {
                // getDevice is read again for each emitted list, not once at subscription, so
                // every list reflects the current connection. Equality is by address, and a null
                // connected reader marks no row.
                return DeviceItemEntity.of(devices, DeviceManager.getInstance().getDevice());
            }
        });
    }

    @Override
    public void connectDevice(DeviceEntity device) {
        DeviceManager.getInstance().connect(device);
    }

    @Override
    public void disconnectDevice() {
        DeviceManager.getInstance().disconnect();
    }
}
