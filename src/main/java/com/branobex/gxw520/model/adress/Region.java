/*
 * A city for the address picker: getCityName and getCityId return regionName and regionId, and
 * district holds the next level, each District carrying its own towns.
 */
package com.branobex.gxw520.model.adress;

import com.adress.selector.resouse.CityInterface;

import java.util.List;

/**
 * A city with its districts.
 */
public class Region implements CityInterface {

    private String regionId;
    private String regionName;
    private List<District> district;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<District> getDistrict() {
        return district;
    }

    @Override
    public String getCityName() {
        return regionName;
    }

    @Override
    public String getCityId() {
        return regionId;
    }
}
