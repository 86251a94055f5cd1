/*
 * greenDAO entity for one course of a class, keyed by myClassCourseId, whose videos are loaded on
 * demand from VIDEO_DOWNLOAD_INFO. Plain getters and setters cover the persisted fields.
 * getVideoRPs reads the relation through the DaoSession set by __setDaoSession and caches the
 * result on the object. An entity built with new must be given a session first, or reading the
 * relation throws DaoException.
 */
package com.mitevex.train.edu.app.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * A course (目录) of a class, with the videos that belong to it.
 */
@Entity
public class ClassCourseRPBean {

    /**
     * Primary key, and the value that VideoDownloadInfo.myClassCourseId must hold for a video to
     * appear in videoRPs.
     */
    @Id
    private String myClassCourseId;
    /**
     * Owner account id. Nothing in this class checks it against the videos' own accountId.
     */
    private String accountId;
    /**
     * Join value for ClassInfo.getMyClassCourseRPList, which selects courses by myClassId.
     */
    private String myClassId;
    private String courseId;
    /**
     * Time values kept as text, unlike createTime, which is a long. No format is enforced here.
     */
    private String lastWatchTime;
    private int watchTimeLength;
    private int totalTimeLength;
    private String completeTime;
    private String projectId;
    /**
     * learnSpeed and hours are doubles, and this class checks no range on them.
     */
    private double learnSpeed;
    private int sort;
    private int type;
    private String courseName;
    private String courseTypeId;
    private int courseTime;
    private String memo;
    private long createTime;
    private double hours;
    private String teacherName;
    private String poster;

    /**
     * Not a persisted column. It stays null until first read and then holds the cached videos
     * whose myClassCourseId equals this key.
     */
    @ToMany(referencedJoinProperty = "myClassCourseId")
    private List<VideoDownloadInfo> videoRPs;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Sets every persisted field in column order. videoRPs and daoSession stay null, so the
     * relation still loads on first access.
     */
    public ClassCourseRPBean(String myClassCourseId, String accountId, String myClassId, String courseId,
            String lastWatchTime, int watchTimeLength, int totalTimeLength, String completeTime,
            String projectId, double learnSpeed, int sort, int type,
            String courseName, String courseTypeId, int courseTime, String memo,
            long createTime, double hours, String teacherName, String poster) {
        this.myClassCourseId = myClassCourseId;
        this.accountId = accountId;
        this.myClassId = myClassId;
        this.courseId = courseId;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.totalTimeLength = totalTimeLength;
        this.completeTime = completeTime;
        this.projectId = projectId;
        this.learnSpeed = learnSpeed;
        this.sort = sort;
        this.type = type;
        this.courseName = courseName;
        this.courseTypeId = courseTypeId;
        this.courseTime = courseTime;
        this.memo = memo;
        this.createTime = createTime;
        this.hours = hours;
        this.teacherName = teacherName;
        this.poster = poster;
    }

    /**
     * Leaves strings null and numbers zero.
     */
    public ClassCourseRPBean() {
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    /**
     * Changing the key does not clear an already cached videoRPs list, which keeps holding the
     * videos of the old key.
     */
    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLastWatchTime() {
        return this.lastWatchTime;
    }

    public void setLastWatchTime(String lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return this.watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public int getTotalTimeLength() {
        return this.totalTimeLength;
    }

    public void setTotalTimeLength(int totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
    }

    public String getCompleteTime() {
        return this.completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getLearnSpeed() {
        return this.learnSpeed;
    }

    public void setLearnSpeed(double learnSpeed) {
        this.learnSpeed = learnSpeed;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTypeId() {
        return this.courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public int getCourseTime() {
        return this.courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getHours() {
        return this.hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPoster() {
        return this.poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideoDownloadInfo> getVideoRPs() {
        // Fast path: once the list is loaded, it is returned without a query or a lock.
        if (videoRPs == null) {
            final DaoSession daoSession = this.daoSession;
            // Reading the relation needs the session. A detached entity fails here rather than
            // returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VideoDownloadInfoDao targetDao = daoSession.getVideoDownloadInfoDao();
            // The query runs outside the lock, so two threads may both run it. The lock below
            // keeps only one result.
            List<VideoDownloadInfo> videoRPsNew = targetDao._queryClassCourseRPBean_VideoRPs(myClassCourseId);
            synchronized (this) {
                // Second check inside the lock: a list already stored by another thread wins, and
                // this thread's query result is dropped.
                if (videoRPs == null) {
                    videoRPs = videoRPsNew;
                }
            }
        }
        // Later calls return this same list without querying again, so rows saved after the first
        // call are not seen through it.
        return videoRPs;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
