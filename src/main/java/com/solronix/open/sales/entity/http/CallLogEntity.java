package com.solronix.open.sales.entity.http;

/**
 * A call-log row: a number the phone called. In a verify reply, status "1" means the back end found it in the
 * phone's call log, "0" that it did not.
 */
public class CallLogEntity {

    private String phone;
    private String status;

    public CallLogEntity(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }
}
