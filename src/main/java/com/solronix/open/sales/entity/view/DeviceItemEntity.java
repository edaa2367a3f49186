package com.solronix.open.sales.entity.view;

import com.solronix.open.sales.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the device list: a reader and whether it is the connected one.
 */
public class DeviceItemEntity {

    private DeviceEntity device;
    private boolean connected;

    public DeviceItemEntity(DeviceEntity device, boolean connected) {
        this.device = device;
        this.connected = connected;
    }

    /**
     * @return the rows of the readers, the connected one (may be null) marked
     */
    public static List<DeviceItemEntity> of(List<DeviceEntity> devices, DeviceEntity connected) {
        List<DeviceItemEntity> items = new ArrayList<>();
        for (DeviceEntity device : devices) {
            items.add(new DeviceItemEntity(device, device.equals(connected)));
        }
        return items;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }
}
