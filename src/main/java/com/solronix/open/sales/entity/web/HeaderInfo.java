package com.solronix.open.sales.entity.web;

/**
 * The card panel header as the web page describes it.
 */
public class HeaderInfo {

    private String title;
    private String backgroundColor;

    public String getTitle() {
        return title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
