/*
 * Listens for DownloadManager completion broadcasts and, for downloads submitted through
 * Downloads, opens the system package installer on the finished .apk file. register must run
 * before any completion can be handled, and unregister must follow with the same receiver. Both
 * use the application context, so the receiver is not tied to one activity's lifetime.
 */
package com.mitevex.train.edu.app.myversion;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

class Installations {
    // 下载监听
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the extra is missing the id defaults to -1, and submit never stores -1 in
            // KEEPS.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completions of downloads not submitted through Downloads, including those from other
            // apps, are ignored here.
            if (!Downloads.KEEPS.contains(downloadApkId)) return;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(query);
            try {
                if (cursor.moveToFirst()) {
                    String uriString = cursor.getString(
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
                    );
                    // Only local files ending in .apk lead to an install; a null file name or any
                    // other type returns early, and the finally block still closes the cursor.
                    if (uriString == null || !uriString.endsWith(".apk")) return;
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(
                            Uri.fromFile(new File(uriString)),
                            "application/vnd.android.package-archive"
                    );
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            } finally {
                cursor.close();
            }
        }
    };

    /** 初始化 **/
    public void register(Context context) {
        context.getApplicationContext().registerReceiver(
                downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        );
    }

    /** 清除扫尾 **/
    public void unregister(Context context) {
        context.getApplicationContext().unregisterReceiver(downloadReceiver);
    }

}
