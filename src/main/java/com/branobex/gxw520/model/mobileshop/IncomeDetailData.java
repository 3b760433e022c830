/*
 * Here List is this package's income entry, which shadows java.util.List, so the outer list is
 * written fully qualified.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

/** 收入（提现）明细的一页 */
public class IncomeDetailData {

	@Expose
	private int totalpage;
	@Expose
	private java.util.List<List> list;

	public int getTotalpage() {
		return totalpage;
	}

	public java.util.List<List> getList() {
		return list;
	}
}
