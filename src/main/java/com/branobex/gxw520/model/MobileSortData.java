package com.branobex.gxw520.model;

/**
 * A micro-store goods category (the answer is a JSON array of these).
 */
public class MobileSortData {

    private String category_id;
    private String category_name;
    private String image;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }
}
