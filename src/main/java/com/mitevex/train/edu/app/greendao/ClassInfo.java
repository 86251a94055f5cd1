package com.mitevex.train.edu.app.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * A class (班级) kept for download, owned by an account.
 */
@Entity
public class ClassInfo {

    @Id
    private String myClassId;
    private String accountId;

    @ToMany(referencedJoinProperty = "myClassId")
    private List<ClassCourseRPBean> myClassCourseRPList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ClassInfo(String myClassId, String accountId) {
        this.myClassId = myClassId;
        this.accountId = accountId;
    }

    public ClassInfo() {
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ClassCourseRPBean> getMyClassCourseRPList() {
        if (myClassCourseRPList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClassCourseRPBeanDao targetDao = daoSession.getClassCourseRPBeanDao();
            List<ClassCourseRPBean> myClassCourseRPListNew = targetDao._queryClassInfo_MyClassCourseRPList(myClassId);
            synchronized (this) {
                if (myClassCourseRPList == null) {
                    myClassCourseRPList = myClassCourseRPListNew;
                }
            }
        }
        return myClassCourseRPList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
