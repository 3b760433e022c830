package com.branobex.model.order;

import com.google.gson.annotations.Expose;

/**
 * One goods line of an order: goods id, name, image and quantity.
 */
public class Orderinfo {

	@Expose
	private Integer spid;
	@Expose
	private String spname;
	@Expose
	private String image;
	@Expose
	private int num;

	public Integer getSpid() {
		return spid;
	}

	public String getSpname() {
		return spname;
	}

	public String getImage() {
		return image;
	}

	public int getNum() {
		return num;
	}

}
