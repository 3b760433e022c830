/*
 * Holds a list of order rows for Gson and for Serializable transfer. The list starts empty, so
 * getOrderlist returns null only if null was set.
 */
package com.branobex.model.order_comment;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Goodsorder implements Serializable{

	@Expose
	private List<Orderlist> orderlist = new ArrayList<Orderlist>();

	public List<Orderlist> getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(List<Orderlist> orderlist) {
		this.orderlist = orderlist;
	}

}
