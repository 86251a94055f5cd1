/*
 * Holds one DAO per entity type, each with its own copy of the master's config so that identity
 * caches belong to this session. The constructor clones the configs and sets their identity scope.
 * It then builds the DAOs with this session and registers them by entity class for the base
 * session's generic methods.
 */
package com.mitevex.train.edu.app.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig classCourseRPBeanDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig videoDownloadInfoDaoConfig;

    private final ClassCourseRPBeanDao classCourseRPBeanDao;
    private final ClassInfoDao classInfoDao;
    private final VideoDownloadInfoDao videoDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that filling or clearing this session's identity scope leaves other sessions
        // alone. A missing entry in daoConfigMap would throw NullPointerException here.
        classCourseRPBeanDaoConfig = daoConfigMap.get(ClassCourseRPBeanDao.class).clone();
        classCourseRPBeanDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        videoDownloadInfoDaoConfig = daoConfigMap.get(VideoDownloadInfoDao.class).clone();
        videoDownloadInfoDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, and ClassInfoDao passes it on to the entities it
        // attaches.
        classCourseRPBeanDao = new ClassCourseRPBeanDao(classCourseRPBeanDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        videoDownloadInfoDao = new VideoDownloadInfoDao(videoDownloadInfoDaoConfig, this);

        registerDao(ClassCourseRPBean.class, classCourseRPBeanDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(VideoDownloadInfo.class, videoDownloadInfoDao);
    }
    
    /**
     * Drops cached entities from all three identity scopes, so later loads build fresh objects
     * from the database.
     */
    public void clear() {
        classCourseRPBeanDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
        videoDownloadInfoDaoConfig.clearIdentityScope();
    }

    public ClassCourseRPBeanDao getClassCourseRPBeanDao() {
        return classCourseRPBeanDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public VideoDownloadInfoDao getVideoDownloadInfoDao() {
        return videoDownloadInfoDao;
    }

}
