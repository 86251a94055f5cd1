// Stand-in for the Polyv SDK's downloader: fetches <polyv.server>/<vid> (system property) into
// <download dir>/<vid> on a background thread; listeners are called on the main thread. It writes <vid>.part and
// renames it to <vid> once complete, so <vid> exists only for a finished download.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PolyvDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String vid;
    private volatile IPolyvDownloaderProgressListener progressListener;
    private volatile IPolyvDownloaderSpeedListener speedListener;
    private volatile IPolyvDownloaderStartListener startListener;
    private volatile IPolyvDownloaderStopListener stopListener;
    private volatile boolean cancelled;
    private volatile boolean quiet;
    private volatile Call call;

    PolyvDownloader(String vid) {
        this.vid = vid;
    }

    /** Queues the download; it runs when fewer than the queue count are running. */
    public void start(Context context) {
        PolyvDownloaderManager.enqueue(this);
    }

    /** Stops a running or waiting download; onStop follows once it has stopped. */
    public void stop() {
        halt(false);
    }

    public boolean isDownloading() {
        return PolyvDownloaderManager.isRunning(this);
    }

    /** Stops the download without onStop and removes its file. */
    public boolean deleteVideo() {
        halt(true);
        File file = file();
        return file != null && file.delete();
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        speedListener = listener;
    }

    public void setPolyvDownloadStartListener(IPolyvDownloaderStartListener listener) {
        startListener = listener;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener listener) {
        stopListener = listener;
    }

    private void halt(boolean silent) {
        synchronized (PolyvDownloaderManager.class) {
            if (PolyvDownloaderManager.dequeue(this)) {
                if (!silent) {
                    post(() -> {
                        if (stopListener != null) stopListener.onStop();
                    });
                }
            } else if (PolyvDownloaderManager.isRunning(this)) {
                quiet = silent;
                cancelled = true;
                Call running = call;
                if (running != null) {
                    running.cancel();
                }
            }
        }
    }

    private File file() {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        return dir == null ? null : new File(dir, vid);
    }

    /** Called by the manager, under its lock, when this download may run. */
    void launch() {
        cancelled = false;
        quiet = false;
        call = null;
        Thread thread = new Thread(this::download, "polyv-download-" + vid);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        File file = file();
        File part = file == null ? null : new File(file.getPath() + ".part");
        Throwable failure = null;
        try {
            // This stub fetches from the server named in the polyv.server system property and
            // fails when it is unset, whereas the Polyv SDK downloads from Polyv's own service.
            String server = System.getProperty("polyv.server");
            if (server == null || file == null) {
                throw new IOException(server == null ? "polyv.server is not set" : "no download dir");
            }
            call = CLIENT.newCall(new Request.Builder().url(server + "/" + vid).build());
            if (cancelled) {
                throw new IOException("stopped");
            }
            try (Response response = call.execute(); OutputStream out = new FileOutputStream(part)) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + vid);
                }
                post(() -> {
                    if (startListener != null) startListener.onStart();
                });
                long length = response.body().contentLength();
                long began = System.currentTimeMillis();
                long current = 0;
                byte[] buffer = new byte[8192];
                InputStream in = response.body().byteStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long now = current;
                    final long total = length < 0 ? current : length;
                    final int speed = (int) (current * 1000 / Math.max(1, System.currentTimeMillis() - began));
                    post(() -> {
                        if (speedListener != null) speedListener.onSpeed(speed);
                        if (progressListener != null) progressListener.onDownload(now, total);
                    });
                }
            }
            if (!cancelled && !part.renameTo(file)) {
                throw new IOException("cannot save " + vid);
            }
        } catch (Throwable e) {
            failure = e;
        }
        if (part != null) {
            part.delete();
        }
        PolyvDownloaderManager.finished(this);
        if (cancelled) {
            if (quiet && file != null) {
                file.delete();
            } else if (!quiet) {
                post(() -> {
                    if (stopListener != null) stopListener.onStop();
                });
            }
        } else if (failure != null) {
            final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(failure);
            post(() -> {
                if (progressListener != null) progressListener.onDownloadFail(reason);
            });
        } else {
            post(() -> {
                if (progressListener != null) progressListener.onDownloadSuccess();
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
