package com.solronix.open.sales.entity.http.resp;

import com.solronix.open.sales.entity.http.CallLogEntity;

import java.util.List;

/**
 * The back end's verdict on the entered call-log rows: status "1" passed; restNums tries left; mailList the rows
 * checked, each with its own status.
 */
public class ReplaceCardVerifyCallLogRespEntity {

    private String status;
    private String restNums;
    private List<CallLogEntity> mailList;

    public String getStatus() {
        return status;
    }

    public String getRestNums() {
        return restNums;
    }

    public List<CallLogEntity> getMailList() {
        return mailList;
    }
}
