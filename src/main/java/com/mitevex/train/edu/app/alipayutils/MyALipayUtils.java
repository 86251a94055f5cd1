/*
 * Runs an Alipay payment for an order string and tells the user by toast whether it succeeded.
 * payV2 waits for the payment service, so it is called on a new background thread. The result is
 * then posted back with runOnUiThread for the toast.
 */
package com.mitevex.train.edu.app.alipayutils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.edu.app.uitl.ToastUtils;

import java.util.Map;

/**
 * 支付宝支付：payV2会等待支付服务，所以在子线程里调用，结果回到主线程提示用户
 */
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Toasts must be shown on the UI thread, so the result is handed back there before
                // it is checked.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(new AliPayResult(result).getResultStatus(), "9000")) {
                            ToastUtils.showSimpleToast(activity, "支付成功");
                        } else {
                            ToastUtils.showSimpleToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * This builder is the only way to get an instance, because the constructor is private.
     */
    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
