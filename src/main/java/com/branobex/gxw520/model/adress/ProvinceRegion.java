/*
 * Adapts a province to CityInterface by returning regionName and regionId through getCityName and
 * getCityId; it holds no child list, so its cities come from a separate BelowProvince answer.
 */
package com.branobex.gxw520.model.adress;

import com.adress.selector.resouse.CityInterface;

/**
 * A province, listed by the AddressSelector.
 */
public class ProvinceRegion implements CityInterface {

    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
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
