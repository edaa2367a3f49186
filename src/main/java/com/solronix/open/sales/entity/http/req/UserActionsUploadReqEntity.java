package com.solronix.open.sales.entity.http.req;

/**
 * Recorded user actions sent to the back end.
 */
public class UserActionsUploadReqEntity {

    public static class DataBean {
        public final String code;
        public final long time;

        public DataBean(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }
}
