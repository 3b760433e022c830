/*
 * greenDAO DAO that maps HistorySearchData entities to the HISTORY_SEARCH_DATA table: an
 * autoincrement _id, a non-null SEARCH_TYPE, and nullable KEY_WORD, CAT_ID and BRAND_ID text
 * columns. createTable and dropTable manage the schema. bindValues writes an entity's fields into
 * statement slots, and the readEntity methods turn a cursor row back into an entity. The base
 * AbstractDao calls these hooks, so the column order must stay identical across Properties,
 * createTable, bindValues and readEntity.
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
 * DAO for table "HISTORY_SEARCH_DATA".
*/
public class HistorySearchDataDao extends AbstractDao<HistorySearchData, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH_DATA";

    /**
     * Properties of entity HistorySearchData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets in
         * readEntity; Id is flagged as the primary key and mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchType = new Property(1, int.class, "searchType", false, "SEARCH_TYPE");
        public final static Property KeyWord = new Property(2, String.class, "keyWord", false, "KEY_WORD");
        public final static Property CatId = new Property(3, String.class, "catId", false, "CAT_ID");
        public final static Property BrandId = new Property(4, String.class, "brandId", false, "BRAND_ID");
    }

    public HistorySearchDataDao(DaoConfig config) {
        super(config);
    }
    
    public HistorySearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "HISTORY_SEARCH_DATA"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_TYPE\" INTEGER NOT NULL ," + // 1: searchType
                "\"KEY_WORD\" TEXT," + // 2: keyWord
                "\"CAT_ID\" TEXT," + // 3: catId
                "\"BRAND_ID\" TEXT);"); // 4: brandId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchData entity) {
        // Statements are reused and null fields are skipped rather than bound, so clearing first
        // stops a value from the previous entity staying in that slot. Bind indices are 1-based,
        // so column ordinal n binds at n+1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which SQLite treats as NULL, so AUTOINCREMENT assigns
        // the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // searchType is a primitive int backing a NOT NULL column, so it is bound on every call.
        stmt.bindLong(2, entity.getSearchType());
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(3, keyWord);
        }
 
        String catId = entity.getCatId();
        if (catId != null) {
            stmt.bindString(4, catId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(5, brandId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchData entity) {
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
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(5, brandId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and every read shifts by it,
        // so the entity may start at any column of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistorySearchData readEntity(Cursor cursor, int offset) {
        HistorySearchData entity = new HistorySearchData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // searchType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // brandId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistorySearchData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchType(cursor.getInt(offset + 1));
        entity.setKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrandId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistorySearchData entity, long rowId) {
        // Copies the SQLite rowid into the entity after insert, because for an INTEGER PRIMARY KEY
        // column the rowid is the _id value. For example, the first row inserted into an empty
        // table gets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistorySearchData entity) {
        // Returns null for a null entity, whereas hasKey calls getId directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HistorySearchData entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated by key.
        return true;
    }

}
