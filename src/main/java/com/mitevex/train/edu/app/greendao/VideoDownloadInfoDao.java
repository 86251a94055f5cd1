/*
 * Maps VideoDownloadInfo entities to the VIDEO_DOWNLOAD_INFO table through greenDAO's AbstractDao,
 * keyed by the String videoSource. The Properties indexes, createTable's column order, the
 * bindValues slots and the readEntity offsets all follow one nine-column order, so a column change
 * has to be made in each. It also builds, once, the cached query that
 * ClassCourseRPBean.getVideoRPs uses to load a course's videos.
 */
package com.mitevex.train.edu.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "VIDEO_DOWNLOAD_INFO".
*/
public class VideoDownloadInfoDao extends AbstractDao<VideoDownloadInfo, String> {

    /**
     * Table name, matching the one used in createTable's SQL.
     */
    public static final String TABLENAME = "VIDEO_DOWNLOAD_INFO";

    /**
     * Properties of entity VideoDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag. Each index equals the cursor offset and is one less
         * than the bind slot.
         */
        public final static Property VideoSource = new Property(0, String.class, "videoSource", true, "VIDEO_SOURCE");
        public final static Property MyClassCourseId = new Property(1, String.class, "myClassCourseId", false, "MY_CLASS_COURSE_ID");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Percent = new Property(4, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(5, long.class, "total", false, "TOTAL");
        public final static Property Speed = new Property(6, String.class, "speed", false, "SPEED");
        /**
         * Declared boolean but held in the table as INTEGER 0 or 1.
         */
        public final static Property IsDownload = new Property(7, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Bitrate = new Property(8, int.class, "bitrate", false, "BITRATE");
    }

    /**
     * Built on the first relation lookup and then reused for every course id.
     */
    private Query<VideoDownloadInfo> classCourseRPBean_VideoRPsQuery;

    /**
     * Unlike ClassInfoDao, this DAO does not keep the session, because these entities have no
     * relation to resolve.
     */
    public VideoDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix means CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns. String fields are nullable TEXT,
        // except the key.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DOWNLOAD_INFO\" (" + //
                "\"VIDEO_SOURCE\" TEXT PRIMARY KEY NOT NULL ," + // 0: videoSource
                "\"MY_CLASS_COURSE_ID\" TEXT," + // 1: myClassCourseId
                "\"ACCOUNT_ID\" TEXT," + // 2: accountId
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"PERCENT\" INTEGER NOT NULL ," + // 4: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 5: total
                "\"SPEED\" TEXT," + // 6: speed
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 7: isDownload
                "\"BITRATE\" INTEGER NOT NULL );"); // 8: bitrate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDownloadInfo entity) {
        // Resets all nine slots to NULL so that skipped null strings do not inherit a previous
        // entity's value.
        stmt.clearBindings();
 
        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(1, videoSource);
        }
 
        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(2, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        // Bind slots are 1-based, so state at property index 3 goes to slot 4.
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getPercent());
        stmt.bindLong(6, entity.getTotal());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }
        stmt.bindLong(8, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(9, entity.getBitrate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDownloadInfo entity) {
        // Same bindings for the platform SQLiteStatement path, so both overloads must be kept in
        // step.
        stmt.clearBindings();
 
        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(1, videoSource);
        }
 
        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(2, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getPercent());
        stmt.bindLong(6, entity.getTotal());
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }
        stmt.bindLong(8, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(9, entity.getBitrate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public VideoDownloadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order. Only String columns are null-checked, since the
        // others are NOT NULL.
        VideoDownloadInfo entity = new VideoDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoSource
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myClassCourseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.getInt(offset + 3), // state
            cursor.getLong(offset + 4), // percent
            cursor.getLong(offset + 5), // total
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // speed
            cursor.getShort(offset + 7) != 0, // isDownload
            cursor.getInt(offset + 8) // bitrate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoDownloadInfo entity, int offset) {
        // In-place variant that overwrites every field of an existing entity from the same
        // columns.
        entity.setVideoSource(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMyClassCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setPercent(cursor.getLong(offset + 4));
        entity.setTotal(cursor.getLong(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Reads the 0/1 column as a short, so 1 gives true and 0 gives false.
        entity.setIsDownload(cursor.getShort(offset + 7) != 0);
        entity.setBitrate(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(VideoDownloadInfo entity, long rowId) {
        // Keeps the caller-set videoSource, so the SQLite rowId does not become the key.
        return entity.getVideoSource();
    }
    
    @Override
    public String getKey(VideoDownloadInfo entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getVideoSource();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDownloadInfo entity) {
        // Without a videoSource the entity has no key, and the table forbids a NULL key.
        return entity.getVideoSource() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "videoRPs" to-many relationship of ClassCourseRPBean. */
    public List<VideoDownloadInfo> _queryClassCourseRPBean_VideoRPs(String myClassCourseId) {
        // The lock makes sure only one thread builds and stores the shared query.
        synchronized (this) {
            if (classCourseRPBean_VideoRPsQuery == null) {
                QueryBuilder<VideoDownloadInfo> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder parameter. Its real value is set on each
                // call below.
                queryBuilder.where(Properties.MyClassCourseId.eq(null));
                classCourseRPBean_VideoRPsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy, so setting its parameter does not disturb
        // the same query running on another thread.
        Query<VideoDownloadInfo> query = classCourseRPBean_VideoRPsQuery.forCurrentThread();
        // Parameter 0 is the only where clause. Passing course id C, for example, lists the videos
        // whose MY_CLASS_COURSE_ID is C.
        query.setParameter(0, myClassCourseId);
        // Returns a new list on each call, and ClassCourseRPBean caches the one it receives.
        return query.list();
    }

}
