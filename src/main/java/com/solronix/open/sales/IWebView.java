package com.solronix.open.sales;

import com.solronix.open.sales.entity.web.HeaderInfo;

/**
 * A view that shows web pages talking to the presenter through the JS bridge.
 */
public interface IWebView<P> extends IView<P> {

    void setHeader(HeaderInfo headerInfo);

    void pageReload(String reloadPageFromUrl, String urlQuerySuffix);
}
