package com.solronix.open.sales;

import android.content.Intent;

import com.solronix.open.sales.entity.web.HeaderInfo;

/**
 * A presenter serving a web view's JS bridge.
 */
public interface IWebPresenter<V extends IView, M extends IModel> extends IPresenter<V, M> {

    /**
     * Initialises from the intent.
     */
    void handleIntent(Intent intent);

    /**
     * The header the page last set through the JS bridge; null before that.
     */
    HeaderInfo getHeaderInfo();

    /**
     * True once the page has reported a page state through the JS bridge.
     */
    boolean isStateSet();

    // The JS bridge entry points; utils/WebViewUtil registers them on the web view.

    /**
     * The page asks to open a URL (home: posts 257 with the URL).
     */
    void openUrl(String url);

    /**
     * The page asks to be reloaded (home: posts 261).
     */
    void reloadPage();

    /**
     * The page reports its state, an int in a String (home: posts 265 with it).
     */
    void setPageState(String state);

    /**
     * The page describes its header; the presenter keeps it and passes it to the view's setHeader.
     */
    void setHeaderInfo(HeaderInfo headerInfo);
}
