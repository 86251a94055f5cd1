/*
 * Opens the payment service's screen for an order number and later reports to script, through
 * JsEventSender, whether the payment succeeded. The Activity passed in must forward its
 * onActivityResult calls here, because the answer is matched by request code.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;

import paymentservice.PaymentActivity;

/**
 * 订单支付：打开支付服务的页面，页面答复后通过payResult把是否支付成功告诉脚本
 */
public class Pay {
    /**
     * Request code that lets onActivityResult tell the payment screen's answer apart from other
     * results on the same activity.
     */
    private static final int REQUEST_PAY = 1001;
    private final Activity activity;

    public Pay(Activity activity) {
        this.activity = activity;
    }

    public void startPay(String orderNo) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * The screen forwards every result here; only the payment screen's answer is sent to script.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAY) {
            // Only RESULT_OK counts as paid, so any other code, such as RESULT_CANCELED, reports
            // false.
            JsEventSender.getInstance().payResult(resultCode == Activity.RESULT_OK,
                    MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
        }
    }
}
