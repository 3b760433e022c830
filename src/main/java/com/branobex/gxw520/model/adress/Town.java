/*
 * Exposes regionName and regionId through CityInterface's getCityName and getCityId, and has no
 * child list, since nothing is chosen below it.
 */
package com.branobex.gxw520.model.adress;

import com.adress.selector.resouse.CityInterface;

/**
 * A town, the last level of the AddressSelector.
 */
public class Town implements CityInterface {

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
