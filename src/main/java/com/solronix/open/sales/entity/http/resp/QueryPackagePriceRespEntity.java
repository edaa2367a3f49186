package com.solronix.open.sales.entity.http.resp;

/**
 * The package's price for the user and the user's purchase status. Prices are integer cents.
 */
public class QueryPackagePriceRespEntity {

    /**
     * An order's state once paid, in {@link #historyStatus} and the pay state ("3" while the payment is in progress).
     */
    public static final String STATE_PAID = "1";

    /**
     * the amount charged
     */
    private String price;
    /**
     * the original amount
     */
    private String showPrice;
    private String descStr;
    /**
     * state of the user's last order, null without one
     */
    private String historyStatus;
    /**
     * "1" the user has not bought the package yet
     */
    private String status;

    public String getPrice() {
        return price;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getDescStr() {
        return descStr;
    }

    public String getHistoryStatus() {
        return historyStatus;
    }

    public String getStatus() {
        return status;
    }
}
