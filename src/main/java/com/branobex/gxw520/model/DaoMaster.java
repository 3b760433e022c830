package com.branobex.gxw520.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the search history database: creates and drops the tables of both DAOs and
 * opens sessions on it (BaseApp keeps one DaoSession).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of both DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HistorySearchDataDao.createTable(db, ifNotExists);
        TaoBaoHistoryDataDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of both DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HistorySearchDataDao.dropTable(db, ifExists);
        TaoBaoHistoryDataDao.dropTable(db, ifExists);
    }

    /**
     * Both DAO classes are registered, so the config map handed to DaoSession holds an entry for
     * each.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistorySearchDataDao.class);
        registerDaoClass(TaoBaoHistoryDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file name and creates both tables when the file is new. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * On a schema version change the tables are dropped and made again, so the stored search
     * history is lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
