package com.branobex.gxw520.model.HuiChang;

/**
 * A hot-sale category of the ranking answer.
 */
public class HotGood {

    private String catName;
    private String catId;

    public String getCatName() {
        return catName;
    }

    public String getCatId() {
        return catId;
    }
}
