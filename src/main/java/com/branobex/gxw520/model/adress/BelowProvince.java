package com.branobex.gxw520.model.adress;

import java.util.List;

/**
 * Answer of the cities (with their districts and towns) under a province.
 */
public class BelowProvince {

    private List<Region> regions;

    public List<Region> getRegions() {
        return regions;
    }
}
