package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndexGif {

    @Expose
    private String image;
    /**
     * The key must stay exactly "ingex_gif". The field and accessors share that spelling, and any
     * other string here leaves the field null.
     */
    @SerializedName("ingex_gif")
    @Expose
    private String ingexGif;
    @SerializedName("ad_name")
    @Expose
    private String adName;
    @Expose
    private String urlid;
    @SerializedName("is_type")
    @Expose
    private String isType;

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The ingexGif
     */
    public String getIngexGif() {
        return ingexGif;
    }

    /**
     * @param ingexGif The ingex_gif
     */
    public void setIngexGif(String ingexGif) {
        this.ingexGif = ingexGif;
    }

    /**
     * @return The adName
     */
    public String getAdName() {
        return adName;
    }

    /**
     * @param adName The ad_name
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * @return The urlid
     */
    public String getUrlid() {
        return urlid;
    }

    /**
     * @param urlid The urlid
     */
    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    /**
     * @return The isType
     */
    public String getIsType() {
        return isType;
    }

    /**
     * @param isType The is_type
     */
    public void setIsType(String isType) {
        this.isType = isType;
    }

}
