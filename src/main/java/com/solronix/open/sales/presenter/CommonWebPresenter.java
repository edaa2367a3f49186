/*
 * Serves a web screen whose model is built from the launching intent, and keeps the header and
 * page state that the page's bridge reports. handleIntent must run before the URL, title and
 * page-type getters, because those read the model it creates. isReady is the guard until a model
 * with a URL exists. Header info is stored and also pushed to the view. Page state is only stored,
 * so isStateSet tells whether the page has reported any state yet.
 */
package com.solronix.open.sales.presenter;

import android.content.Intent;

import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.CommonWebContract;
import com.solronix.open.sales.entity.web.HeaderInfo;
import com.solronix.open.sales.model.CommonWebModel;

/**
 * Serves a web screen: the page from the intent, and the page's JS bridge calls.
 */
public class CommonWebPresenter extends AbsPresenter<CommonWebContract.View, CommonWebContract.Model>
        implements CommonWebContract.Presenter {

    private HeaderInfo headerInfo;
    private String pageState;

    @Override
    public void handleIntent(Intent intent) {
        model = new CommonWebModel(intent);
        model.init(view.getAppContext());
    }

    @Override
    public String getCurrentUrl() {
        return model.getCurrentUrl();
    }

    @Override
    public String getTitle() {
        return model.getTitle();
    }

    @Override
    public boolean isStaticPage() {
        return model.isStaticPage();
    }

    @Override
    public boolean isAdvertising() {
        return model.isAdvertising();
    }

    @Override
    public boolean isReady() {
        return model != null && model.getCurrentUrl() != null;
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    @Override
    public boolean isStateSet() {
        return pageState != null;
    }

    @Override
    public void openUrl(String url) {
        // The page opens under the model's title, not a title taken from the new URL.
        view.loadUrl(url, model.getTitle());
    }

    @Override
    public void reloadPage() {
        view.reload();
    }

    @Override
    public void setPageState(String state) {
        pageState = state;
    }

    @Override
    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        view.setHeader(headerInfo);
    }
}
