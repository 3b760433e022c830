/*
 * Holds one entry of a user listing as Gson maps it from JSON: a username, a shop name from
 * shop_name, a count from o_nums, maxcredit and a code, each with a plain getter and setter. Here
 * maxcredit is an Integer, so a value with a fractional part fails to parse into it.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userlist {
	
	@Expose
	private String username;
	@Expose
	private String shop_name;
	@SerializedName("o_nums")@Expose
	private Integer oNums;
	@Expose
	private Integer maxcredit;
	@Expose
	private String code;
	
	public String getShopName() {
		return shop_name;
	}

	public void setShopName(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public Integer getONums() {
		return oNums;
	}

	public void setONums(Integer oNums) {
		this.oNums = oNums;
	}

	public Integer getMaxcredit() {
		return maxcredit;
	}

	public void setMaxcredit(Integer maxcredit) {
		this.maxcredit = maxcredit;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
