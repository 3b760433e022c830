package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;

/**
 * A service promise of a good (in GoodsShow).
 */
public class Service implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    private String logo;

    public String getLogo() {
        return logo;
    }
}
