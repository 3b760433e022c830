/*
 * Holds one shop tile: the image, the name and the owner id from user_id, all strings. It
 * implements Serializable, so it can be written through Java serialization.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 卖场街中的店铺（user_id为店主id）
 */
public class ShopsList implements Serializable {

    @Expose
    private String image;

    @Expose
    private String name;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

}
