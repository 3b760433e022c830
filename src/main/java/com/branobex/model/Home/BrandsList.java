/*
 * Holds one brand tile with only an image URL. It implements Serializable, so it can be written
 * through Java serialization.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 品牌街中的品牌
 */
public class BrandsList implements Serializable {

    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
