/*
 * Stand-in for Tiny's BitmapCallback (com.zxy.tiny.callback), written from the app's callers.
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap);
}
