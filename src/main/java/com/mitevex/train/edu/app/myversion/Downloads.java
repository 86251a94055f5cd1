/*
 * Enqueues app-version downloads with the system DownloadManager and records each enqueued id in
 * the static KEEPS set. Installations reads that set to recognise its own completed downloads, and
 * destroy cancels those downloads and empties the set.
 */
package com.mitevex.train.edu.app.myversion;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** 下载工具 **/
class Downloads {
    /** 临时存储 **/
    static final Set<Long> KEEPS = new HashSet<>();

    /** 销毁下载 **/
    public void destroy(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Iterator.remove drops each id while looping, which avoids a
        // ConcurrentModificationException on the shared set.
        Iterator<Long> iterator = KEEPS.iterator();
        while (iterator.hasNext()) {
            long id = iterator.next();
            manager.remove(id);
            iterator.remove();
        }
    }

    /** 提交下载 **/
    public long submit(Context context, Version version) {
        DownloadManager manager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(version.getUrl());
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(version.getVersionName());
            long downloadTaskId = manager.enqueue(request);
            // The id is kept so the completion broadcast handled in Installations can be matched
            // to this request.
            KEEPS.add(downloadTaskId);
            return downloadTaskId;
        } catch (Exception e) {
            // If building or enqueuing the request throws, for example for a URI that is not http
            // or https, -1 is returned and nothing is added to KEEPS.
            return -1;
        }
    }

}
