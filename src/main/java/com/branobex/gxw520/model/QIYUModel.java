/*
 * Write-only pair: with no getters, the values are read only by reflection, such as Gson.
 */
package com.branobex.gxw520.model;

/** 七鱼客服用户资料的一项，列表经 Gson 转成 YSFUserInfo.data */
public class QIYUModel {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
