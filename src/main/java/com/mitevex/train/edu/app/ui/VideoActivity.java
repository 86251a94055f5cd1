/*
 * Builds on MainActivity, so the main script component fills the screen, and then inflates a video
 * layout above it. Script-side calls choose a source: a Polyv vid through play, or a plain address
 * through goplay. Other calls set the ids, the cover and the title, and start or stop playback.
 * Pausing through pausePlay and the completion listener both lead to saveProgress, which reads the
 * stored fields and the player position. The sensor helper is created in onCreate and is then
 * enabled and disabled in step with onResume and onPause.
 */
package com.mitevex.train.edu.app.ui;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.uitl.ImageUtil;
import com.mitevex.train.edu.app.uitl.PolyvScreenUtils;
import com.mitevex.train.edu.app.uitl.PolyvSensorHelper;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.ReactActivityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mounts the main script component with the intent's extras as launch options and shows the Polyv
 * player over its top, with a cover image, the title and a play text. When playback pauses or ends
 * the ids set by script go with the position to script as video_progress_json.
 */
public class VideoActivity extends MainActivity {
    private PolyvVideoView videoView;
    private ImageView img_cover;
    private TextView txt_title;
    private TextView txt_play;
    private PolyvSensorHelper sensorHelper;
    /**
     * Set by play and setVid and cleared by goplay; it is reported under the vid key in every
     * progress message.
     */
    private String vid;
    /**
     * These ids and the ones below are only echoed back in progress messages, and each stays null
     * until its setter runs.
     */
    private String myClassId;
    private String myClassCourseId;
    private String myClassCourseVideoId;
    private String accountId;
    private String dbNumber1;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The whole extras bundle of the intent becomes the script's initial props, or null when
        // the intent carries no extras.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // bussId, name, type_state, type, COUNT_TIMING and GET_CURRENT_QUESTION from goVideo.
                return getIntent().getExtras();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With content as the parent, the inflated layout is attached as a later child of the
        // content view, above what super.onCreate placed there.
        getLayoutInflater().inflate(R.layout.activity_video, findViewById(android.R.id.content));
        videoView = findViewById(R.id.video_view);
        img_cover = findViewById(R.id.img_cover);
        txt_title = findViewById(R.id.txt_title);
        txt_play = findViewById(R.id.txt_play);
        // Completion saves the final position first and only then sends finish, so the progress
        // event is sent ahead of the finish event.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                saveProgress();
                JsEventSender.getInstance().onFinish(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
            }
        });
        sensorHelper = new PolyvSensorHelper(this);
        // isPortrait falls back to the live configuration when no orientation was requested, so
        // the helper starts from the actual screen state.
        sensorHelper.toggle(true, PolyvScreenUtils.isPortrait(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with disable in onPause, so the sensor only listens while this screen is in
        // front.
        sensorHelper.enable();
    }

    @Override
    protected void onPause() {
        sensorHelper.disable();
        // Only a playing video is paused here, so nothing is reported when playback was already
        // paused or never started. Pausing also saves progress.
        if (videoView.isPlaying()) {
            pausePlay();
        }
        super.onPause();
    }

    /**
     * Stores vid before loading, so a later pause reports it. With startNow false the video is
     * only set, not started.
     */
    public void play(String vid, int bitrate, boolean startNow, boolean mustFromLocal) {
        this.vid = vid;
        videoView.setVid(vid, bitrate, mustFromLocal);
        if (startNow) {
            videoView.start();
        }
    }

    /**
     * Changes only the reported vid and the title text; the player keeps the source it already
     * has.
     */
    public void setVid(String vid, String title) {
        this.vid = vid;
        txt_title.setText(title);
    }

    public void setImg(String img) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Asks for screen width and a 16:9 height with integer division. For example, a width of
        // 1080 gives 1080 * 9 / 16 = 607.
        ImageUtil.getInstance(this).loadImage(img, width, width * 9 / 16, new ImageUtil.ImageCallback() {
            @Override
            public void loadFinish(ImageUtil.Load load) {
                // A failed load leaves newPath null and the old cover in place. The callback runs
                // on the main thread, so setting the bitmap here is allowed.
                if (load.newPath != null) {
                    img_cover.setImageBitmap(BitmapFactory.decodeFile(load.newPath));
                }
            }
        });
    }

    /**
     * The cover and the play text over it show together.
     */
    public void setIma_play(boolean show) {
        // GONE rather than INVISIBLE, so the hidden views take no layout space.
        int visibility = show ? View.VISIBLE : View.GONE;
        img_cover.setVisibility(visibility);
        txt_play.setVisibility(visibility);
    }

    /**
     * Only the pause branch reports progress, through pausePlay; starting sends nothing.
     */
    public void setplay_state(boolean play) {
        if (play) {
            videoView.start();
        } else {
            pausePlay();
        }
    }

    public void goplay(String videoPic, String videoPlayHref) {
        // A null or empty picture skips the cover load and keeps the current cover.
        if (!TextUtils.isEmpty(videoPic)) {
            setImg(videoPic);
        }
        // An address, not a Polyv vid.
        vid = null;
        videoView.setVideoURI(Uri.parse(videoPlayHref));
        videoView.start();
    }

    /**
     * These setters store ids for saveProgress only and never touch the player.
     */
    public void setMyClassId(String v) {
        myClassId = v;
    }

    public void setmyClassCourseId(String v) {
        myClassCourseId = v;
    }

    public void setmyClassCourseVideoId(String v) {
        myClassCourseVideoId = v;
    }

    public void setaccountId(String v) {
        accountId = v;
    }

    public void setdbNumber1(String v) {
        dbNumber1 = v;
    }

    public void setTxtPlay(String v) {
        txt_play.setText(v);
    }

    /**
     * Pauses before saving, so the position read in saveProgress is where playback stopped.
     */
    private void pausePlay() {
        videoView.pause();
        saveProgress();
    }

    /**
     * Unset ids are left out; position is in milliseconds.
     */
    private void saveProgress() {
        // A fresh object each time. With vid and every id unset, only position remains; for
        // example, {"position":12000} at twelve seconds.
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("myClassId", myClassId);
            json.put("myClassCourseId", myClassCourseId);
            json.put("myClassCourseVideoId", myClassCourseVideoId);
            json.put("accountId", accountId);
            json.put("dbNumber1", dbNumber1);
            json.put("position", videoView.getCurrentPosition());
        } catch (JSONException e) {
            // If a put fails, the send below still runs with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }
        // The React context is looked up at send time rather than kept, so each message uses the
        // context current at that moment.
        JsEventSender.getInstance().SaveVideoProgress(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), json.toString());
    }
}
