package com.solronix.open.sales.entity;

/**
 * A card reader found by a scan: its name and Bluetooth address (the address tells readers apart).
 */
public class DeviceEntity {

    private String name;
    private String address;

    public DeviceEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceEntity && address != null && address.equals(((DeviceEntity) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
