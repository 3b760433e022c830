/*
 * Holds one city within a province: its cityName and its County list, read from the keys cityName
 * and county.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * 市级地址：市名和其下的区县
 */
public class Area {

    @Expose
    private String cityName;
    @Expose
    private List<County> county = new ArrayList<County>();

    public String getCityName() {
        return cityName;
    }

    public List<County> getCounty() {
        return county;
    }
}
