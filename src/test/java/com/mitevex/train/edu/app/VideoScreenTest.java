/*
 * Drives VideoActivity end to end: ActivityStarterModule.goVideo builds the intent, the activity
 * is built from it, and VideoActivityModule calls from script steer the VideoView, title, cover
 * and play text. A local server answers every path but /gone with the launcher PNG, and the
 * polyv.server property points the downloader stub at it, so online plays, failed downloads and
 * saved files can be told apart by the path the player gets. Progress and finish events are read
 * back from the script log, and the orientation listener is reached by reflection.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.ReactRootView;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video screen opened by goVideo and driven by module VideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void videoScreenPlaysShowsSavesProgressAndTurns() throws Exception {
        // The relative path depends on the tests running from the module folder.
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap-mdpi/ic_launcher.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean gone = exchange.getRequestURI().getPath().equals("/gone");
            exchange.sendResponseHeaders(gone ? 404 : 200, gone ? -1 : png.length);
            if (!gone) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The downloader stub reads this property for every download, so it is cleared in finally
        // to keep other tests unaffected.
        System.setProperty("polyv.server", base);
        try {
            Activity main = ScriptSide.launch();
            ScriptSide.module(ActivityStarterModule.class).goVideo("v1", "课", "st", "30", "q2");
            Intent intent = shadowOf(main).getNextStartedActivity();
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            ReactRootView root = (ReactRootView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("edu_app", root.getJSModuleName());
            Bundle props = root.getAppProperties();
            // The props show goVideo's arguments passed through unchanged, with type set to false.
            assertEquals("v1|课|st|false|30|q2", String.join("|", props.getString("bussId"), props.getString("name"),
                    props.getString("type_state"), String.valueOf(props.getBoolean("type", true)),
                    props.getString("COUNT_TIMING"), props.getString("GET_CURRENT_QUESTION")));

            VideoActivityModule module = ScriptSide.module(VideoActivityModule.class);
            VideoView view = video.findViewById(R.id.video_view);
            ShadowVideoView player = shadowOf(view);
            module.play("online");
            // A vid with no saved file plays from the server as base plus "/" plus the vid.
            assertEquals(base + "/online", player.getVideoURIString());
            // a vid whose download failed plays from the server
            ScriptSide.module(StorageModule.class).save("user_json", "{\"accountId\":\"a1\"}");
            module.downloadVideo("{\"myClassId\":\"c1\",\"myClassCourseRPList\":[]}", "[{\"videoSource\":\"gone\",\"myClassCourseId\":\"k1\"}]");
            // The server answers /gone with 404, so the download row ends in STATE_FAIL and no
            // file is saved for that vid.
            ScriptSide.idleUntil(() -> DownloadJobsTest.row("gone").getState() == VideoDownloadInfo.STATE_FAIL);
            module.play("gone");
            assertEquals(base + "/gone", player.getVideoURIString());
            File saved = new File(PolyvSDKClient.getInstance().getDownloadDir(), "saved");
            Files.write(saved.toPath(), png);
            module.play("saved");
            // A file named after the vid in the download directory is played from its local path
            // and playback starts.
            assertEquals(saved.getAbsolutePath(), player.getVideoPath());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

            module.setVid("saved", "第一课");
            assertEquals("第一课", ((TextView) video.findViewById(R.id.txt_title)).getText().toString());
            ImageView cover = video.findViewById(R.id.img_cover);
            module.setImg(base + "/cover.png");
            ScriptSide.idleUntil(() -> cover.getDrawable() != null);
            // The server answers cover.png with the launcher PNG, which the test expects to decode
            // 48 pixels wide.
            assertEquals(48, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
            module.setIma_play(false);
            assertEquals(View.GONE, cover.getVisibility());
            module.setIma_play(true);
            assertEquals(View.VISIBLE, cover.getVisibility());

            module.setMyClassId("c1");
            module.setmyClassCourseId("cc1");
            module.setmyClassCourseVideoId("cv1");
            module.setaccountId("a1");
            module.setdbNumber1("7");
            // The seek sets the position that goes into the progress JSON below as 4000.
            view.seekTo(4000);
            module.setplay_state(false);
            assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
            // Pausing sends one video_progress_json event holding the ids set above, the vid and
            // the position.
            assertEquals("{\"vid\":\"saved\",\"myClassId\":\"c1\",\"myClassCourseId\":\"cc1\",\"myClassCourseVideoId\":\"cv1\","
                            + "\"accountId\":\"a1\",\"dbNumber1\":\"7\",\"position\":4000}",
                    new JSONObject(ScriptSide.events("video_progress_json").get(0)).getString("video_progress_json"));
            module.setplay_state(true);
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

            module.goplay("", base + "/film.mp4");
            assertEquals(base + "/film.mp4", player.getVideoURIString());
            // Completion sends a second progress event and an onFinish event with an empty object.
            player.getOnCompletionListener().onCompletion(null);
            assertEquals(2, ScriptSide.events("video_progress_json").size());
            assertEquals(Collections.singletonList("{}"), ScriptSide.events("onFinish"));

            module.setTxtPlay("点击播放");
            assertEquals("点击播放", ((TextView) video.findViewById(R.id.txt_play)).getText().toString());

            OrientationEventListener sensor = (OrientationEventListener) field(field(video, "sensorHelper"), "eventListener");
            // 90 degrees from the sensor must turn the screen to landscape.
            sensor.onOrientationChanged(90);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        } finally {
            System.clearProperty("polyv.server");
            server.stop(0);
        }
    }
}
