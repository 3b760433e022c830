/*
 * Read-only header for a hall page; images is plural here while the other hall models use image,
 * and keys bind by exact name.
 */
package com.branobex.gxw520.model.SpecificChina;

import com.google.gson.annotations.Expose;

/** 特产馆的头图、名称与简介 */
public class Market {

    @Expose
    private String images;
    @Expose
    private String title;
    @Expose
    private String titles;

    public String getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getTitles() {
        return titles;
    }
}
