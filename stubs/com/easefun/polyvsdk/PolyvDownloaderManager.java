// Stand-in for the Polyv SDK's download manager: one downloader per (vid, bit rate), at most the
// queue count running at once, the rest waiting in the order they were started.
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();
    private static final List<PolyvDownloader> RUNNING = new ArrayList<>();
    private static final LinkedList<PolyvDownloader> WAITING = new LinkedList<>();
    private static int queueCount = 1;

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = count;
        startWaiting();
    }

    public static String getKey(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = getKey(vid, bitrate);
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate) {
        return WAITING.contains(DOWNLOADERS.get(getKey(vid, bitrate)));
    }

    /** Stops the waiting downloaders first, so none of them starts when a running one ends. */
    public static synchronized void stopAll() {
        while (!WAITING.isEmpty()) {
            WAITING.peek().stop();
        }
        for (PolyvDownloader downloader : new ArrayList<>(RUNNING)) {
            downloader.stop();
        }
    }

    /** Starts the downloaders of the given keys (as made by getKey). */
    public static synchronized void startUnfinished(List<String> keys, Context context) {
        for (String key : keys) {
            int split = key.lastIndexOf('_');
            getPolyvDownloader(key.substring(0, split), Integer.parseInt(key.substring(split + 1))).start(context);
        }
    }

    static synchronized void enqueue(PolyvDownloader downloader) {
        if (RUNNING.contains(downloader) || WAITING.contains(downloader)) {
            return;
        }
        WAITING.add(downloader);
        startWaiting();
    }

    /** Takes a waiting downloader out of the queue; false when it was not waiting. */
    static synchronized boolean dequeue(PolyvDownloader downloader) {
        return WAITING.remove(downloader);
    }

    static synchronized boolean isRunning(PolyvDownloader downloader) {
        return RUNNING.contains(downloader);
    }

    /** Called by a downloader's thread when it ends: the next waiting one starts. */
    static synchronized void finished(PolyvDownloader downloader) {
        RUNNING.remove(downloader);
        startWaiting();
    }

    private static void startWaiting() {
        while (RUNNING.size() < queueCount && !WAITING.isEmpty()) {
            PolyvDownloader downloader = WAITING.poll();
            RUNNING.add(downloader);
            downloader.launch();
        }
    }
}
