// SKELETON (to be filled)
package com.mitevex.train.edu.app.wxapi;

import android.content.Context;

public class WXPayUtils {
    public void toWXPayNotSign(Context context, String appId) {
    }

    public static class WXPayBuilder {
        public WXPayBuilder setAppId(String v) { return this; }
        public WXPayBuilder setPartnerId(String v) { return this; }
        public WXPayBuilder setPrepayId(String v) { return this; }
        public WXPayBuilder setPackageValue(String v) { return this; }
        public WXPayBuilder setNonceStr(String v) { return this; }
        public WXPayBuilder setTimeStamp(String v) { return this; }
        public WXPayBuilder setSign(String v) { return this; }
        public WXPayUtils build() { return new WXPayUtils(); }
    }
}
