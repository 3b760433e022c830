/*
 * Filled through its setters; both values stay null until set, and imageId is held as a string.
 */
package com.branobex.gxw520.model;

/** 首页九宫格的一格：图片与名称 */
public class NavigationInfo {

    private String imageId;
    private String typeName;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
