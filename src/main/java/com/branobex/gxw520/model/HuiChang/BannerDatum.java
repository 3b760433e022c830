package com.branobex.gxw520.model.HuiChang;

/**
 * A banner of the find-good pages (the answer is a JSON array of these).
 */
public class BannerDatum {

    private String urlid;
    private String isType;
    private String title;
    private String ad_name;
    private String ad_id;
    private String image;

    public String getUrlid() {
        return urlid;
    }

    public String getIsType() {
        return isType;
    }

    public String getTitle() {
        return title;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getImage() {
        return image;
    }
}
