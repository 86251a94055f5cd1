// SKELETON (to be filled): stand-in for okhttputils.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

public class RequestCall {
    public void execute(Callback callback) {
    }
}
