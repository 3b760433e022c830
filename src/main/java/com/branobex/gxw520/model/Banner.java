/*
 * Gson-mapped advertisement banner with four string properties, whose getters and setters pass
 * values through unchanged.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("ad_name")
    @Expose
    private String adName;
    @SerializedName("is_type")
    @Expose
    private String isType;
    @Expose
    private String image;
    @Expose
    private String urlid;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

}
