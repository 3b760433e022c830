/*
 * Shop profile and review state in one answer: name, image, likes, flagship flag and agreement
 * link, the review status with its rejection reason and pending-edit state, plus a banner list and
 * two goods lists. All fields are read-only after parsing.
 */
package com.branobex.gxw520.model.mobileshop;

import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.google.gson.annotations.Expose;

import java.util.List;

/** 微店信息与审核状态 */
public class MobileShopMessageData {

	/**
	 * Boxed Boolean, so it is null when absent, and unboxing it in an if throws
	 * NullPointerException. Boolean.TRUE.equals(result) avoids that.
	 */
	@Expose
	private Boolean result;
	@Expose
	private String shopName;
	@Expose
	private String shopImg;
	/**
	 * likes is a string, not a number, so it needs parsing before any arithmetic.
	 */
	@Expose
	private String likes;
	/** "0" 为普通店铺，其余为旗舰店 */
	@Expose
	private String isFlagship;
	/** 升级旗舰店协议的链接 */
	@Expose
	private String rule;
	/** 审核状态 */
	@Expose
	private int status;
	/** 审核未通过的原因 */
	@Expose
	private String content;
	@Expose
	private String desc;
	/** 修改资料的审核状态，空或 "1" 表示没有待审核的修改 */
	@Expose
	private String updateStatus;
	/**
	 * Banner entries reuse the home page's BannerBean type, so a change to that type changes
	 * parsing here too.
	 */
	@Expose
	private List<ShoppingMallHomeData.BannerBean> banner;
	@Expose
	private List<Haogoodlist> haogoodlist;
	@Expose
	private List<Goodlist> goodlist;

	public Boolean getResult() {
		return result;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public String getLikes() {
		return likes;
	}

	public String getIsFlagship() {
		return isFlagship;
	}

	public String getRule() {
		return rule;
	}

	/**
	 * A plain int, so an absent status key reads as 0.
	 */
	public int getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getDesc() {
		return desc;
	}

	public String getUpdateStatus() {
		return updateStatus;
	}

	public List<ShoppingMallHomeData.BannerBean> getBanner() {
		return banner;
	}

	public List<Haogoodlist> getHaogoodlist() {
		return haogoodlist;
	}

	public List<Goodlist> getGoodlist() {
		return goodlist;
	}
}
