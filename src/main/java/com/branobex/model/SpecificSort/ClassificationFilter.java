/*
 * Holds the filter bar's brand list, read from the key brands and left empty when that key is
 * absent.
 */
package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的品牌
 */
public class ClassificationFilter {

    @Expose
    private List<Brand> brands = new ArrayList<Brand>();

    public List<Brand> getBrands() {
        return brands;
    }

}
