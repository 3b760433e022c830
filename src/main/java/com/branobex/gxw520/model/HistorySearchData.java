/*
 * Stores one search-history row in a greenDAO table: the search kind, the keyword, and the
 * category or brand id that the kind needs.
 */
package com.branobex.gxw520.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 商城搜索历史 (table "HISTORY_SEARCH_DATA", see HistorySearchDataDao). searchType tells how the
 * keyword was searched: 0 goods, 1 by category (catId), 2 by brand (brandId), 3 shops, 4 O2O
 * goods, 5 O2O shops.
 */
@Entity
public class HistorySearchData {
    /**
     * A null id lets greenDAO assign the next key on insert, so a row built with the no-argument
     * constructor gets a new id when saved.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * An int, so a row whose type is never set reads 0, the goods kind.
     */
    private int searchType;
    private String keyWord;
    private String catId;
    private String brandId;

    /**
     * Takes every column in declaration order; adding or removing a field means this constructor
     * and the generated DAO must change together.
     */
    public HistorySearchData(Long id, int searchType, String keyWord, String catId,
            String brandId) {
        this.id = id;
        this.searchType = searchType;
        this.keyWord = keyWord;
        this.catId = catId;
        this.brandId = brandId;
    }

    public HistorySearchData() {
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

    public String getBrandId() {
        return this.brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
