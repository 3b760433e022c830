package com.branobex.gxw520.model.adress;

import java.util.List;

/**
 * Answer of the province list.
 */
public class Province {

    private List<ProvinceRegion> regions;

    public List<ProvinceRegion> getRegions() {
        return regions;
    }
}
