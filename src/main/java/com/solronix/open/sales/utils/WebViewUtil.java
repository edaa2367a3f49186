/*
 * bindWebView registers four named handlers on the web view's JS bridge, each passing the page's
 * data string to one presenter method. The pause, resume and release methods follow the hosting
 * screen's lifecycle and do nothing for a null web view. Release stops loading, detaches the view
 * from its parent and destroys it, in that order; the web view must not be used afterwards.
 */
package com.solronix.open.sales.utils;

import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.solronix.open.sales.IWebPresenter;
import com.solronix.open.sales.entity.web.HeaderInfo;

/**
 * Joins a web view's JS bridge to its presenter, and follows the web view through pause, resume and release.
 */
public class WebViewUtil {

    /**
     * These names are what the page's script calls; a renamed constant no longer matches the page,
     * and the call then reaches none of these handlers.
     */
    public static final String HANDLER_OPEN_URL = "openUrl";
    public static final String HANDLER_RELOAD = "reload";
    public static final String HANDLER_PAGE_STATE = "pageState";
    public static final String HANDLER_SET_HEADER = "setHeader";

    /**
     * The page calls the handlers by name with a String: the URL, nothing, the state, the header as JSON.
     */
    public static void bindWebView(BridgeWebView webView, final IWebPresenter presenter) {
        // None of the handlers calls the CallBackFunction, so the page gets no reply from any of
        // them.
        webView.registerHandler(HANDLER_OPEN_URL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                presenter.openUrl(data);
            }
        });
        webView.registerHandler(HANDLER_RELOAD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                presenter.reloadPage();
            }
        });
        webView.registerHandler(HANDLER_PAGE_STATE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                presenter.setPageState(data);
            }
        });
        webView.registerHandler(HANDLER_SET_HEADER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Gson parses the data into HeaderInfo; null or empty data yields null, and
                // malformed JSON makes fromJson throw inside the handler.
                presenter.setHeaderInfo(new Gson().fromJson(data, HeaderInfo.class));
            }
        });
    }

    public static void pauseWebView(BridgeWebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void resumeWebView(BridgeWebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void releaseWebView(BridgeWebView webView) {
        if (webView != null) {
            webView.stopLoading();
            // Removing the view from its parent before destroy leaves no destroyed view in the
            // layout.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
