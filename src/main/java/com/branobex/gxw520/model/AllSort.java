package com.branobex.gxw520.model;

/**
 * A top-level goods category (the all-sort answer is a JSON array of these).
 */
public class AllSort {

    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
