/*
 * Lets JavaScript, through the native module "BlankActivity", forward a login-success notice or a
 * payment request to the native screen currently in front. Each call checks the front activity's
 * type and posts the work to its UI thread. If the front screen is not a type the method handles,
 * the call does nothing.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BlankActivityModule extends ReactContextBaseJavaModule {

    public BlankActivityModule(ReactApplicationContext app) {
        super(app);
    }

    @Override
    public String getName() {
        return "BlankActivity";
    }

    /**
     * Both BlankActivity and MainActivity can receive the login notice; the two type checks are
     * independent, so whichever of them is in front gets it.
     */
    @ReactMethod
    public void sendLoginSuccessEvent() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            Logger.e("哪个Activity", activity.getLocalClassName());
            if (activity instanceof BlankActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BlankActivity) activity).sendLoginSuccessEvent();
                    }
                });
            }
            if (activity instanceof MainActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) activity).sendLoginSuccessEvent();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void startPay(final String orderStr, final int payType) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof OrderPayInfoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // payType 1 calls startWXPay and 2 calls startAliPay with the same order
                    // string; any other value is ignored. For example startPay(s, 2) while
                    // OrderPayInfoActivity is in front runs startAliPay(s).
                    switch (payType) {
                        case 1:
                            ((OrderPayInfoActivity) activity).startWXPay(orderStr);
                            break;
                        case 2:
                            ((OrderPayInfoActivity) activity).startAliPay(orderStr);
                            break;
                    }
                }
            });
        }
    }


}
