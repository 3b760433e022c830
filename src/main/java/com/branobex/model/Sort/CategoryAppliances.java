/*
 * Holds the appliances_list array as AppliancesList items. It starts from an empty list, so a
 * missing key yields no entries rather than null.
 */
package com.branobex.model.Sort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryAppliances {

	@Expose
    @SerializedName("appliances_list")
    private List<AppliancesList> appliancesList = new ArrayList<AppliancesList>();

	public List<AppliancesList> getAppliancesList() {
		return appliancesList;
	}

	public void setAppliancesList(List<AppliancesList> appliancesList) {
		this.appliancesList = appliancesList;
	}
	
	
}
