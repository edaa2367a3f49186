package com.solronix.open.sales.entity.http.resp;

/**
 * Reply envelope of the back end: code "200" means success.
 */
public class HttpRespEntity<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
