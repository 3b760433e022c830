/*
 * Holds one banner entry whose only field is the image URL under the key imageurl.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

/**
 * 首页轮播广告
 */
public class Ad {

    @Expose
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

}
