/*
 * Shows a web page in a bridge web view under a title bar whose left button closes the screen.
 * createIntent puts the presenter tag, title, URL and static flag into the intent. initCreate
 * finds the web view, creates the presenter, attaches it and passes it the intent; initViews binds
 * the web view to the presenter and loads the presenter's current URL and title. The presenter can
 * call back through loadUrl, reload, setHeader and pageReload. loadUrl and setHeader use
 * mTitleUtil, so initTitle must already have run when they are called.
 */
package com.solronix.open.sales.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsWebBaseActivity;
import com.solronix.open.sales.contract.CommonWebContract;
import com.solronix.open.sales.entity.web.HeaderInfo;
import com.solronix.open.sales.presenter.CommonWebPresenter;
import com.solronix.open.sales.utils.TitleUtil;
import com.solronix.open.sales.utils.WebViewUtil;

/**
 * A web page under a title bar with a back button.
 */
public class CommonWebActivity extends AbsWebBaseActivity<CommonWebContract.Presenter> implements CommonWebContract.View {

    /**
     * Assigned in initCreate, so it is null before that and the lifecycle methods need it set.
     */
    public BridgeWebView mWebView;
    /**
     * Assigned in initTitle; loadUrl and setHeader write the title through it.
     */
    public TitleUtil mTitleUtil;

    /**
     * @param tag      the tag of the opening screen's presenter
     * @param isStatic whether the page is a static one
     */
    public static Intent createIntent(Context context, String tag, String title, String url, boolean isStatic) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        // All four extras use CommonWebContract keys, the contract this activity's presenter is
        // built on.
        intent.putExtra(CommonWebContract.EXTRA_TAG, tag);
        intent.putExtra(CommonWebContract.EXTRA_TITLE, title);
        intent.putExtra(CommonWebContract.EXTRA_URL, url);
        intent.putExtra(CommonWebContract.EXTRA_IS_STATIC, isStatic);
        return intent;
    }

    @Override
    public int initContentResId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        mWebView = findViewById(R.id.bridgeWebView_common_web_activity);
        mPresenter = new CommonWebPresenter();
        // Attached before handleIntent, so the presenter already has its view while it reads the
        // intent.
        mPresenter.attachView(this, savedInstanceState);
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void initTitle() {
        mTitleUtil = new TitleUtil(this).setLeftButton(View.VISIBLE, R.string.back, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // Binding comes before the first load, so the bridge is wired up before any page runs.
        WebViewUtil.bindWebView(mWebView, mPresenter);
        loadUrl(mPresenter.getCurrentUrl(), mPresenter.getTitle());
    }

    @Override
    public void loadUrl(String url, String title) {
        // The title is set before loading starts.
        mTitleUtil.setTitle(View.VISIBLE, title);
        mWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void setHeader(HeaderInfo headerInfo) {
        // A null header or an empty title leaves the current title as it is.
        if (headerInfo != null && !TextUtils.isEmpty(headerInfo.getTitle())) {
            mTitleUtil.setTitle(View.VISIBLE, headerInfo.getTitle());
        }
    }

    @Override
    public void pageReload(String reloadPageFromUrl, String urlQuerySuffix) {
        // A suffix such as "?a=1" is appended to "page.html" to give "page.html?a=1"; a null or
        // empty suffix loads the URL unchanged.
        mWebView.loadUrl(TextUtils.isEmpty(urlQuerySuffix) ? reloadPageFromUrl : reloadPageFromUrl + urlQuerySuffix);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause.
        WebViewUtil.pauseWebView(mWebView);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The web view resumes only after the activity has resumed.
        super.onResume();
        WebViewUtil.resumeWebView(mWebView);
    }

    @Override
    public void onDestroy() {
        // The web view is released before the activity is destroyed.
        WebViewUtil.releaseWebView(mWebView);
        super.onDestroy();
    }
}
