/*
 * Holds one third-level category with its id, name and image URL, each mapped from a cat_ key. The
 * id is a string, so compare it with equals.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 三级分类
 */
public class CatList {

    @SerializedName("cat_id")
    @Expose
    private String catId;

    @SerializedName("cat_name")
    @Expose
    private String catName;

    @SerializedName("cat_image")
    @Expose
    private String catImage;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImage() {
        return catImage;
    }

}
