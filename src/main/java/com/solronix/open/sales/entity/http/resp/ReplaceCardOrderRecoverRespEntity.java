package com.solronix.open.sales.entity.http.resp;

import java.io.Serializable;

/**
 * The user's unfinished replace-card order.
 */
public class ReplaceCardOrderRecoverRespEntity implements Serializable {

    private String sysOrderId;
    /**
     * "1001" resume at step four, "1002"/"1003" step five or six, "1004"/"1005" step six
     */
    private String orderStatusCode;
    /**
     * "1" the order goes through acceptance (step five)
     */
    private String isShowAccept;
    private String phoneNumber;
    private String createTime;
    private String userName;
    private String papersCode;

    public String getSysOrderId() {
        return sysOrderId;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public String getIsShowAccept() {
        return isShowAccept;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getPapersCode() {
        return papersCode;
    }
}
