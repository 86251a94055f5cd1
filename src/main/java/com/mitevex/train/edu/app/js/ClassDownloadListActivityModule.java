/*
 * Forwards download commands from JavaScript, via the native module "ClassDownloadListActivity",
 * to the shared PolyvLoadDbUtlis instance. Where that helper needs one, the current activity is
 * passed along. Nothing here checks for a null activity or returns a result to JavaScript.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;

import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ClassDownloadListActivityModule extends ReactContextBaseJavaModule {

    public ClassDownloadListActivityModule(ReactApplicationContext app) {
        super(app);
    }

    @Override
    public String getName() {
        return "ClassDownloadListActivity";
    }

    @ReactMethod
    public void downloadVideo(final String classInfoString, final String videosString) {
        Logger.e("开始下载");
        // The activity is passed through as it is, which may be null when no screen is in front.
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(classInfoString, videosString, activity);

    }

    @ReactMethod
    public void startDownloadOne(final String vid, final String name) {
        Logger.e("开始下载");
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, activity);

    }

    /**
     * Both arguments are ignored; the helper's stopAll is called regardless of them.
     */
    @ReactMethod
    public void stopAll(String vid, String name) {
        Logger.e("开始下载");
        PolyvLoadDbUtlis.getInstance().stopAll();

    }

    @ReactMethod
    public void stopDownload(String vid) {
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    /**
     * vids is handed over as a single string; how several ids are separated is left to
     * deleteVideo.
     */
    @ReactMethod
    public void deleteDownload(String vids) {
        PolyvLoadDbUtlis.getInstance().deleteVideo(vids);
    }

    @ReactMethod
    public void setDownloadListener(final String vid) {
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().setDownloadListener(vid, activity);
    }

}
