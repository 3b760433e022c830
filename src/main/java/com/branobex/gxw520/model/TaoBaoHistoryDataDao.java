/*
 * Maps TaoBaoHistoryData objects to rows of the TAO_BAO_HISTORY_DATA table for greenDAO. DaoMaster
 * calls createTable and dropTable to build or remove the table. bindValues writes an entity into
 * an insert or update statement, and the readEntity methods build or refill one from a cursor row.
 * Every method uses the same column order (_id, SEARCH_TYPE, KEY_WORD, CAT_ID), where each bind
 * index is the cursor offset plus one. The key is the autoincrement _id, which is copied back into
 * the entity after an insert.
 */
package com.branobex.gxw520.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAO_BAO_HISTORY_DATA".
*/
public class TaoBaoHistoryDataDao extends AbstractDao<TaoBaoHistoryData, Long> {

    public static final String TABLENAME = "TAO_BAO_HISTORY_DATA";

    /**
     * Properties of entity TaoBaoHistoryData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable, the bind indexes (ordinal +
         * 1) and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchType = new Property(1, int.class, "searchType", false, "SEARCH_TYPE");
        public final static Property KeyWord = new Property(2, String.class, "keyWord", false, "KEY_WORD");
        public final static Property CatId = new Property(3, String.class, "catId", false, "CAT_ID");
    }

    public TaoBaoHistoryDataDao(DaoConfig config) {
        super(config);
    }
    
    public TaoBaoHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite does nothing when the table already exists instead of
        // failing; DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAO_BAO_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_TYPE\" INTEGER NOT NULL ," + // 1: searchType
                "\"KEY_WORD\" TEXT," + // 2: keyWord
                "\"CAT_ID\" TEXT);"); // 3: catId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAO_BAO_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaoBaoHistoryData entity) {
        // The statement is reused, and a null keyWord or catId is skipped below, so without
        // clearing, the previous entity's value would stay bound at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound (NULL), so SQLite gives the row the next
            // AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
        // searchType is a primitive int and is always bound, which matches the NOT NULL column.
        stmt.bindLong(2, entity.getSearchType());
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(3, keyWord);
        }
 
        String catId = entity.getCatId();
        if (catId != null) {
            stmt.bindString(4, catId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaoBaoHistoryData entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchType());
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(3, keyWord);
        }
 
        String catId = entity.getCatId();
        if (catId != null) {
            stmt.bindString(4, catId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaoBaoHistoryData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; searchType is read without an isNull check because
        // SEARCH_TYPE is NOT NULL, and a null value would read as 0.
        TaoBaoHistoryData entity = new TaoBaoHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // searchType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // catId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaoBaoHistoryData entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchType(cursor.getInt(offset + 1));
        entity.setKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaoBaoHistoryData entity, long rowId) {
        // The insert's rowId becomes the entity's id, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaoBaoHistoryData entity) {
        // A null entity gives a null key here, while hasKey below dereferences the entity without
        // checking.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaoBaoHistoryData entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on rows of this table.
        return true;
    }

}
