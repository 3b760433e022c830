/*
 * Holds one province with its name and its cities as Area entries. Each Area holds its counties,
 * which makes a three-level address tree.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * 省级地址：省名和其下的市
 */
public class Alladress {

    @Expose
    private String provinceName;
    @Expose
    private List<Area> area = new ArrayList<Area>();

    public String getProvinceName() {
        return provinceName;
    }

    public List<Area> getArea() {
        return area;
    }
}
