/*
 * Stand-in for jsbridge's BridgeHandler (com.github.lzyzsd.jsbridge), written from the app's
 * callers: native code that a page's script calls by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
