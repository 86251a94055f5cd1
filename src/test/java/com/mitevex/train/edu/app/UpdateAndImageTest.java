/*
 * Checks three pieces of the app against a local HttpServer started before each test: image
 * caching through loadImage, the update flow behind checkAPK, and OkHttpUtils callbacks typed
 * through BaseHttpCallback. The server answers from the answers map and counts every request in
 * hits, so a test can set up replies first and then prove how many requests were made. Work runs
 * on background threads and posts back to the main looper, so each check waits with
 * ScriptSide.idleUntil before it asserts.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.mitevex.train.edu.app.Bean.TokenBean;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.http.BaseHttpCallback;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.uitl.DownUtil;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image cache, app update, typed HTTP callback; the servers answer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndImageTest {
    /**
     * Keys are the request URI, query included, plus a space and the Range header when one is
     * sent, for example "/edu.apk bytes=4-"; ConcurrentHashMap because the server's threads read
     * it while the test writes.
     */
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /**
     * Counts every request, including those that end in 404.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is why base is built from the real
        // address after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String range = exchange.getRequestHeaders().getFirst("Range");
            byte[] body = answers.get(exchange.getRequestURI() + (range == null ? "" : " " + range));
            // A missing key gives 404, and a length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response, so a client waiting for the body gets it.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so the next test's server starts from scratch.
        server.stop(0);
    }

    /**
     * Builds the version answer checkAPK reads: respCode 200 with attribute.data.version and url.
     */
    private static byte[] version(String version, String url) {
        return ("{\"respCode\":200,\"attribute\":{\"data\":{\"version\":\"" + version + "\",\"url\":\"" + url + "\"}}}").getBytes();
    }

    @Test
    public void loadImageCachesTheFileOnceAndTellsScript() throws Exception {
        ScriptSide.launch();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        answers.put("/a.png", image);
        MainActivityModule module = ScriptSide.module(MainActivityModule.class);
        // The empty URL must produce no event: the wait below counts exactly one onLoadImage.
        module.loadImage("", 40, 40);
        module.loadImage(base + "/a.png", 40, 40);
        ScriptSide.idleUntil(() -> ScriptSide.events("onLoadImage").size() == 1);
        // The same URL again must be served from the cache: both events match and hits stays at 1.
        module.loadImage(base + "/a.png", 40, 40);
        ScriptSide.idleUntil(() -> ScriptSide.events("onLoadImage").size() == 2);
        assertEquals(ScriptSide.events("onLoadImage").get(0), ScriptSide.events("onLoadImage").get(1));
        assertEquals(1, hits.get());
        JSONObject event = new JSONObject(ScriptSide.events("onLoadImage").get(0));
        assertEquals(base + "/a.png", event.getString("url"));
        File cached = new File(event.getString("imagePath").substring("file://".length()));
        assertEquals(MainApplication.getInstance().getCache(), cached.getParent());
        assertArrayEquals(image, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void newerVersionAsksThenDownloadsAndRejectsAForeignFile() throws Exception {
        // Robolectric returns no signatures for an archive asked with GET_SIGNATURES, so only the failure path runs here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = ScriptSide.launch();
        byte[] apk = "not this app's package".getBytes();
        // checkAPK adds ?type=1 to the URL it is given, so the answer is keyed on that query.
        answers.put("/v?type=1", version("2.0", base + "/edu.apk"));
        answers.put("/edu.apk", apk);
        ScriptSide.module(MainActivityModule.class).checkAPK(false, base + "/v");
        ScriptSide.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("稍后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notification uses R.mipmap.ic_launcher as its id, so its presence marks the
        // end of the download.
        ScriptSide.idleUntil(() -> shadowOf(notifications).getNotification(R.mipmap.ic_launcher) != null);
        Notification done = shadowOf(notifications).getNotification(R.mipmap.ic_launcher);
        assertEquals("下载失败", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(shadowOf(notifications).getNotification(R.id.downLoadIcon));
        File saved = new File(MainApplication.getInstance().getCache(), "edu_app.apk");
        // The foreign archive is still saved whole as edu_app.apk in the cache, yet no install
        // screen is started.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // a retry after a read timeout asks for the bytes after those saved and appends them
        DownUtil down = new DownUtil(main, null, base + "/none", saved.getPath(), R.mipmap.ic_launcher);
        // /none has no answer, so this run meets a 404 before the resume is tried.
        down.run();
        Files.write(saved.toPath(), Arrays.copyOf(apk, 4));
        answers.put("/edu.apk bytes=4-", Arrays.copyOfRange(apk, 4, apk.length));
        // With 4 bytes already saved, the server only answers the key "/edu.apk bytes=4-", so
        // success proves the request asked from byte 4 and the append restores all the bytes.
        assertTrue(down.downloadUpdateFile(1, 4, base + "/edu.apk", saved));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void sameVersionToastsOnlyWhenAskedAndNetworkErrorToasts() throws Exception {
        ScriptSide.launch();
        answers.put("/v?type=1", version("1.0", ""));
        MainActivityModule module = ScriptSide.module(MainActivityModule.class);
        module.checkAPK(false, base + "/v");
        // MainActivity logs each answer it reads
        ScriptSide.idleUntil(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.startsWith("check Apk{")));
        assertEquals(0, ShadowToast.shownToastCount());
        module.checkAPK(true, base + "/v");
        ScriptSide.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port nobody listens on, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        module.checkAPK(false, "http://127.0.0.1:" + closedPort + "/v");
        ScriptSide.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络连接出错，请稍候重试", ShadowToast.getTextOfLatestToast());
        // A network error must toast without opening the update dialog, which also makes the
        // dialog awaited below a new one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // versions compare number by number: 1.0.1 is newer than 1.0
        answers.put("/w?type=1", version("1.0.1", ""));
        // 1.0.1 against the app's 1.0 counts as newer, so the dialog must open.
        module.checkAPK(false, base + "/w");
        ScriptSide.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void typedCallbackGetsTheJsonAsItsTypeOnTheMainThread() throws Exception {
        // addParams puts id=7 into the query string, which is why the answer is keyed
        // "/token?id=7".
        answers.put("/token?id=7", "{\"accountId\":\"a7\"}".getBytes());
        // One-element arrays let the callback, which runs later, hand values back to the test.
        TokenBean[] got = new TokenBean[1];
        boolean[] onMain = new boolean[1];
        OkHttpUtils.get().url(base + "/token").addParams("id", "7").build().execute(new BaseHttpCallback<TokenBean>() {
            @Override
            public void onResponse(TokenBean response, int id) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                got[0] = response;
            }
        });
        ScriptSide.idleUntil(() -> got[0] != null);
        assertEquals("a7", got[0].getAccountId());
        // The callback must run on the main looper, which is why the test idles that looper until
        // the response arrives.
        assertTrue(onMain[0]);
    }
}
