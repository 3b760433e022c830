/*
 * Mutable holder for one advertisement entry with six string properties, each read and written
 * through a plain getter and setter pair with no validation or conversion.
 */
package com.branobex.gxw520.model;

/**
 * Every field starts null until its setter runs, and nothing here checks that is_type or ad_link
 * hold any particular format.
 */
public class AdDataModel {
    private String ad_img;
    private String ad_id;
    private String ad_name;
    private String urlid;
    private String is_type;
    private String ad_link;

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getUrlid() {
        return urlid;
    }

    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    public String getIs_type() {
        return is_type;
    }

    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }
}
