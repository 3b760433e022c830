/*
 * Because it is named List, this class hides java.util.List inside its package, so sibling files
 * must qualify the collection type. A missing status key reads as 0, the same as the first state
 * listed.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 收入明细中的一条 */
public class List {

	@Expose
	private String title;
	@Expose
	private String addTime;
	@Expose
	private double money;
	/** 提现状态：0 提现中，1 已提现，2 提现失败 */
	@Expose
	private int status;

	public String getTitle() {
		return title;
	}

	public String getAddTime() {
		return addTime;
	}

	public double getMoney() {
		return money;
	}

	public int getStatus() {
		return status;
	}
}
