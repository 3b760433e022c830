/*
 * Unlike the parsed models here, both fields have setters, so items are built in code; imageId
 * stays 0 and itemName null until set.
 */
package com.branobex.gxw520.model;

/** 商品详情“更多”弹窗的一项 */
public class PopupWindowTeChanChinaData {

    private int imageId;
    private String itemName;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
