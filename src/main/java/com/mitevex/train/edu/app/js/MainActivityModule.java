/*
 * Lets JavaScript, through the native module "MainActivity", ask the main screen for image
 * loading, payment, update checks, navigation, version reporting and exam end. Apart from
 * loadImage, each method acts only while MainActivity is the front activity and posts the call to
 * its UI thread. Otherwise the call is dropped without notice.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MainActivityModule extends ReactContextBaseJavaModule {
    public MainActivityModule(ReactApplicationContext app) {
        super(app);
    }

    @Override
    public String getName() {
        return "MainActivity";
    }

    @ReactMethod
    public void loadImage(String url, int w, int h) {
        // Goes to the application object directly, so it runs even with no activity in front and
        // on the thread that invoked the module.
        MainApplication.getInstance().loadImage(url, w, h);
    }

    @ReactMethod
    public void startPay(final String orderStr, final int payType) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Here payType 2 calls startAliPay and 3 calls startPay; 1 and any other value
                    // do nothing, unlike BlankActivityModule, where 1 runs startWXPay.
                    switch (payType) {

                        case 2:
                            ((MainActivity) activity).startAliPay(orderStr);
                            break;
                        case 3:
                            ((MainActivity) activity).startPay(orderStr);
                            break;

                    }
                }
            });
        }
    }

    /**
     * istoast and url are passed through unchanged to MainActivity.checkAPK.
     */
    @ReactMethod
    public void checkAPK(final boolean istoast, final String url) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).checkAPK(istoast, url);
                }
            });
        }
    }

    @ReactMethod
    public void gomain() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).gomain();
                }
            });
        }
    }

    /**
     * Nothing is returned to JavaScript here; a version can only reach it as an event, such as the
     * "apk_version" event that JsEventSender can emit.
     */
    @ReactMethod
    public void getVersion() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).getViersion();
                }
            });
        }
    }

    @ReactMethod
    public void eaxmEnd() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).eaxmEnd();
                }
            });
        }
    }
}
