package com.branobex.model.SpecificSort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each constructor fills only the fields it takes and leaves the rest null. Gson leaves null
 * fields out of its output unless serializeNulls is on, so only the fields that were set get
 * written.
 */
public class SpecificSortInfo implements Serializable{


	/**
	 * Fixed, so stored instances still read after fields are added. Renaming or retyping a field
	 * still breaks them.
	 */
	private static final long serialVersionUID = -3339140200858187742L;

	/**
	 * Leaves every field null; fill it through the setters.
	 */
	public SpecificSortInfo(){

	}

	public SpecificSortInfo(Integer page, String ruId, String sort, String promotion){
		super();
		this.page = page;
		this.ruId = ruId;
		this.promotion = promotion;
	}

	/**
	 * Sets every field except ruId and intro.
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
	 * This form and the next differ only in whether order is set. With this one, order stays null.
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

	/**
	 * The String-only overloads are told apart by argument count alone. Swapping catId and keyword
	 * compiles without error and sends the values under the wrong keys.
	 */
	public SpecificSortInfo(String catId,String keyword){
		super();
		this.catId = catId;
		this.keyword = keyword;
	}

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
	 * Sets the same filters as the full form, minus catId, page, filterAttr, sort, order and
	 * keyword.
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
     * Boxed, so it stays null unless a constructor or setPage sets it.
     */
    @Expose
    private  Integer page;
    @Expose
    @SerializedName("brand_id")
	private  String brandId;
    /**
     * Both prices are kept as strings. Nothing here parses them or checks that the minimum is at
     * most the maximum.
     */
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
	 
}
