/*
 * Holds the query parameters for a product list request, plus a few values used only by the
 * screen: category, page, brand, price range, filter attributes, sort and order, keyword, shop id
 * and flags. Gson maps each @Expose field to the key given by @SerializedName, or otherwise to the
 * field name itself, so page and sort travel as "page" and "sort". Each constructor fills a
 * different subset of fields and leaves the rest null. The camelCase and snake_case accessors
 * share the same backing fields, so a write through one is seen by the other.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branobex.gxw520.model.SpecificChina_home.Share;

import java.io.Serializable;

public class SpecificSortInfo implements Serializable{


	/**
	 * Fixes the Java serialization version; changing it makes objects serialized under the old
	 * value fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = -3339140200858187742L;

	/**
	 * Leaves every field null and both flags false, for callers that fill the object through
	 * setters.
	 */
	public SpecificSortInfo(){

	}

	/**
	 * Sets only page, ruId, sort and promotion; catId, keyword and the price fields stay null
	 * until a setter fills them.
	 */
	public SpecificSortInfo(Integer page, String ruId, String sort, String promotion){
		super();
		this.page = page;
		this.ruId = ruId;
		this.sort = sort;
		this.promotion = promotion;
	}

	/**
	 * Sets every query field except ruId, intro, specId and userId. The arguments are all Strings
	 * apart from page, so two swapped arguments still compile and quietly land in the wrong
	 * fields.
	 */
	public SpecificSortInfo(String catId,Integer page,String brandId,String priceMin,String priceMax,
			String filterAttr,String sort,String order,String keyword,String isself,String hasgoods,String promotion,String province){
		super();
		this.catId = catId;
		this.page = page;
		this.brandId = brandId;
		this.priceMin = priceMin;
		this.priceMax = priceMax;
		this.filterAttr = filterAttr;
		this.sort = sort;
		this.order = order;
		this.keyword = keyword;
		this.isself = isself;
		this.hasgoods = hasgoods;
		this.promotion = promotion;
		this.province = province;
	}

	/**
	 * Differs from the next constructor only by the trailing order argument; here order stays
	 * null.
	 */
	public SpecificSortInfo(String catId,Integer page,String sort){
		super();
		this.catId = catId;
		this.page = page;
		this.sort = sort;
	}
	
	public SpecificSortInfo(String catId,Integer page,String sort,String order){
		super();
		this.catId = catId;
		this.page = page;
		this.sort = sort;
		this.order = order;
	}

	public SpecificSortInfo(String catId,String keyword){
		super();
		this.catId = catId;
		this.keyword = keyword;
	}

	/**
	 * The overload is chosen by the number of Strings: one String sets intro, two set catId and
	 * keyword, and three also set ruId. A lone keyword passed here therefore ends up in intro.
	 */
	public SpecificSortInfo(String intro){
		super();
		this.intro = intro;
	}
	
	public SpecificSortInfo(String catId,String keyword,String ruId){
		super();
		this.catId = catId;
		this.keyword = keyword;
		this.ruId = ruId;
	}

	/**
	 * Sets the filter fields but no catId, page or sort, so page stays null rather than 0.
	 */
	public SpecificSortInfo(String brandId,String priceMin,String priceMax,String isself,String hasgoods,String promotion,String province){
		super();
		this.brandId = brandId;
		this.priceMin = priceMin;
		this.priceMax = priceMax;
		this.isself = isself;
		this.hasgoods = hasgoods;
		this.promotion = promotion;
		this.province = province;
	}
	
    @Expose
    @SerializedName("cat_id")
	private  String catId;
    /**
     * Integer, so an unset page is null; unboxing getPage() then throws NullPointerException.
     */
    @Expose
    private  Integer page;
    @Expose
    @SerializedName("brand_id")
	private  String brandId;
    @Expose
    @SerializedName("price_min")
	private  String priceMin;
    @Expose
    @SerializedName("price_max")
	private  String priceMax;
    @Expose
    @SerializedName("filter_attr")
	private  String filterAttr;
    @Expose
	private  String sort;
    @Expose
	private  String order;
    @Expose
    @SerializedName("ru_id")
    private  String ruId;
    
    @Expose
	private  String keyword;
    
    @Expose 
    private String isself;
    
    @Expose
	private String hasgoods;
	
    @Expose
    private String promotion;
    
    @Expose
	private String province;
    
    @Expose
    private String intro;
    
 	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}

	public String getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(String priceMax) {
		this.priceMax = priceMax;
	}

	public String getFilterAttr() {
		return filterAttr;
	}

	public void setFilterAttr(String filterAttr) {
		this.filterAttr = filterAttr;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getHasgoods() {
		return hasgoods;
	}

	public void setHasgoods(String hasgoods) {
		this.hasgoods = hasgoods;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getRuId() {
		return ruId;
	}

	public void setRuId(String ruId) {
		this.ruId = ruId;
	}
	 

    /**
     * Sent as spec_id and user_id; userId has a setter but no getter.
     */
    @Expose
    @SerializedName("spec_id")
	private String specId;

    @Expose
    @SerializedName("user_id")
	private String userId;

    /** 列表页搜索框里显示的关键字（未编码） */
	private String searchKeyWord;

    /** 特产中国的城市名，作为列表页的标题 */
	private String cityName;

    /** 是否从特产中国进入 */
	private boolean fromSpecialChina;

    /** 是否从店铺进入 */
	private boolean fromstore;

    /** 特产中国的分享信息，随Intent传递 */
	private Share shareData;

	// The snake_case accessors below are the names the newer screens use. Those that share a
	// JSON key with a field above read and write that same field.

	public String getCat_id() {
		return catId;
	}

	public void setCat_id(String cat_id) {
		this.catId = cat_id;
	}

	public String getBrand_id() {
		return brandId;
	}

	public void setBrand_id(String brand_id) {
		this.brandId = brand_id;
	}

	public String getPrice_min() {
		return priceMin;
	}

	public void setPrice_min(String price_min) {
		this.priceMin = price_min;
	}

	public String getPrice_max() {
		return priceMax;
	}

	public void setPrice_max(String price_max) {
		this.priceMax = price_max;
	}

	public String getRu_id() {
		return ruId;
	}

	public void setRu_id(String ru_id) {
		this.ruId = ru_id;
	}

	/** 促销商品："1" */
	public void setPromote(String promote) {
		// Writes the same field as setPromotion, so whichever of the two runs last wins.
		this.promotion = promote;
	}

	public String getSpec_id() {
		return specId;
	}

	public void setSpec_id(String spec_id) {
		this.specId = spec_id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public boolean isFromSpecialChina() {
		return fromSpecialChina;
	}

	public void setFromSpecialChina(boolean fromSpecialChina) {
		this.fromSpecialChina = fromSpecialChina;
	}

	public boolean isFromstore() {
		return fromstore;
	}

	public void setFromstore(boolean fromstore) {
		this.fromstore = fromstore;
	}

	public void setShareData(Share shareData) {
		this.shareData = shareData;
	}
}
