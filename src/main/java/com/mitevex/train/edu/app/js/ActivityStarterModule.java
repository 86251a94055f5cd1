/*
 * Exposes screen navigation to React Native JavaScript as the native module "ActivityStarter".
 * Each method takes the activity currently in front and does nothing when there is none. Otherwise
 * it posts work to that activity's UI thread, where it either starts a native screen with the
 * given strings as intent extras or triggers a back press. Extra names here are the contract with
 * the target activities, and nothing is returned to JavaScript.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.ClassDownloadListActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ActivityStarterModule extends ReactContextBaseJavaModule {

    public ActivityStarterModule(ReactApplicationContext app) {
        super(app);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this exact string, so renaming it breaks every call
        // from the JavaScript side.
        return "ActivityStarter";
    }

    /**
     * COUNT_TIMING and GET_CURRENT_QUESTION are passed through unchanged as strings, and the
     * boolean extra "type" is always false when the video screen is opened from here.
     */
    @ReactMethod
    public void goVideo(final String bussId, final String name, final String type_state, final String COUNT_TIMING, final String GET_CURRENT_QUESTION) {
        // getCurrentActivity returns null when no activity is attached, and the call is then
        // dropped with no error reported to JavaScript.
        final Activity activity = getCurrentActivity();
        Log.e("bussId", "bussId:" + bussId);
        Log.e("name", "name:" + name);
        Log.e("type_state", "type_state:" + type_state);
        if (activity != null) {
            // React methods are invoked off the main thread, so starting the activity is posted to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity checked above starts the screen, even if another one has come
                    // to the front in the meantime.
                    Intent i = new Intent(activity, VideoActivity.class);
                    i.putExtra("bussId", bussId);
                    i.putExtra("name", name);
                    i.putExtra("type_state", type_state);
                    i.putExtra("type", false);
                    i.putExtra("COUNT_TIMING", COUNT_TIMING);
                    i.putExtra("GET_CURRENT_QUESTION", GET_CURRENT_QUESTION);
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * The back press goes through the activity itself, so its own onBackPressed handling applies.
     */
    @ReactMethod
    public void goBack() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This asks the activity found above to act as if the system back key was
                    // pressed.
                    activity.onBackPressed();
                }
            });
        }
    }

    /**
     * Starts BlankActivity with the same two extras as goBlank, so both JavaScript calls open the
     * same screen.
     */
    @ReactMethod
    public void goVideoDownloadActivity(final String moduleName, final String bussId) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(activity, BlankActivity.class);
                    i.putExtra("bussId", bussId);
                    i.putExtra("moduleName", moduleName);
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * Opens OrderPayInfoActivity; BlankActivityModule.startPay only acts while that screen is in
     * front.
     */
    @ReactMethod
    public void goOrderPayInfoActivity(final String moduleName, final String bussId) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(activity, OrderPayInfoActivity.class);
                    i.putExtra("bussId", bussId);
                    i.putExtra("moduleName", moduleName);
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * The three data strings are forwarded as opaque text under other extra names:
     * compulsoryDataStr as "compulsoryData", takeStr as "take" and muluDataStr as "mulu_data".
     */
    @ReactMethod
    public void goClassDownloadListActivity(final String moduleName, final String itemId,
                                            final String compulsoryDataStr, final String takeStr, final String muluDataStr) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent i = new Intent(activity, ClassDownloadListActivity.class);
                    i.putExtra("moduleName", moduleName);
                    i.putExtra("itemId", itemId);
                    i.putExtra("compulsoryData", compulsoryDataStr);
                    i.putExtra("take", takeStr);
                    i.putExtra("mulu_data", muluDataStr);
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * Starts BlankActivity with moduleName and bussId as string extras.
     */
    @ReactMethod
    public void goBlank(final String moduleName, final String bussId) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(activity, BlankActivity.class);
                    i.putExtra("bussId", bussId);
                    i.putExtra("moduleName", moduleName);
                    activity.startActivity(i);
                }
            });
        }
    }
}
