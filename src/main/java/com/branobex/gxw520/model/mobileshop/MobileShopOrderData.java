package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts and total arrive as strings and are not parsed here. Keys are the field names as written.
 */
public class MobileShopOrderData {

	@Expose
	private String dfahuo;
	@Expose
	private String dfukuan;
	@Expose
	private String yfahuo;
	@Expose
	private String tuik;
	@Expose
	private String total;
	/**
	 * Starts empty, so an absent orderlist key yields an empty list, not null.
	 */
	@Expose
	private List<Orderlist> orderlist = new ArrayList<Orderlist>();
	@Expose
	private Integer totalpage;
	
	/**
	 * 
	 * @return
	 *     The dfahuo
	 */
	public String getDfahuo() {
		return dfahuo;
	}

	/**
	 * 
	 * @param dfahuo
	 *     The dfahuo
	 */
	public void setDfahuo(String dfahuo) {
		this.dfahuo = dfahuo;
	}

	/**
	 * 
	 * @return
	 *     The dfukuan
	 */
	public String getDfukuan() {
		return dfukuan;
	}

	/**
	 * 
	 * @param dfukuan
	 *     The dfukuan
	 */
	public void setDfukuan(String dfukuan) {
		this.dfukuan = dfukuan;
	}

	/**
	 * 
	 * @return
	 *     The yfahuo
	 */
	public String getYfahuo() {
		return yfahuo;
	}

	/**
	 * 
	 * @param yfahuo
	 *     The yfahuo
	 */
	public void setYfahuo(String yfahuo) {
		this.yfahuo = yfahuo;
	}

	/**
	 * 
	 * @return
	 *     The tuik
	 */
	public String getTuik() {
		return tuik;
	}

	/**
	 * 
	 * @param tuik
	 *     The tuik
	 */
	public void setTuik(String tuik) {
		this.tuik = tuik;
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
	 *     The orderlist
	 */
	public List<Orderlist> getOrderlist() {
		return orderlist;
	}

	/**
	 * 
	 * @param orderlist
	 *     The orderlist
	 */
	public void setOrderlist(List<Orderlist> orderlist) {
		this.orderlist = orderlist;
	}

	/**
	 * totalpage is boxed and reads null when absent, so callers that unbox it need a null check
	 * first.
	 */
	public Integer getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}

	


	
	
}
