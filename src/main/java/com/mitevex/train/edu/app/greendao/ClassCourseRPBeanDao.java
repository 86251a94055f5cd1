/*
 * Maps ClassCourseRPBean objects to rows of the CLASS_COURSE_RPBEAN table for greenDAO, keyed by
 * the text id myClassCourseId. greenDAO's AbstractDao calls bindValues to write an entity's twenty
 * fields into an insert or update statement, readEntity and readKey to build entities from cursor
 * rows, and attachEntity to give each loaded entity the DaoSession passed to the constructor.
 * Every part shares one column order: the Properties ordinal, the readEntity cursor index minus
 * offset and the bind index minus one all name the same column. Adding a field therefore means
 * changing all of them together with createTable. _queryClassInfo_MyClassCourseRPList lists the
 * rows belonging to one myClassId.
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
 * DAO for table "CLASS_COURSE_RPBEAN".
*/
public class ClassCourseRPBeanDao extends AbstractDao<ClassCourseRPBean, String> {

    /**
     * The table name is also written out literally in createTable and dropTable; all three must
     * stay in step.
     */
    public static final String TABLENAME = "CLASS_COURSE_RPBEAN";

    /**
     * Properties of entity ClassCourseRPBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and readEntity; only
         * MyClassCourseId is marked as the primary key.
         */
        public final static Property MyClassCourseId = new Property(0, String.class, "myClassCourseId", true, "MY_CLASS_COURSE_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property MyClassId = new Property(2, String.class, "myClassId", false, "MY_CLASS_ID");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "COURSE_ID");
        public final static Property LastWatchTime = new Property(4, String.class, "lastWatchTime", false, "LAST_WATCH_TIME");
        /**
         * Primitive properties (int, long, double) map to NOT NULL columns, while String
         * properties map to nullable TEXT columns.
         */
        public final static Property WatchTimeLength = new Property(5, int.class, "watchTimeLength", false, "WATCH_TIME_LENGTH");
        public final static Property TotalTimeLength = new Property(6, int.class, "totalTimeLength", false, "TOTAL_TIME_LENGTH");
        public final static Property CompleteTime = new Property(7, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property ProjectId = new Property(8, String.class, "projectId", false, "PROJECT_ID");
        public final static Property LearnSpeed = new Property(9, double.class, "learnSpeed", false, "LEARN_SPEED");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property CourseName = new Property(12, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseTypeId = new Property(13, String.class, "courseTypeId", false, "COURSE_TYPE_ID");
        public final static Property CourseTime = new Property(14, int.class, "courseTime", false, "COURSE_TIME");
        public final static Property Memo = new Property(15, String.class, "memo", false, "MEMO");
        public final static Property CreateTime = new Property(16, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Hours = new Property(17, double.class, "hours", false, "HOURS");
        public final static Property TeacherName = new Property(18, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Poster = new Property(19, String.class, "poster", false, "POSTER");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryClassInfo_MyClassCourseRPList and reused afterwards.
     */
    private Query<ClassCourseRPBean> classInfo_MyClassCourseRPListQuery;

    /**
     * Leaves daoSession null.
     */
    public ClassCourseRPBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to each loaded entity.
     */
    public ClassCourseRPBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "CLASS_COURSE_RPBEAN" (...),
        // which leaves an existing table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_COURSE_RPBEAN\" (" + //
                "\"MY_CLASS_COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: myClassCourseId
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"MY_CLASS_ID\" TEXT," + // 2: myClassId
                "\"COURSE_ID\" TEXT," + // 3: courseId
                "\"LAST_WATCH_TIME\" TEXT," + // 4: lastWatchTime
                "\"WATCH_TIME_LENGTH\" INTEGER NOT NULL ," + // 5: watchTimeLength
                "\"TOTAL_TIME_LENGTH\" INTEGER NOT NULL ," + // 6: totalTimeLength
                "\"COMPLETE_TIME\" TEXT," + // 7: completeTime
                "\"PROJECT_ID\" TEXT," + // 8: projectId
                "\"LEARN_SPEED\" REAL NOT NULL ," + // 9: learnSpeed
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"COURSE_NAME\" TEXT," + // 12: courseName
                "\"COURSE_TYPE_ID\" TEXT," + // 13: courseTypeId
                "\"COURSE_TIME\" INTEGER NOT NULL ," + // 14: courseTime
                "\"MEMO\" TEXT," + // 15: memo
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 16: createTime
                "\"HOURS\" REAL NOT NULL ," + // 17: hours
                "\"TEACHER_NAME\" TEXT," + // 18: teacherName
                "\"POSTER\" TEXT);"); // 19: poster
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_COURSE_RPBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCourseRPBean entity) {
        // Clearing first matters because null Strings are skipped below; without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            // Bind indexes are 1-based, so column ordinal 0 binds at index 1, and ordinal n binds
            // at n + 1 throughout.
            stmt.bindString(1, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(5, lastWatchTime);
        }
        // Primitive fields cannot be null, so they are bound unconditionally; int values widen to
        // long here.
        stmt.bindLong(6, entity.getWatchTimeLength());
        stmt.bindLong(7, entity.getTotalTimeLength());
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(8, completeTime);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(9, projectId);
        }
        stmt.bindDouble(10, entity.getLearnSpeed());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getType());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        String courseTypeId = entity.getCourseTypeId();
        if (courseTypeId != null) {
            stmt.bindString(14, courseTypeId);
        }
        stmt.bindLong(15, entity.getCourseTime());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(16, memo);
        }
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindDouble(18, entity.getHours());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(19, teacherName);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            // Index 20 is the last column, POSTER, ordinal 19.
            stmt.bindString(20, poster);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCourseRPBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must keep identical indexes and null handling.
        stmt.clearBindings();
 
        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(1, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(5, lastWatchTime);
        }
        stmt.bindLong(6, entity.getWatchTimeLength());
        stmt.bindLong(7, entity.getTotalTimeLength());
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(8, completeTime);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(9, projectId);
        }
        stmt.bindDouble(10, entity.getLearnSpeed());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getType());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        String courseTypeId = entity.getCourseTypeId();
        if (courseTypeId != null) {
            stmt.bindString(14, courseTypeId);
        }
        stmt.bindLong(15, entity.getCourseTime());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(16, memo);
        }
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindDouble(18, entity.getHours());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(19, teacherName);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(20, poster);
        }
    }

    @Override
    protected final void attachEntity(ClassCourseRPBean entity) {
        // Runs the base attach first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the row's first column; offset shifts it when this entity's columns start
        // later in a joined cursor, e.g. offset 20 reads the key from cursor column 20.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ClassCourseRPBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor argument order; NULL text columns become null, and
        // the NOT NULL numeric columns are read without a null check. With offset 0,
        // WATCH_TIME_LENGTH comes from column 5 and POSTER from column 19.
        ClassCourseRPBean entity = new ClassCourseRPBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // myClassCourseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myClassId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastWatchTime
            cursor.getInt(offset + 5), // watchTimeLength
            cursor.getInt(offset + 6), // totalTimeLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // completeTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // projectId
            cursor.getDouble(offset + 9), // learnSpeed
            cursor.getInt(offset + 10), // sort
            cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // courseTypeId
            cursor.getInt(offset + 14), // courseTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // memo
            cursor.getLong(offset + 16), // createTime
            cursor.getDouble(offset + 17), // hours
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // teacherName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // poster
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassCourseRPBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, including its key, in the
        // same column order as the constructor path.
        entity.setMyClassCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastWatchTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWatchTimeLength(cursor.getInt(offset + 5));
        entity.setTotalTimeLength(cursor.getInt(offset + 6));
        entity.setCompleteTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProjectId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLearnSpeed(cursor.getDouble(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setCourseName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCourseTypeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCourseTime(cursor.getInt(offset + 14));
        entity.setMemo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.getLong(offset + 16));
        entity.setHours(cursor.getDouble(offset + 17));
        entity.setTeacherName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPoster(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ClassCourseRPBean entity, long rowId) {
        // The key is a String set on the entity, so SQLite's rowId is ignored and the entity's own
        // id is returned unchanged.
        return entity.getMyClassCourseId();
    }
    
    @Override
    public String getKey(ClassCourseRPBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getMyClassCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCourseRPBean entity) {
        // Only checks whether the id field is set; it does not look the row up in the table.
        return entity.getMyClassCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to greenDAO that ClassCourseRPBean objects may be modified after loading.
        return true;
    }
    
    /** Internal query to resolve the "classInfo_MyClassCourseRPList" to-many relationship of ClassInfo. */
    public List<ClassCourseRPBean> _queryClassInfo_MyClassCourseRPList(String myClassId) {
        // The lock only guards building the shared query once; without it, concurrent first
        // callers could each build and assign their own.
        synchronized (this) {
            if (classInfo_MyClassCourseRPListQuery == null) {
                QueryBuilder<ClassCourseRPBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real myClassId is set on each call
                // below.
                queryBuilder.where(Properties.MyClassId.eq(null));
                classInfo_MyClassCourseRPListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy of the query, so setting its parameter does
        // not disturb other threads using the shared query.
        Query<ClassCourseRPBean> query = classInfo_MyClassCourseRPListQuery.forCurrentThread();
        // Example: myClassId "c1" lists every row whose MY_CLASS_ID is "c1"; a null myClassId is
        // compared with = and matches no rows.
        query.setParameter(0, myClassId);
        return query.list();
    }

}
