// SKELETON (to be filled): stand-in for okhttputils.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder {
    public GetBuilder url(String url) {
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        return this;
    }

    public RequestCall build() {
        return new RequestCall();
    }
}
