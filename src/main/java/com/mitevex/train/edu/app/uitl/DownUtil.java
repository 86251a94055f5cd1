/*
 * Downloads an APK from a URL to a given file path and shows progress in an ongoing notification.
 * run checks that external storage is mounted, prepares the progress notification views, then
 * calls downloadUpdateFile. That method streams the response to disk and, after a socket timeout,
 * retries from the byte offset already written. A download counts as finished only when the saved
 * package has the same name and signatures as the installed app. Then an install notification is
 * posted and the installer starts; otherwise a failure notification is posted.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mitevex.train.edu.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

/**
 * Downloads an update APK on its own thread, so it must be launched with start(). msg.what records
 * the outcome: MSG_FINISH or MSG_FAILURE, and msg goes to the handler when one is given.
 */
public class DownUtil extends Thread {
    public final static int MSG_UNDOWN = 0;//未下载...
    public final static int MSG_FINISH = 1;//下载完成...
    public final static int MSG_FAILURE = 2;//下载失败...
    public final static int MSG_UPDATE = 3;//更新进度...
    public final static int MSG_STAR_DOWNING = 4;//开始下载...
    private Context mContext;
    private String mDownloadUrl;
    private String mFileName;
    /**
     * Created once in the constructor and sent once at the end of run, carrying the outcome in
     * what.
     */
    private Message msg;
    private Handler mHandler;
    private final NotificationManager mNotifManager;
    private Notification mDownNotification;
    private int mIcoId;
    /**
     * Set in run before downloading. downloadUpdateFile writes progress into it, so that method
     * needs run's setup before it is called.
     */
    private RemoteViews mContentView;
    private PendingIntent mDownPendingIntent;

    public DownUtil(Context context, Handler handler, String mDownloadUrl, String fileName, int icoId) {
        mContext = context;
        this.mDownloadUrl = mDownloadUrl;
        mFileName = fileName;
        mNotifManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mIcoId = icoId;
        mHandler = handler;
        msg = new Message();
    }



