package com.solronix.open.sales.entity.http;

/**
 * An advert page shown after login.
 */
public class AdvertingEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
