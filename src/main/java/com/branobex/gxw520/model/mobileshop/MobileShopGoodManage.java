package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MobileShopGoodManage {

	@Expose
	private String total;
	/**
	 * Both lists start empty, so an absent key does not leave them null.
	 */
	@Expose
	private List<Goodlist> goodlist = new ArrayList<Goodlist>();
	@Expose
	private List<Haogoodlist> haogoodlist=new ArrayList<Haogoodlist>();
	@Expose
	private Integer totalpage;
	@Expose
	private Integer add_num;
	
	/**
	 * add_num is an Integer, so this getter returns 0 when
	 * add_num was absent from the JSON.
	 */
	public int getAddNum() {
		return add_num == null ? 0 : add_num;
	}

	public void setAddNum(int add_num) {
		this.add_num = add_num;
	}
	

	/**
	 * 
	 * @return
	 *     The total
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * 
	 * @param total
	 *     The total
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * 
	 * @return
	 *     The goodlist
	 */
	public List<Goodlist> getGoodlist() {
		return goodlist;
	}

	/**
	 * 
	 * @param goodlist
	 *     The goodlist
	 */
	public void setGoodlist(List<Goodlist> goodlist) {
		this.goodlist = goodlist;
	}

	public List<Haogoodlist> getHaogoodlist() {
		return haogoodlist;
	}

	public void setHaogoodlist(List<Haogoodlist> haogoodlist) {
		this.haogoodlist = haogoodlist;
	}

	public Integer getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}

	


	
	
}
