package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;

/**
 * The attribute preselected on the good detail page (in GoodsShow).
 */
public class DefaultAttr implements Serializable {

    private String name;
    private String spec;

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }
}
