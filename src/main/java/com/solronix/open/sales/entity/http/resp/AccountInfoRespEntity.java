package com.solronix.open.sales.entity.http.resp;

/**
 * The user's account figures; amounts are in cents.
 */
public class AccountInfoRespEntity {

    /**
     * "0" no bank card bound for withdrawals
     */
    private String isBankCard;
    private String incomeTot;
    private String incomeAllowTake;
    private String incomeFreezen;
    private String depositFee;
    private String accountBalance;
    private String thresholdValue;
    /**
     * "1" refund condition not met, "2" met but not refunded, "3" refunded
     */
    private String deviceDepositState;

    public String getIsBankCard() {
        return isBankCard;
    }

    public String getIncomeTot() {
        return incomeTot;
    }

    public String getIncomeAllowTake() {
        return incomeAllowTake;
    }

    public String getIncomeFreezen() {
        return incomeFreezen;
    }

    public String getDepositFee() {
        return depositFee;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getThresholdValue() {
        return thresholdValue;
    }

    public String getDeviceDepositState() {
        return deviceDepositState;
    }
}
