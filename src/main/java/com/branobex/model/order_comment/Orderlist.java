/*
 * Gson model for one order row. No field has @SerializedName, so each one maps to the JSON key
 * with its exact field name. @Expose only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Being Serializable lets it travel inside Goodsorder.
 */
package com.branobex.model.order_comment;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Orderlist implements Serializable{

	@Expose
	private String iid;
	@Expose
	private String itime;
	/**
	 * An Integer rather than an int, so a missing key leaves it null. Unboxing it then throws, and
	 * the same holds for snums and spid.
	 */
	@Expose
	private Integer ispay;
	/**
	 * Price is kept as the raw string, with no number parsing.
	 */
	@Expose
	private String price;
	@Expose
	private String simage;
	@Expose
	private String sname;
	@Expose
	private Integer snums;
	@Expose
	private Integer spid;
	@Expose
	private String storename;

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getItime() {
		return itime;
	}

	public void setItime(String itime) {
		this.itime = itime;
	}

	public Integer getIspay() {
		return ispay;
	}

	public void setIspay(Integer ispay) {
		this.ispay = ispay;
	}

	public String getSimage() {
		return simage;
	}

	public void setSimage(String simage) {
		this.simage = simage;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public Integer getSnums() {
		return snums;
	}

	public void setSnums(Integer snums) {
		this.snums = snums;
	}

	public Integer getSpid() {
		return spid;
	}

	public void setSpid(Integer spid) {
		this.spid = spid;
	}

}
