/*
 * Maps ClassInfo entities to the CLASS_INFO table through greenDAO's AbstractDao, using the String
 * myClassId as primary key. createTable builds the table. The two bindValues overloads write an
 * entity into statement slots 1 and 2, and readKey and readEntity read the same columns back from
 * a cursor starting at a given offset. attachEntity hands the session to each entity so its course
 * list can load later.
 */
package com.mitevex.train.edu.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_INFO".
*/
public class ClassInfoDao extends AbstractDao<ClassInfo, String> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column index 0 and the primary-key flag must match createTable's column order and
         * readEntity's offsets.
         */
        public final static Property MyClassId = new Property(0, String.class, "myClassId", true, "MY_CLASS_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
    }

    /**
     * Kept so that attachEntity can give entities the session their relation lookup needs.
     */
    private DaoSession daoSession;


    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an SQL error.
        // DaoMaster.OpenHelper passes false on first creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" + //
                "\"MY_CLASS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: myClassId
                "\"ACCOUNT_ID\" TEXT);"); // 1: accountId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(1, myClassId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        stmt.clearBindings();
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(1, myClassId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
    }

    @Override
    protected final void attachEntity(ClassInfo entity) {
        super.attachEntity(entity);
        // After the base attach step, the entity receives the session that getMyClassCourseRPList
        // requires.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is column
        // offset+0. An SQL NULL becomes Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        ClassInfo entity = new ClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // myClassId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // accountId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        entity.setMyClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // The key is the myClassId set by the caller, so the SQLite rowId is ignored.
        return entity.getMyClassId();
    }
    
    @Override
    public String getKey(ClassInfo entity) {
        if(entity != null) {
            return entity.getMyClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassInfo entity) {
        // An entity with a null myClassId has no key, and the table declares the key column NOT
        // NULL.
        return entity.getMyClassId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
