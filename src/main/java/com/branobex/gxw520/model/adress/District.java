/*
 * An address-picker level: getCityName and getCityId return regionName and regionId through
 * CityInterface, and town holds the towns below it, which supply the next level of choices.
 */
package com.branobex.gxw520.model.adress;

import com.adress.selector.resouse.CityInterface;

import java.util.List;

/**
 * A district with its towns.
 */
public class District implements CityInterface {

    private String regionId;
    private String regionName;
    private List<Town> town;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<Town> getTown() {
        return town;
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
