/*
 * Wraps the "banner" array of a Gson response into Banner objects, and the list starts empty, so a
 * missing key yields an empty list rather than null.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ChildBanner {
    @Expose
    private java.util.List<Banner> banner = new ArrayList<Banner>();

    public java.util.List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(java.util.List<Banner> banner) {
        this.banner = banner;
    }
}
