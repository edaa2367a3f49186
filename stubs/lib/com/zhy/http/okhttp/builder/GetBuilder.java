// Stand-in for the okhttputils library (com.zhy.http.okhttp), on top of okhttp3, written from the SDK's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Stand-in for okhttputils' GET builder: url and build.
 */
public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
