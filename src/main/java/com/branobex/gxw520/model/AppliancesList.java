package com.branobex.gxw520.model;

import java.util.List;

/**
 * A second-level category with its third-level children (in ChildSpecific).
 */
public class AppliancesList {

    private String catName;
    private List<CatList> catList;
    private String catId;

    public String getCatName() {
        return catName;
    }

    public List<CatList> getCatList() {
        return catList;
    }

    public String getCatId() {
        return catId;
    }
}