    @Override
    public void run() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // mFileName is used as the full save path, not as a name relative to some folder.
                File saveFile = new File(mFileName);//保存路径
                mDownNotification = new Notification(android.R.drawable.stat_sys_download, mContext.getString(R.string.notify_down_file), System.currentTimeMillis());
                //正在进行中的事件，例如下载文件
                mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;
                //点击通知之后通知消失
                mDownNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mContentView = new RemoteViews(mContext.getPackageName(), R.layout.page_download_progress);
                mContentView.setImageViewResource(R.id.downLoadIcon, android.R.drawable.stat_sys_download);
                mDownPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
                // Short-circuits, so the signature check runs only after a successful download.
                // The download starts as attempt 0 at offset 0.
                if (downloadUpdateFile(0, 0L, mDownloadUrl, saveFile) && matchesInstalledPackage(saveFile)) {
                    msg.what = MSG_FINISH;
                    //点击安装APK
                    Intent installApk = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required because mContext may not be an Activity when
                    // startActivity is called below.
                    installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installApk.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, installApk, 0);
                    Notification notification =new Notification.Builder(mContext)
                            .setContentTitle(mContext.getString(R.string.downloadSuccess))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .build();
                    // Uses mIcoId as the notification id, which is separate from the progress
                    // notice posted under R.id.downLoadIcon.
                    mNotifManager.notify(mIcoId, notification);
                    mContext.startActivity(installApk);
                } else {
                    msg.what = MSG_FAILURE;
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
                    Notification notification =
                            new Notification.Builder(mContext)
                                    .setContentTitle(mContext.getString(R.string.downloadFailure))
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentIntent(contentIntent)
                                    .setAutoCancel(true)
                                    .build();
                    mNotifManager.notify(mIcoId, notification);
                }
            } else {
                final String state = Environment.getExternalStorageState();
                // This thread has no looper, so the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, state, Toast.LENGTH_SHORT).show();
                    }
                });
                msg.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            // Any exception during setup, download or install counts as a failure, and the handler
            // still receives the message.
            Log.e(mContext.getClass().getSimpleName(), "AppFileDownUtils catch Exception:", e);
            msg.what = MSG_FAILURE;
        }
        // The handler is optional; without one the outcome is shown only in notifications.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    private boolean matchesInstalledPackage(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // Reads the archive's signing certificates. A file that cannot be parsed as a package
            // gives null.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an unparseable or unsigned archive, or one whose package name differs from
            // this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both signature arrays must have the
            // same length and order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean downloadUpdateFile(final int downLoadThreadNum,
                                      long newOffSet, final String URL, final File file) throws Exception {
        // Holds getContentLength, the byte count the server reports for this response.
        long updateTotalSize = 0;
        HttpURLConnection c = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int percent = 0;
        try {
            URL url = new URL(URL);
            c = (HttpURLConnection) url.openConnection();
            c.setRequestProperty("User-Agent", "PacificHttpClient");
            if (newOffSet > 0) {
                // On a retry, asks the server for the file from the byte offset already written
                // onward.
                c.setRequestProperty("RANGE", "bytes=" + newOffSet + "-");
            }
            //设置连接超时时间为10秒
            c.setConnectTimeout(10 * 1000);
            //读取超时时间为30秒
            c.setReadTimeout(30 * 1000);
            updateTotalSize = c.getContentLength();
            Log.d("test", "updateTotalSize: " + updateTotalSize);
            // A 404 fails at once. For other error statuses getInputStream throws, and the generic
            // catch returns false.
            if (c.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return false;
            }
            is = c.getInputStream();
            // Only the first attempt deletes an old file and creates parent directories. Retries
            // must keep the partial file they append to.
            if (downLoadThreadNum == 0) {
                if (file.exists()) {
                    file.delete();
                }
                file.getParentFile().mkdirs();
            }
            // A retry that asked for a range appends to the bytes already saved.
            fos = new FileOutputStream(file, newOffSet > 0);
            byte[] bffer = new byte[4096];
            int len = 0;
            int notifiedPercent = 0;
            while ((len = is.read(bffer)) > 0) {
                fos.write(bffer, 0, len);
                newOffSet += len;
                //约每10%更新一次通知
                percent = (int) (newOffSet * 100.0 / updateTotalSize);
                // notifiedPercent starts at 0, so the first chunk always posts a notice and raises
                // it to 10. After that a notice comes when the integer percent minus 10 exceeds
                // notifiedPercent. For example, at notifiedPercent 10 the next notice comes at
                // 21%, then at 31%.
                if (notifiedPercent == 0 || (int) (newOffSet * 100 / updateTotalSize) - 10 > notifiedPercent) {
                    notifiedPercent += 10;
                    mContentView.setTextViewText(R.id.progressPercent, percent + "%");
                    mContentView.setProgressBar(R.id.downLoadProgress, 100, percent, false); //使用进度条
                    mDownNotification.contentView = mContentView;
                    mDownNotification.contentIntent = mDownPendingIntent;
                    mNotifManager.notify(R.id.downLoadIcon, mDownNotification);
                }
                // Checked after every chunk. Once the written offset reaches the reported length,
                // the progress notification is removed.
                if (newOffSet >= updateTotalSize) {
                    mNotifManager.cancel(R.id.downLoadIcon);
                }
            }
            Log.d("test", "finish:" + file.length());
        } catch (SocketTimeoutException e) {
            // 超时后从当前偏移处重试，最多共尝试10次
            if (downLoadThreadNum + 1 < 10) {
                // Passes the current offset, so the next attempt sends a range request and appends
                // instead of starting over.
                return downloadUpdateFile(downLoadThreadNum + 1, newOffSet, URL, file);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The closes here can throw out of the method, which declares throws Exception, and
            // run's catch turns that into a failure.
            if (c != null)
                c.disconnect();
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }

        }
        return true;
    }

}
