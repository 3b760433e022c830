/*
 * Wraps the JSON appliances_list array as a list of AppliancesList items.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChildSpecific {

    @SerializedName("appliances_list")
    @Expose
    private List<AppliancesList> appliancesList = new ArrayList<AppliancesList>();

    /**
     * @return The appliancesList
     */
    public List<AppliancesList> getAppliancesList() {
        return appliancesList;
    }

    /**
     * @param appliancesList The appliances_list
     */
    public void setAppliancesList(List<AppliancesList> appliancesList) {
        this.appliancesList = appliancesList;
    }

}
