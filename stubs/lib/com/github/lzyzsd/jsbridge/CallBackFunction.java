/*
 * Stand-in for jsbridge's CallBackFunction (com.github.lzyzsd.jsbridge), written from the app's
 * callers: sends a handler's answer back to the page's script.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
