/*
 * Reads the web page's URL, title and opener tag, plus two flags, from the launching intent once,
 * in the constructor, and then serves them unchanged. init and destroy do nothing, since the model
 * holds nothing else. A missing string extra gives null and a missing flag defaults to false, so a
 * page counts as dynamic and not an advert unless the intent says otherwise.
 */
package com.solronix.open.sales.model;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.contract.CommonWebContract;

/**
 * The page a web screen shows, as its intent names it.
 */
public class CommonWebModel implements CommonWebContract.Model {

    private final String url;
    private final String title;
    private final String tag;
    private final boolean isStatic;
    private final boolean isAdvertising;

    public CommonWebModel(Intent intent) {
        url = intent.getStringExtra(CommonWebContract.EXTRA_URL);
        title = intent.getStringExtra(CommonWebContract.EXTRA_TITLE);
        tag = intent.getStringExtra(CommonWebContract.EXTRA_TAG);
        isStatic = intent.getBooleanExtra(CommonWebContract.EXTRA_IS_STATIC, false);
        isAdvertising = intent.getBooleanExtra(CommonWebContract.EXTRA_IS_ADVERTING, false);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    /**
     * @return the tag of the presenter whose screen opened this page
     */
    @Override
    public String getOpenerTag() {
        return tag;
    }

    @Override
    public boolean isStaticPage() {
        return isStatic;
    }

    @Override
    public boolean isAdvertising() {
        return isAdvertising;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
