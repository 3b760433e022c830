package com.branobex.gxw520.model;

/**
 * A third-level category, shown as a picture tag under its AppliancesList.
 */
public class CatList {

    private String goodsThumb;
    private String catName;
    private String catId;

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatId() {
        return catId;
    }
}
