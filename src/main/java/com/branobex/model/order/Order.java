package com.branobex.model.order;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The older API's order list answer (GoodOrderActivity): the user's orders of one state.
 */
public class Order {

	@Expose
	private List<Orderlist> orderlist = new ArrayList<Orderlist>();

	public List<Orderlist> getOrderlist() {
		return orderlist;
	}

}
