package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

/**
 * 品牌街中的品牌
 */
public class BrandsList {

    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
