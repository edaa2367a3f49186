package com.solronix.open.sales.entity;

import android.support.annotation.StringRes;

/**
 * A home tab: the fragment manager tag, the fragment class and the label.
 */
public class Tab {

    public final String tag;
    public final Class<?> clazz;
    @StringRes
    public final int title;

    public Tab(String tag, Class<?> clazz, @StringRes int title) {
        this.tag = tag;
        this.clazz = clazz;
        this.title = title;
    }
}
