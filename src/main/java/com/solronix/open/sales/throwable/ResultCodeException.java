package com.solronix.open.sales.throwable;

/**
 * A reply whose result code is not "200"; the message is the back end's.
 */
public class ResultCodeException extends RuntimeException {

    public final String code;

    public ResultCodeException(String code, String message) {
        super(message);
        this.code = code;
    }
}
