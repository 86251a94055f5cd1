/*
 * greenDAO entity for one video's download record: the course it belongs to, the owning account, a
 * state code, progress numbers, speed text, a download flag and a bitrate. Rows join to
 * ClassCourseRPBean through myClassCourseId, and VideoDownloadInfoDao stores them keyed by
 * videoSource.
 */
package com.mitevex.train.edu.app.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One video of a course and its download progress, keyed by its Polyv video source (vid).
 */
@Entity
public class VideoDownloadInfo {

    /**
     * Codes for the state field. The DAO stores the int as is, so these values must stay stable
     * once rows exist.
     */
    public static final int STATE_NODO = 0;
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;

    /**
     * Primary key. The DAO keeps this value instead of a row id after insert, so it must be set
     * before saving.
     */
    @Id
    private String videoSource;
    /**
     * Join value read by ClassCourseRPBean.getVideoRPs. It may be null.
     */
    private String myClassCourseId;
    private String accountId;
    /**
     * Meant to hold one of the STATE_ constants, though nothing here stops other values.
     */
    private int state;
    /**
     * percent and total are both stored as INTEGER NOT NULL, and this class computes no ratio
     * between them.
     */
    private long percent;
    private long total;
    private String speed;
    /**
     * Stored as 1 or 0 and read back so that any nonzero value is true.
     */
    private boolean isDownload;
    private int bitrate;

    public VideoDownloadInfo(String videoSource, String myClassCourseId, String accountId, int state,
            long percent, long total, String speed, boolean isDownload, int bitrate) {
        this.videoSource = videoSource;
        this.myClassCourseId = myClassCourseId;
        this.accountId = accountId;
        this.state = state;
        this.percent = percent;
        this.total = total;
        this.speed = speed;
        this.isDownload = isDownload;
        this.bitrate = bitrate;
    }

    /**
     * The default state is 0, which equals STATE_NODO.
     */
    public VideoDownloadInfo() {
    }

    public String getVideoSource() {
        return this.videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPercent() {
        return this.percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

}
