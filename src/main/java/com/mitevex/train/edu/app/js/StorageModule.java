/*
 * Gives JavaScript a string key-value store, registered as native module "StorageModule" and
 * backed by the private shared preferences file "share_storage".
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.content.Context;

import com.mitevex.train.edu.app.uitl.SharedPrefUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StorageModule extends ReactContextBaseJavaModule {


    public StorageModule(ReactApplicationContext app) {
        super(app);
    }

    @Override
    public String getName() {
        return "StorageModule";
    }

    @ReactMethod
    public void save(String key, String value) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // commit writes to storage before returning.
            activity.getSharedPreferences("share_storage", Context.MODE_PRIVATE).edit().putString(key, value).commit();
            // Saving under "user_json" also passes the value to SharedPrefUtil.setToKen; a null
            // key throws here.
            if (key.equals("user_json"))
                SharedPrefUtil.getInstance().setToKen(value);
        }
    }

    @ReactMethod
    public void get(String key, Callback callback) {
        Activity activity = getCurrentActivity();
        // With no front activity the callback is never invoked, so a JavaScript caller waiting on
        // it gets no answer; a missing key yields null.
        if (activity != null) {
            callback.invoke(activity.getSharedPreferences("share_storage", Context.MODE_PRIVATE).getString(key, null));
        }
    }

}
