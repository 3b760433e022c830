package com.branobex.model.order;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the older API's order list: its id, time, shop, total, pay state, carrier and
 * waybill number, and its goods.
 */
public class Orderlist {

	@Expose
	private String iid;
	@Expose
	private String time;
	@Expose
	private String storename;
	@Expose
	private String money;
	@Expose
	private int ispay;
	@Expose
	private String company;
	@Expose
	private String cid;
	@Expose
	private List<Orderinfo> orderinfo = new ArrayList<Orderinfo>();

	public String getIid() {
		return iid;
	}

	public String getTime() {
		return time;
	}

	public String getStorename() {
		return storename;
	}

	public String getMoney() {
		return money;
	}

	public int getIspay() {
		return ispay;
	}

	public String getCompany() {
		return company;
	}

	public String getCid() {
		return cid;
	}

	public List<Orderinfo> getOrderinfo() {
		return orderinfo;
	}

}
