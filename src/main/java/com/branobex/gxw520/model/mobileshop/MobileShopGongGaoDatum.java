/*
 * Title and link of one announcement, both raw strings taken from the JSON keys of the same names.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 微店公告的一条 */
public class MobileShopGongGaoDatum {

	@Expose
	private String title;
	@Expose
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
