/*
 * Robolectric test of the video download flow against a local HttpServer that is set as the
 * polyv.server property. Setup launches the app, stores a user with account a1 through
 * StorageModule and takes the VideoActivityModule. One long test then drives queueing, stop,
 * resume, startAll, stopAll, delete and a repeated add, and reads state back from the database
 * rows and from events sent to script. It ends by checking that the list queries return only the
 * rows of the stored account. The volatile gate latch holds the v1 response half way, so a
 * download can be caught in progress.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.greendao.ClassInfo;
import com.mitevex.train.edu.app.greendao.DaoSession;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.js.ClassDownloadListActivityModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static com.mitevex.train.edu.app.greendao.VideoDownloadInfo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Video downloads, then the download lists; local video server: "v1" stalls half way until the gate opens, "x.." is unknown. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Body size of every served video. It is sent in two halves, so half progress is SIZE / 2 =
     * 32768 bytes.
     */
    private static final int SIZE = 64 * 1024;
    /**
     * The bitrate number used to look up waiting and running downloaders.
     */
    private static final int CQ = PolyvBitRate.chaoQing.getNum();
    private HttpServer server;
    /**
     * Volatile because the test thread replaces it while server threads read it; assigning a new
     * latch re-arms the v1 stall.
     */
    private volatile CountDownLatch gate = new CountDownLatch(1);
    private Activity activity;
    private VideoActivityModule module;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for polyv.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so a stalled v1 request does not block the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            // The path after the leading slash is the vid; for example, /v2 gives v2.
            String vid = ex.getRequestURI().getPath().substring(1);
            try (OutputStream out = ex.getResponseBody()) {
                // Anything not starting with v gets a 404 with no body, which is how x3 fails.
                if (!vid.startsWith("v")) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                // Declares the full length, then writes and flushes the first half, so the client
                // records progress before any stall.
                ex.sendResponseHeaders(200, SIZE);
                out.write(new byte[SIZE / 2]);
                out.flush();
                // Only v1 waits for the gate, and for at most ten seconds.
                if (vid.equals("v1")) gate.await(10, TimeUnit.SECONDS);
                out.write(new byte[SIZE / 2]);
            } catch (Exception stoppedByClient) {
                ex.close();
            }
        });
        server.start();
        System.setProperty("polyv.server", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = ScriptSide.launch();
        // The stored user's account a1 is the account that later rows and class lists carry.
        ScriptSide.module(StorageModule.class).save("user_json", "{\"accountId\":\"a1\"}");
        module = ScriptSide.module(VideoActivityModule.class);
    }

    @After
    public void tearDown() {
        // Releases any v1 handler still waiting, so its thread ends before the server stops.
        gate.countDown();
        server.stop(0);
    }

    /**
     * Builds a JSON array of videos, all in course k1; for example, videos("v1") gives
     * [{"videoSource":"v1","myClassCourseId":"k1"}].
     */
    private static String videos(String... vids) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String vid : vids) list.add("{\"videoSource\":\"" + vid + "\",\"myClassCourseId\":\"k1\"}");
        return list.toString();
    }

    /**
     * One class c1 of account a1, with one course k1 holding v1, v2 and x3.
     */
    private static final String CLASS = "{\"myClassId\":\"c1\",\"accountId\":\"a1\",\"myClassCourseRPList\":[{"
            + "\"myClassCourseId\":\"k1\",\"myClassId\":\"c1\",\"courseName\":\"第一章\",\"videoRPs\":" + videos("v1", "v2", "x3") + "}]}";

    private static DaoSession db() {
        return MainApplication.getInstance().getDaoSession();
    }

    /**
     * Clears the session's entity cache first, so load returns the stored row and not a cached
     * object.
     */
    static VideoDownloadInfo row(String vid) {
        db().clear();
        return db().getVideoDownloadInfoDao().load(vid);
    }

    /**
     * Writes state and percent straight to the row to set up a case such as a download left
     * mid-way.
     */
    private static void setRow(String vid, int state, long percent) {
        VideoDownloadInfo row = row(vid);
        row.setState(state);
        row.setPercent(percent);
        db().getVideoDownloadInfoDao().update(row);
    }

    private static File file(String vid) {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid);
    }

    @Test
    public void downloadsOneAfterAnotherStopsResumesAndDeletes() throws Exception {
        module.downloadVideo(CLASS, videos("v1", "v2", "x3"));
        // Downloads run one after another, so v2 is waiting while v1 runs.
        assertTrue(PolyvDownloaderManager.isWaitingDownload("v2", CQ));
        // Polls until v1 has received at least part of its first half.
        ScriptSide.idleUntil(() -> row("v1").getPercent() > 0);
        module.stopDownload("v1");
        // Once v1 stops, v2 completes at SIZE bytes and x3's 404 ends as failed.
        ScriptSide.idleUntil(() -> row("v2").getState() == STATE_SUCCESS && row("x3").getState() == STATE_FAIL);
        assertEquals(STATE_STOP, row("v1").getState());
        assertEquals("a1", row("v2").getAccountId());
        assertEquals(SIZE, file("v2").length());
        assertEquals("c1", db().getClassInfoDao().load("c1").getMyClassCourseRPList().get(0).getMyClassId());
        assertFalse(ScriptSide.events("video_download_json").isEmpty());
        assertFalse(ScriptSide.events("video_download_success").isEmpty());
        String classList = JsonParser.parseString(ScriptSide.events("video_download_list").get(0)).getAsJsonObject().get("video_download_list").getAsString();
        assertEquals("c1", JsonParser.parseString(classList).getAsJsonArray().get(0).getAsJsonObject().get("myClassId").getAsString());

        // a partly done row that nothing runs (app restarted) shows as stopped, then resumes
        setRow("v1", STATE_START, row("v1").getPercent());
        // Attaching the listener is what turns the orphaned start row into a stopped row.
        module.setDownloadListener("v1");
        assertEquals(STATE_STOP, row("v1").getState());
        // Opens the gate first, so the resumed v1 runs to the end without stalling.
        gate.countDown();
        module.startDownloadOne("v1");
        ScriptSide.idleUntil(() -> row("v1").getState() == STATE_SUCCESS);
        assertEquals(SIZE, file("v1").length());

        // startAll starts the unfinished rows
        setRow("v2", STATE_STOP, 1);
        // startAll picks up v2 because it is stopped with percent 1.
        PolyvLoadDbUtlis.getInstance().startAll(activity);
        ScriptSide.idleUntil(() -> row("v2").getState() == STATE_SUCCESS);

        // A fresh latch re-arms the stall, so the next v1 download halts at SIZE / 2.
        gate = new CountDownLatch(1);
        module.startDownloadOne("v1");
        ScriptSide.idleUntil(() -> row("v1").getPercent() == SIZE / 2);
        ScriptSide.module(ClassDownloadListActivityModule.class).stopAll(null, null);
        // Waits for the downloader to stop first, then for the row to show it.
        ScriptSide.idleUntil(() -> !PolyvDownloaderManager.getPolyvDownloader("v1", CQ).isDownloading());
        ScriptSide.idleUntil(() -> row("v1").getState() == STATE_STOP);
        // v2 had already finished and stopAll leaves it as it is.
        assertEquals(STATE_SUCCESS, row("v2").getState());

        // Deletion takes a JSON array of vids, removes the file and resets the row to 0/0 in
        // STATE_NODO.
        module.deleteDownload("[\"v2\"]");
        assertFalse(file("v2").exists());
        assertEquals("0/0 " + STATE_NODO, row("v2").getPercent() + "/" + row("v2").getTotal() + " " + row("v2").getState());

        // a video already in the list is not added again
        module.downloadVideo(CLASS, videos("v1"));
        // v1 is still stopped, so the repeat add neither queued nor reset it.
        assertEquals(STATE_STOP, row("v1").getState());

        // the lists (same test: PolyvLoadDbUtlis keeps the first app's database): the token's account only
        db().getClassInfoDao().insert(new ClassInfo("c2", "a2"));
        // A class and an in-progress video of account a2, which the a1 lists leave out.
        db().getVideoDownloadInfoDao().insert(new VideoDownloadInfo("v9", "k9", "a2", STATE_START, 0, 0, null, true, CQ));
        // Each callback fills its own slot, and the slots are read right after the calls.
        String[] out = new String[4];
        module.getDownloadClassList(1, a -> out[0] = (String) a[0]);
        module.getDownloadClassDetail("c1", a -> out[1] = (String) a[0]);
        module.getDownloadClassDetail("c2", a -> out[2] = (String) a[0]);
        module.getDownloadVideoList(1, a -> out[3] = (String) a[0]);
        JsonArray classes = JsonParser.parseString(out[0]).getAsJsonArray();
        // Only class c1, which belongs to a1, is listed.
        assertEquals(1, classes.size());
        assertEquals(classes.get(0), JsonParser.parseString(out[1]));
        assertEquals(3, classes.get(0).getAsJsonObject().getAsJsonArray("myClassCourseRPList").get(0)
                .getAsJsonObject().getAsJsonArray("videoRPs").size());
        // A class of another account yields an empty string, not JSON.
        assertEquals("", out[2]);
        List<String> inProgress = new ArrayList<>();
        for (JsonElement video : JsonParser.parseString(out[3]).getAsJsonArray()) {
            inProgress.add(video.getAsJsonObject().get("videoSource").getAsString());
        }
        // The unfinished a1 videos are stopped v1 and failed x3; v2 after deletion and v9 of
        // account a2 are absent.
        assertEquals(Arrays.asList("v1", "x3"), inProgress);
    }
}
