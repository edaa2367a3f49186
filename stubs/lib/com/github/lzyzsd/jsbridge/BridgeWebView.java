/*
 * Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge), written from the app's
 * callers: a WebView that tells a listener when a page has loaded, and lets the page's script call
 * named native handlers through the "AndroidBridge" object:
 *   AndroidBridge.send(handlerName, data, callbackId)
 * A handler's answer comes back as a call to window.onBridgeResponse(callbackId, data).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public interface OnLoadFinishListener {
        void onLoadFinished();
    }

    public static final String JS_OBJECT_NAME = "AndroidBridge";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnLoadFinishListener mLoadFinishListener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(), JS_OBJECT_NAME);
        setWebViewClient(null);
    }

    public void setLoadFinishListener(OnLoadFinishListener listener) {
        mLoadFinishListener = listener;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    /**
     * The given client still gets its callbacks; the bridge's own client sits in front of it to
     * report finished loads.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (callbackId != null) {
                    evaluateJavascript("window.onBridgeResponse && window.onBridgeResponse("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ")", null);
                }
            }
        });
    }

    /**
     * The object the page's script sees as AndroidBridge; its calls run on the main thread.
     */
    public class JsEntry {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(handlerName, data, callbackId);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(handlerName, data, callbackId);
                    }
                });
            }
        }
    }

    private class BridgeClient extends WebViewClient {

        private final WebViewClient mDelegate;

        BridgeClient(WebViewClient delegate) {
            mDelegate = delegate;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mDelegate != null ? mDelegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mDelegate != null ? mDelegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mDelegate != null) {
                mDelegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mDelegate != null) {
                mDelegate.onPageFinished(view, url);
            }
            if (mLoadFinishListener != null) {
                mLoadFinishListener.onLoadFinished();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mDelegate != null) {
                mDelegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (mDelegate != null) {
                mDelegate.onReceivedError(view, request, error);
            }
        }
    }
}
