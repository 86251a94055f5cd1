/*
 * Collects a WeChat pay order through WXPayBuilder's chained setters. toWXPayNotSign then
 * registers the app with the WeChat open SDK and sends a PayReq that carries those fields
 * unchanged. Nothing is returned, and whether the request was sent shows only in a log line.
 */
package com.mitevex.train.edu.app.wxapi;

import android.content.Context;

import com.mitevex.train.edu.app.uitl.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：订单由服务端签名，这里只把builder的参数交给微信
 */
public class WXPayUtils {
    /**
     * Fixed at construction; toWXPayNotSign reads it on every call.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * The appId argument picks the API instance, while the request's appId comes from the builder;
     * the two are passed separately.
     */
    public void toWXPayNotSign(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Registration happens before sendReq in this method.
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        // false when WeChat isn't installed or the request is incomplete
        boolean sent = api.sendReq(request);
        Logger.e("微信支付", "prepayId=" + request.prepayId + " 已发送:" + sent);
    }

    /**
     * Fields start as null, and any that are left unset go into the request as null. Each setter
     * returns the builder for chaining.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * The builder itself is handed to the new object, so setters called after build change
         * what is later sent.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
