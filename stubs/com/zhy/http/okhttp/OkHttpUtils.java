// Stand-in for okhttputils' OkHttpUtils (com.zhy:okhttputils, not served): GET requests carried out by the
// real OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
