/*
 * Gson model for one goods entry. Fields marked @SerializedName read snake-case keys, and the
 * other fields use their own names.
 */
package com.branobex.model.shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsList implements Serializable{

	@Expose
	private String image;
	@Expose
	@SerializedName("p_name")
	private String pName;
	@Expose
	private String propety;
	@Expose
	private String price;

	/**
	 * Read from p_id. The getter and setter are named getPId and setPId.
	 */
	@Expose
	@SerializedName("p_id")
	private String pId;
	/**
	 * An Integer from p_num, so it is null when the key is absent.
	 */
	@Expose
	@SerializedName("p_num")
	private Integer pNum;
	@Expose
	private String buyNum;

	public String getPId() {
		return pId;
	}

	/**
	 * The three act fields come from act_name, act_title and act_url. They stay null when the JSON
	 * has no such keys.
	 */
	@Expose
	@SerializedName("act_name")
	private String actName;
	@Expose
	@SerializedName("act_title")
	private String actTitle;
	@Expose
	@SerializedName("act_url")
	private String actUrl;

	public void setPId(String pId) {
		this.pId = pId;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public String getPropety() {
		return propety;
	}

	public void setPropety(String propety) {
		this.propety = propety;
	}

	public Integer getPNum() {
		return pNum;
	}

	public void setPNum(Integer pNum) {
		this.pNum = pNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getBuyNum() {
		return buyNum;
	}

}
