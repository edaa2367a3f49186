/*
 * Holds the user's sales permit, a state code and an end date, read-only and serializable along
 * with the user.
 */
package com.solronix.open.sales.entity;

import java.io.Serializable;

/**
 * The user's sales permit.
 */
public class ShqpEntity implements Serializable {

    /**
     * "2" expiring, "3" expired
     */
    private String state;
    private String endDate;

    public String getState() {
        return state;
    }

    public String getEndDate() {
        return endDate;
    }
}
