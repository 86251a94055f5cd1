/*
 * Keeps a greenDAO record of Polyv video downloads for the signed-in account and reports each
 * state change to the React Native side. add stores the class tree and any new videos, then starts
 * each download. Listeners attached to each video write progress, success and failure back through
 * updateData. updateData saves the row, sends a progress event, and also sends refreshed video and
 * class lists when a row reaches success or is reset. The singleton shares one DaoSession and one
 * Gson, and several reads clear the session afterwards so that later queries load fresh entities
 * instead of cached ones.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mitevex.train.edu.app.Bean.TokenBean;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.greendao.ClassCourseRPBean;
import com.mitevex.train.edu.app.greendao.ClassInfo;
import com.mitevex.train.edu.app.greendao.ClassInfoDao;
import com.mitevex.train.edu.app.greendao.DaoSession;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfo;
import com.mitevex.train.edu.app.greendao.VideoDownloadInfoDao;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PolyvLoadDbUtlis {

    /**
     * Taken once from the application when the singleton is built; every method uses this same
     * session.
     */
    private final DaoSession daoSession;
    private final Gson gson;
    /**
     * Written only by add, which then hands it to startDownload for each new video.
     */
    private Context ctx;

    PolyvLoadDbUtlis() {
        gson = new Gson();
        daoSession = MainApplication.getInstance().getDaoSession();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and its creation is thread-safe.
     */
    private static class SingleInstance {
        private static PolyvLoadDbUtlis INSTANCE = new PolyvLoadDbUtlis();

    }

    public static PolyvLoadDbUtlis getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Stops every Polyv task first, then marks the current account's unfinished rows STATE_STOP.
     * Each such row goes through updateData, so the JS side gets one progress event per row.
     */
    public void stopAll() {
        PolyvDownloaderManager.stopAll();
        List<VideoDownloadInfo> polyvDownloadInfos = getPolyvDownloadInfos();
        for (int i = 0; i < polyvDownloadInfos.size(); i++) {
            VideoDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
            // Completed rows keep STATE_SUCCESS; every other non-NODO state, failed included,
            // becomes STOP.
            if (polyvDownloadInfo.getState() == VideoDownloadInfo.STATE_SUCCESS) {
                continue;
            }
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
            Logger.e("视频下载", "停止所有");
            updateData(polyvDownloadInfo);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startAll(Context ctx) {
        List<VideoDownloadInfo> polyvDownloadInfos = getPolyvDownloadInfos();
        if (polyvDownloadInfos==null||polyvDownloadInfos.size()==0){
            return;
        }
        List<String> videoDownloaders = new ArrayList<>();
        for (int i = 0; i < polyvDownloadInfos.size(); i++) {
            VideoDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
            // percent holds the bytes written so far (onDownload stores current here). For
            // example, percent 300 and total 1200 give per 25, so the row is restarted. With total
            // 0, per stays 0 and the row is restarted too.
            long percent = polyvDownloadInfo.getPercent();
            long total = polyvDownloadInfo.getTotal();
            int per = 0;
            if (total != 0)
                per = (int) (percent * 100 / total);
            // Rows not yet at 100 are collected for startUnfinished.
            if (per < 100) {
                // The key uses the chaoQing bitrate, the same bitrate every other method uses, so
                // it matches the downloaders created in startDownload.
                videoDownloaders.add(PolyvDownloaderManager.getKey(polyvDownloadInfo.getVideoSource(), PolyvBitRate.chaoQing.getNum()));
            }
        }

        PolyvDownloaderManager.startUnfinished(videoDownloaders, ctx);
    }
    //开始下载

    /**
     * 需要下载的班构，和所有的课程明细对象列表，以及当前属主
     *
     * @param ctx
     */
    public void add(String classInfoString, String videosString, Context ctx) {
        ClassInfo classInfo = gson.fromJson(classInfoString, ClassInfo.class);
        Logger.e("视频下载", "传过来的班级数据的AccountId" + classInfo.getAccountId());
        Logger.e("视频下载", "开始下载视频" + videosString);
        this.ctx = ctx;
        List<VideoDownloadInfo> videos = gson.fromJson(videosString, new TypeToken<List<VideoDownloadInfo>>() {
        }.getType());
        // The class, its courses and their videos are stored before the video rows below are
        // written.
        needAddClassDetailInfo(classInfo);

        // Not filtered by account, so a video that is already active under any account is dropped
        // from this request.
        QueryBuilder<VideoDownloadInfo> downloadInfoQueryBuilder = daoSession.getVideoDownloadInfoDao().queryBuilder().where(VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO));

        List<VideoDownloadInfo> videoInDownLoadList = downloadInfoQueryBuilder.list();
        for (int j = 0; j < videoInDownLoadList.size(); j++) {
            VideoDownloadInfo polyvDownloadInfo1 = videoInDownLoadList.get(j);
            String videoSource = polyvDownloadInfo1.getVideoSource();
            for (int k = 0; k < videos.size(); k++) {
                String videoSource1 = videos.get(k).getVideoSource();
                if (videoSource.equals(videoSource1)) {
                    Logger.e("视频下载", "已经在下载列表了");
                    // Only the first matching entry is removed for each stored row, and the break
                    // stops the index shift from skipping the next entry. A source listed twice in
                    // the request therefore keeps one copy.
                    videos.remove(k);
                    break;
                }
            }
        }


        for (int i = 0; i < videos.size(); i++) {
            VideoDownloadInfo videoDownloadInfo = videos.get(i);
            // insertOrReplace overwrites any stored row with the same primary key, so a video row
            // already written by needAddClassDetailInfo receives these START fields.
            videoDownloadInfo.setIsDownload(true);
            videoDownloadInfo.setState(VideoDownloadInfo.STATE_START);
            videoDownloadInfo.setAccountId(getAccountId());
            long videoInsert = daoSession.getVideoDownloadInfoDao().insertOrReplace(videoDownloadInfo);
            // Clearing after each write means later queries read the saved row rather than a
            // cached entity.
            daoSession.clear();
            Logger.e("视频下载", "增加下载列表0" + videoInsert);
            startDownload(videos.get(i), this.ctx);
        }

    }

    /**
     * Starts the task and then calls setDownloadListener, which re-reads the rows for this source,
     * syncs their state and attaches fresh listeners.
     */
    public void startDownloadOne(String videoSource, Activity activity) {
        PolyvDownloaderManager.getPolyvDownloader(videoSource, PolyvBitRate.chaoQing.getNum()).start(activity);
        setDownloadListener(videoSource, activity);
    }

    /**
     * Returns true and writes the whole tree only when no ClassInfo with this myClassId is stored
     * under any account. Video rows written here keep whatever state the JSON carried. The plain
     * insert of the class runs only after this existence check.
     */
    private Boolean needAddClassDetailInfo(ClassInfo classInfo) {
        Boolean need = true;
        List<ClassInfo> ci = daoSession.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.MyClassId.eq(classInfo.getMyClassId())).list();
        for (int i = 0; i < ci.size(); i++) {
            if (classInfo.getMyClassId().equals(ci.get(i).getMyClassId())) {
                need = false;
            }
        }
        if (need) {
            List<ClassCourseRPBean> myClassCourseRPList = classInfo.getMyClassCourseRPList();
            for (ClassCourseRPBean courseBean : myClassCourseRPList) {
                List<VideoDownloadInfo> videoList = courseBean.getVideoRPs();
                long courseInsert = daoSession.getClassCourseRPBeanDao().insertOrReplace(courseBean);
                Logger.e("增加目录信息 courseInsert" + courseInsert);
                daoSession.clear();
                for (VideoDownloadInfo video : videoList) {
                    long videoInsert = daoSession.getVideoDownloadInfoDao().insertOrReplace(video);
                    Logger.e("增加视频信息 courseInsert" + videoInsert);
                    daoSession.clear();
                }
            }
            long insertT = daoSession.getClassInfoDao().insert(classInfo);
            Logger.e("增加班级信息 insertT" + insertT);
            daoSession.clear();
        }
        return need;


    }

    /**
     * The listeners are attached after start and all share the vide entity, so each callback
     * changes that one object before saving it. A toast appears once per video, and any exception
     * from this setup is only printed.
     */
    public void startDownload(VideoDownloadInfo vide, Context ctx) {

        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vide.getVideoSource(), PolyvBitRate.chaoQing.getNum()); //第二个参数为传入的清晰度码率数

        polyvDownloader.start(ctx);  //开始下载任务
        try {
            polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(vide));
            polyvDownloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(vide));
            polyvDownloader.setPolyvDownloadStartListener(new MyDownloaderStartListener(vide));
            ToastUtils.showSimpleToast(ctx,"已加入下载列表");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Syncs each stored row with its downloader. A row that is idle and not queued, with partial
     * progress, becomes STOP, and a running or queued row becomes START. An idle row with percent
     * 0, or with percent at total, keeps its state. The listeners are then replaced either way.
     */
    public void setDownloadListener(String videoSource, Context ctx) {
        List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().queryBuilder().where(
                VideoDownloadInfoDao.Properties.VideoSource.eq(videoSource)
        ).list();
        for (VideoDownloadInfo polyvDownloadInfo : list) {
            if (polyvDownloadInfo == null)
                continue;
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(polyvDownloadInfo.getVideoSource(), PolyvBitRate.chaoQing.getNum());
            if (!polyvDownloader.isDownloading() && !PolyvDownloaderManager.isWaitingDownload(videoSource, PolyvBitRate.chaoQing.getNum())) {
                if (polyvDownloadInfo.getPercent() > 0 && polyvDownloadInfo.getPercent() < polyvDownloadInfo.getTotal()) {
                    polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
                    updateData(polyvDownloadInfo);
                }

            } else {
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                updateData(polyvDownloadInfo);
            }

            polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(polyvDownloadInfo));
            polyvDownloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(polyvDownloadInfo));
            polyvDownloader.setPolyvDownloadStartListener(new MyDownloaderStartListener(polyvDownloadInfo));
        }
    }

    //删除视频
    public void deleteVideo(String vids) {
        // vids is a JSON array of video sources.
        List<String> list = new Gson().fromJson(vids, new TypeToken<List<String>>() {
        }.getType());
        getPolyvDownloadInfos();
        for (String videoSoure : list) {
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videoSoure, PolyvBitRate.chaoQing.getNum());
            polyvDownloader.deleteVideo();
            List<VideoDownloadInfo> videoDownloadInfo = daoSession.getVideoDownloadInfoDao().queryBuilder().where(
                    VideoDownloadInfoDao.Properties.VideoSource.eq(videoSoure)
            ).list();

            // Rows from every account that share this source are reset to NODO with zero progress.
            // Because the state is NODO, updateData also sends the refreshed lists.
            for (VideoDownloadInfo video : videoDownloadInfo) {
                video.setPercent(0L);
                video.setTotal(0L);
                video.setIsDownload(false);
                video.setState(VideoDownloadInfo.STATE_NODO);
                Logger.e("视频下载", "删除任务");
                updateData(video);
            }
        }
    }

    //停止下载
    public void stopDownloadVideo(String videoSource) {
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videoSource, PolyvBitRate.chaoQing.getNum());
        polyvDownloader.stop();
        // The stop listener is set after stop() has been called. onStop marks only the first row
        // for the current account whose source matches.
        polyvDownloader.setPolyvDownloadStopListener(new IPolyvDownloaderStopListener() {
            @Override
            public void onStop() {
                Logger.e("视频下载", "暂停视频");
                List<VideoDownloadInfo> videoDownloadInfos = getPolyvDownloadInfos();
                for (int i = 0; i < videoDownloadInfos.size(); i++) {
                    if (videoDownloadInfos.get(i).getVideoSource().equals(videoSource)) {
                        VideoDownloadInfo polyvDownloadInfo = videoDownloadInfos.get(i);
                        polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
                        Logger.e("视频下载", "暂停一个任务");
                        updateData(polyvDownloadInfo);
                        return;
                    }
                }

            }
        });

    }

    /**
     * Updates only the in-memory speed string. The value is saved and sent with the next
     * updateData call made on the same entity.
     */
    private class MyDownloadSpeedListener implements IPolyvDownloaderSpeedListener {
        private final VideoDownloadInfo polyvDownloadInfo;

        public MyDownloadSpeedListener(VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;

        }

        @Override
        public void onSpeed(int speed) {
            DecimalFormat decimalFormat=new DecimalFormat("0.00");//格式化小数
            // Divides by 2097152 and keeps two decimals, so a speed of 1048576 gives "0.50".
            String fl=decimalFormat.format((double)speed/2097152);//返回的是String类型
            Log.e("视频下载", "onspeed" +fl);
            polyvDownloadInfo.setSpeed(fl);
        }

    }

    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private final VideoDownloadInfo polyvDownloadInfo;
        /**
         * Callbacks whose current does not exceed the last stored value are ignored, so repeated
         * reports cause no write. current and total are kept for onDownloadSuccess.
         */
        long lastCurrent = 0;
        long current;
        long total;

        public MyDownloadListener(VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            this.current = current;
            this.total = total;
            if (current > lastCurrent) {
                Log.e("视频下载", "下载进度current" + current);
                Log.e("视频下载", "下载进度total" + total);
                lastCurrent = current;
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                polyvDownloadInfo.setTotal(total);
                polyvDownloadInfo.setPercent(current);
                updateData(polyvDownloadInfo);

            }
        }

        @Override
        public void onDownloadSuccess() {
            Log.e("视频下载", "下载完成");
            // When no progress was ever reported, total becomes 1 so that percent equals total.
            // startAll then computes per 100 and skips the row.
            if (this.total == 0) {
                this.total = 1;
            }
            polyvDownloadInfo.setTotal(this.total);
            polyvDownloadInfo.setPercent(this.total);
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_SUCCESS);
            updateData(polyvDownloadInfo);
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            Log.e("视频下载", "onDownloadFail:" + reason.getCause().getMessage());
            // Progress values are kept, and only the state changes to FAIL.
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_FAIL);

            updateData(polyvDownloadInfo);
        }
    }

    private class MyDownloaderStartListener implements IPolyvDownloaderStartListener {
        private final VideoDownloadInfo polyvDownloadInfo;

        public MyDownloaderStartListener(VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;
        }

        @Override
        public void onStart() {
            // canUpdateView always returns true, so every start callback saves the row as START.
            if (canUpdateView()) {
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                updateData(polyvDownloadInfo);
            }
        }

        private boolean canUpdateView() {
            return true;
        }
    }
    //下载信息存入存入数据库
    public void updateData(VideoDownloadInfo videoInfo) {

        // Updates by primary key, so videoInfo must be a row that is already stored. The full
        // entity is sent as JSON on every call. SUCCESS and NODO also trigger sending the
        // unfinished video list and the class list.
        Logger.e("视频下载", "更新视频下载进度");
        daoSession.getVideoDownloadInfoDao().update(videoInfo);


        daoSession.getVideoDownloadInfoDao().queryBuilder().
                where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId())).list();

        JsEventSender.getInstance().sendDownloadProgress(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), gson.toJson(videoInfo));
        if (videoInfo.getState() == VideoDownloadInfo.STATE_SUCCESS || videoInfo.getState() == VideoDownloadInfo.STATE_NODO) {
            Logger.e("视频下载", "发送下载完成通知");
            String videoList = getDownloadVideoList(1);
            JsEventSender.getInstance().sendDownloadSuccess(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), videoList);
            String classList = getDownloadClassList(1);
            JsEventSender.getInstance().sentDownloadClassList(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), classList);
        }

    }

    /**
     * Returns the current account's rows in every state except NODO, completed rows included. The
     * session is cleared after the query.
     */
    @Nullable
    private List<VideoDownloadInfo> getPolyvDownloadInfos() {
        List<VideoDownloadInfo> videoDownloadInfos = daoSession.getVideoDownloadInfoDao().queryBuilder().
                where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId()),
                        VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO)
                ).list();
        Logger.e("所有下载列表的视频长度" + videoDownloadInfos.size());
        daoSession.clear();
        return videoDownloadInfos;
    }

    /**
     * Parses the stored token JSON on every call and reads its accountId.
     */
    private String getAccountId() {
        String token = SharedPrefUtil.getInstance().getToKen();
        TokenBean tokenBean = gson.fromJson(token, TokenBean.class);
        return tokenBean.getAccountId();
    }

    /**
     * Returns every stored class for the current account. The loops only log course and video
     * counts.
     */
    public String getDownloadClassList(int x) {
        String accountId = getAccountId();
        List<ClassInfo> ci = daoSession.getClassInfoDao().queryBuilder().where(
                ClassInfoDao.Properties.AccountId.eq(accountId)).list();
        Logger.e("下载班级的长度" + ci.size());
        daoSession.clear();
        for (ClassInfo classInfo : ci) {
            Logger.e("下载班级的课程目录长度" + classInfo.getMyClassCourseRPList().size());
            for (ClassCourseRPBean catalogueInfo : classInfo.getMyClassCourseRPList()) {
                Logger.e("下载班级目录中视频的长度" + catalogueInfo.getCourseName() + catalogueInfo.getVideoRPs().size());
            }

        }

        return gson.toJson(ci);
    }

    /**
     * Returns the JSON of the first class that matches both the account and the id, or "" when
     * there is none.
     */
    public String getDownloadClassDetail(String classId) {
        String accountId = getAccountId();
        List<ClassInfo> ci = daoSession.getClassInfoDao().queryBuilder().where(
                ClassInfoDao.Properties.AccountId.eq(accountId),
                ClassInfoDao.Properties.MyClassId.eq(classId)).list();
        daoSession.clear();

        for (ClassInfo classInfo : ci) {
            if (classInfo.getMyClassId().equals(classId)) {
                Logger.e("下载班级的课程目录长度" + classInfo.getMyClassCourseRPList().size());
                for (ClassCourseRPBean catalogueInfo : classInfo.getMyClassCourseRPList()) {
                    Logger.e("下载班级目录中视频的长度" + catalogueInfo.getCourseName() + catalogueInfo.getVideoRPs().size());
                }
                return gson.toJson(classInfo);
            }

        }

        return "";

    }

    /**
     * Returns the rows that are neither SUCCESS nor NODO, which means started, stopped or failed
     * rows, for the current account.
     */
    public String getDownloadVideoList(int x) {
        List<VideoDownloadInfo> downloadingList = daoSession.getVideoDownloadInfoDao().queryBuilder().
                where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId()),
                        VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_SUCCESS),
                        VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO)
                ).list();
        Logger.e("正在下载中视频的长度" + downloadingList.size());
        daoSession.clear();
        return gson.toJson(downloadingList);
    }
}
