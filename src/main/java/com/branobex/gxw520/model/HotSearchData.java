/*
 * Holds one keyword string, package-private and null until set.
 */
package com.branobex.gxw520.model;

public class HotSearchData {
    String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
