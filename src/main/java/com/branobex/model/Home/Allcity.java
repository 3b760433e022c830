/*
 * Holds one city read from the keys name and pinyin, which match the field names exactly.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;

/**
 * 城市列表里的一座城市：名称和拼音（首字母用于字母索引）
 */
public class Allcity {

    @Expose
    private String name;
    @Expose
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
