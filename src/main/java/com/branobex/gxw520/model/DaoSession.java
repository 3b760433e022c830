/*
 * greenDAO session that builds one DAO for each of two entities, HistorySearchData and
 * TaoBaoHistoryData, from configs in the map it is given. Each config is cloned and gets its own
 * identity scope before its DAO is created. Each DAO is then registered so the base session can
 * route entity operations to it, and clear empties both scopes.
 */
package com.branobex.gxw520.model;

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

    /**
     * Session-owned copies of the shared configs, which hold the identity scopes that clear
     * resets.
     */
    private final DaoConfig historySearchDataDaoConfig;
    private final DaoConfig taoBaoHistoryDataDaoConfig;

    private final HistorySearchDataDao historySearchDataDao;
    private final TaoBaoHistoryDataDao taoBaoHistoryDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the map lacks the DAO class, get returns null and the clone call throws a
        // NullPointerException.
        historySearchDataDaoConfig = daoConfigMap.get(HistorySearchDataDao.class).clone();
        historySearchDataDaoConfig.initIdentityScope(type);

        taoBaoHistoryDataDaoConfig = daoConfigMap.get(TaoBaoHistoryDataDao.class).clone();
        taoBaoHistoryDataDaoConfig.initIdentityScope(type);

        historySearchDataDao = new HistorySearchDataDao(historySearchDataDaoConfig, this);
        taoBaoHistoryDataDao = new TaoBaoHistoryDataDao(taoBaoHistoryDataDaoConfig, this);

        // Registration maps each entity class to its DAO, which the generic AbstractDaoSession
        // operations use to find the right DAO for an entity.
        registerDao(HistorySearchData.class, historySearchDataDao);
        registerDao(TaoBaoHistoryData.class, taoBaoHistoryDataDao);
    }
    
    /**
     * Drops cached entities from both identity scopes, so later loads build fresh instances from
     * the database instead of returning cached ones.
     */
    public void clear() {
        historySearchDataDaoConfig.clearIdentityScope();
        taoBaoHistoryDataDaoConfig.clearIdentityScope();
    }

    public HistorySearchDataDao getHistorySearchDataDao() {
        return historySearchDataDao;
    }

    public TaoBaoHistoryDataDao getTaoBaoHistoryDataDao() {
        return taoBaoHistoryDataDao;
    }

}
