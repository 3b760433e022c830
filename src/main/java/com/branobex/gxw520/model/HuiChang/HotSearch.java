package com.branobex.gxw520.model.HuiChang;

/**
 * A hot search word of the ranking answer.
 */
public class HotSearch {

    private String searchName;

    public String getSearchName() {
        return searchName;
    }
}
