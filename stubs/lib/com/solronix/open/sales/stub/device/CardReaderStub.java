/*
 * Stand-in for the Bluetooth card reader (the device and the calls of its SDK that the app's DeviceManager makes),
 * written from DeviceManager's calls: the readers in range answer a scan with their name and address, take a
 * connection, and read the ICCID of the card they hold. One reader is in range, holding a card. State is in memory.
 */
package com.solronix.open.sales.stub.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardReaderStub {

    private static final List<CardReaderStub> IN_RANGE = Collections.synchronizedList(new ArrayList<CardReaderStub>());

    static {
        IN_RANGE.add(new CardReaderStub("SR-Reader 7", "00:1A:7D:DA:71:13", "89860117851012345678"));
    }

    private final String name;
    private final String address;
    private final String cardNo;
    private boolean connected;

    public CardReaderStub(String name, String address, String cardNo) {
        this.name = name;
        this.address = address;
        this.cardNo = cardNo;
    }

    /**
     * @return the readers a scan hears now
     */
    public static List<CardReaderStub> inRange() {
        synchronized (IN_RANGE) {
            return new ArrayList<>(IN_RANGE);
        }
    }

    /**
     * @return the reader in range with this address, or null
     */
    public static CardReaderStub find(String address) {
        for (CardReaderStub reader : inRange()) {
            if (reader.address.equals(address)) {
                return reader;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * @return whether the link is up (a reader in range takes it)
     */
    public synchronized boolean connect() {
        connected = IN_RANGE.contains(this);
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * @return the ICCID of the card in the reader; the reader answers only over a link
     */
    public synchronized String readCardNo() {
        if (!connected) {
            throw new IllegalStateException("reader not connected");
        }
        return cardNo;
    }
}
