/*
 * Holds an ad type string and a urlid, both null until set.
 */
package com.branobex.gxw520.model;

public class BannerADData {
    /**
     * With no access modifier, these fields can be read or written directly by code in the same
     * package, bypassing the accessors.
     */
    String ad_type;
    String urlid;

    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
}
