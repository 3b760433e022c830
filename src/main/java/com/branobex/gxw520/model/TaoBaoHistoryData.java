/*
 * A greenDAO entity for one saved search. TaoBaoHistoryDataDao reads rows into it through the
 * four-argument constructor, in the column order id, searchType, keyWord, catId, and after an
 * insert it writes the generated row id back with setId.
 */
package com.branobex.gxw520.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 淘宝客搜索历史 (table "TAO_BAO_HISTORY_DATA", see TaoBaoHistoryDataDao). searchType 0 is a
 * keyword search, any other value a search in the category catId.
 */
@Entity
public class TaoBaoHistoryData {
    /**
     * A boxed Long so that it can be null; a null id is bound as NULL and the table assigns the
     * key.
     */
    @Id(autoincrement = true)
    private Long id;
    private int searchType;
    private String keyWord;
    private String catId;

    public TaoBaoHistoryData(Long id, int searchType, String keyWord, String catId) {
        this.id = id;
        this.searchType = searchType;
        this.keyWord = keyWord;
        this.catId = catId;
    }

    /**
     * Leaves id null, so an insert gets a generated key, and leaves searchType at 0.
     */
    public TaoBaoHistoryData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSearchType() {
        return this.searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCatId() {
        return this.catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
