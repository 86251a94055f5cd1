/*
 * Exposes native video-player and download controls to React Native JavaScript under the module
 * name "VideoActivity". Player calls look up the activity currently in front and act only when it
 * is a VideoActivity. They hand the work to the UI thread, because React methods are not run on
 * the main thread. When any other screen is in front, the call is silently dropped. Download calls
 * go straight to the PolyvLoadDbUtlis singleton, and query results come back once through a JS
 * Callback.
 */
package com.mitevex.train.edu.app.js;

import android.app.Activity;
import android.text.TextUtils;

import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VideoActivityModule extends ReactContextBaseJavaModule {

    public VideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.VideoActivity, so renaming this string
        // breaks every JS caller.
        return "VideoActivity";
    }


    @ReactMethod
    public void play(final String vid) {
        // getCurrentActivity can return null, for example while no screen is attached. The check
        // below guards the cast inside the Runnable, and a null or different activity means
        // nothing runs.
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            // Player views may only be touched on the main thread, so the call is posted rather
            // than made here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // JS supplies only the vid; the bit rate always comes from
                    // PolyvBitRate.ziDong, and the two booleans are fixed.
                    int bitRateNum = PolyvBitRate.ziDong.getNum();
                    ((VideoActivity) activity).play(vid, bitRateNum, true, false);
                }
            });
        }
    }

    @ReactMethod
    public void setVid(final String vid, final String title) {
        // Like play, this runs only when a VideoActivity is in front, and vid and title are
        // forwarded unchanged on the UI thread.
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setVid(vid, title);
                }
            });
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof MainActivity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setImg(img);
                }
            });
        }
    }


    @ReactMethod
    public void setIma_play(final boolean play) {
        // The flag is captured as a final copy, so the posted Runnable sees the value JS sent even
        // though it runs later.
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setIma_play(play);
                }
            });
        }
    }


    @ReactMethod
    public void setplay_state(final boolean play_state) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setplay_state(play_state);
                }
            });
        }
    }



    /**
     * Both strings pass through unvalidated in the same order, picture first and play link second.
     */
    @ReactMethod
    public void goplay(final String videoPic,final String videoPlayHref) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).goplay(videoPic,  videoPlayHref);
                }
            });
        }
    }

    @ReactMethod
    public void setMyClassId(final String classId) {
        // Ids arrive from JS as strings and are handed on without being parsed here; the same
        // holds for the two course-id setters below.
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setMyClassId(classId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseId(final String classCourseId) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setmyClassCourseId(classCourseId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseVideoId(final String classCourseVideoId) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setmyClassCourseVideoId(classCourseVideoId);
                }
            });
        }
    }


    @ReactMethod
    public void setaccountId(final String accountId) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setaccountId(accountId);
                }
            });
        }
    }

    
    /**
     * The value is forwarded as is, unparsed, only while a VideoActivity is in front.
     */
    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setdbNumber1(dbNumber1);
                }
            });
        }
    }

    @ReactMethod
    public void setTxtPlay(final String TxtPlay) {
        Activity activity = this.getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((VideoActivity) activity).setTxtPlay(TxtPlay);
                }
            });
        }
    }

    /**
     * The result reaches JS through the callback, which React Native allows to be invoked only
     * once. With no current activity the callback is never invoked, so the JS side gets no answer.
     */
    @ReactMethod
    public void getDownloadClassList(int iid, Callback callback) {
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // The database query runs synchronously on the bridge thread that called this method,
            // not on the UI thread.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(iid));
        }
    }

    @ReactMethod
    public void getDownloadClassDetail(String classId, Callback callback) {
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }


    /**
     * Unlike the queries, this runs whether or not an activity is in front. The activity, possibly
     * null, goes to add together with both JSON-like strings, which are left unparsed here.
     */
    @ReactMethod
    public void downloadVideo(String classInfoString, String videosString) {
        Logger.e("开始下载");
        Activity activity = this.getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().add(classInfoString, videosString, activity);
    }

    @ReactMethod
    public void startDownloadOne(final String vid) {
        Logger.e("VideoActivityModule开始下载");
        Activity activity = this.getCurrentActivity();
        // Like downloadVideo, this passes the current activity on without checking it.
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, activity);
    }



    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        // Needs no activity, because the download state being paused lives in the PolyvLoadDbUtlis
        // singleton.
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String vid) {
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(String vids) {
        // One string carries the vids, and deleteVideo decides how it is split, not this method.
        PolyvLoadDbUtlis.getInstance().deleteVideo(vids);
    }

    @ReactMethod
    public void setDownloadListener(String vid) {
        Activity activity = this.getCurrentActivity();
        // TextUtils.isEmpty is true for both null and "", so a missing vid registers no listener.
        // The activity is not checked.
        if (!TextUtils.isEmpty(vid)) {
            PolyvLoadDbUtlis.getInstance().setDownloadListener(vid, activity);
        }
    }

    @ReactMethod
    public void getDownloadVideoList(int id, Callback callback) {
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // Same one-shot callback rule as getDownloadClassList: nothing is sent back when no
            // activity is in front.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(id));
        }
    }



}
