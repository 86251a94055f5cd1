/*
 * A lazily created singleton that holds one OkHttp client and a main-thread handler. loadImage
 * hashes the url to a cache file name and reuses the file when it exists. Otherwise it fetches
 * asynchronously and writes through a temp file. Every path ends in finish, which posts the
 * callback. The cache directory comes from MainApplication.getCache, so the application instance
 * must exist before the first load.
 */
package com.mitevex.train.edu.app.uitl;

import android.content.Context;
import android.os.Handler;

import com.mitevex.train.edu.app.application.MainApplication;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 图片缓存：每个url下载为缓存目录里的一个文件，已有则直接使用。图片按原样保存，width/height不用于缩放。
 * 结果在主线程回调；下载失败时Load.newPath为null。
 */
public class ImageUtil {
    /**
     * Created once by getInstance. Only the first caller's context is used, and later contexts are
     * ignored.
     */
    private static ImageUtil instance;
    /**
     * One client for every load, so all calls share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler;

    private ImageUtil(Context context) {
        // The main looper, so the callbacks run on the UI thread whichever thread finished the
        // load.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Synchronized so that two first calls from different threads cannot build two instances.
     */
    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil(context);
        }
        return instance;
    }

    public void loadImage(String url, int width, int height, final ImageCallback callback) {
        // The same Load is filled and handed back on every path, and url is set even when the load
        // fails.
        final Load load = new Load();
        load.url = url;
        // The file name depends only on the url, so repeat loads of one url always hit the same
        // file.
        final File file = new File(MainApplication.getInstance().getCache(), fileName(url));
        // A cache hit still goes through finish, so the callback is posted, not called inline.
        if (file.exists()) {
            load.newPath = file.getAbsolutePath();
            finish(callback, load);
            return;
        }
        // HttpUrl.parse returns null for anything that is not an http or https url; that case ends
        // at once with newPath null.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            finish(callback, load);
            return;
        }
        // enqueue runs on OkHttp's dispatcher threads, so both callbacks below run off the main
        // thread.
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, load);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = null;
                try {
                    // A response that is not a success writes nothing and ends with newPath null.
                    if (response.isSuccessful()) {
                        // 先写临时文件，完整后再改名，缓存里不会留下半张图
                        file.getParentFile().mkdirs();
                        // The temp file is made in the cache directory itself, so the rename stays
                        // within one directory.
                        tmp = File.createTempFile("img", ".tmp", file.getParentFile());
                        BufferedSink sink = Okio.buffer(Okio.sink(tmp));
                        sink.writeAll(response.body().source());
                        sink.close();
                        // If the rename fails but the target already exists, for example written
                        // by another load of the same url, that copy is used.
                        if (tmp.renameTo(file) || file.exists()) {
                            load.newPath = file.getAbsolutePath();
                        }
                    }
                } catch (IOException e) {
                    // Logged only; the callback still fires below with newPath unset.
                    Logger.e("ImageUtil", "load " + load.url + ": " + e);
                } finally {
                    // Closing releases the connection. Deleting tmp does nothing after a
                    // successful rename and removes partial data otherwise.
                    response.close();
                    if (tmp != null) {
                        tmp.delete();
                    }
                }
                // Runs after the finally block, so the callback comes after cleanup.
                finish(callback, load);
            }
        });
    }

    private void finish(final ImageCallback callback, final Load load) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.loadFinish(load);
            }
        });
    }

    private static String fileName(String url) {
        try {
            // Hashes the url bytes in the platform default charset, giving a 16-byte digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            // %032x pads with zeros, so the name is always 32 hex digits, and a digest whose first
            // byte is 0x0a keeps its leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    public interface ImageCallback {
        void loadFinish(Load load);
    }

    /**
     * Mutable result handed to the callback: url as requested, and newPath as the cached file's
     * absolute path or null.
     */
    public static class Load {
        public String url;
        public String newPath;
    }
}
