/*
 * Callers fill the query through setters and then the whole object is serialized; only the price
 * range and the coupon flag also have getters, which lets the filter drawer read back what it set.
 * Gson by default omits null fields, so an unset string such as order is left out of the JSON,
 * while unset ints such as page are sent as 0.
 */
package com.branobex.gxw520.model;

/** 淘客商品列表的请求参数，整体经 Gson 转成 JSON 发出；也承载筛选抽屉选中的价格区间与是否只看有券商品。 */
public class TaoBaoGoodInfo {

    private String action;
    private String user_id;
    private String q;
    private String cateId;
    private String cateName;
    private String tbkCateId;
    private String topicId;
    private int page;
    private int pageSize;
    /** 1 综合，2 销量，3 价格 */
    private String sortType;
    /** 1 升序，2 降序，空为默认 */
    private String order;
    /**
     * Prices are strings, so null and "" differ on the wire: null is omitted, an empty string is
     * sent as "".
     */
    private String minPrice;
    private String maxPrice;
    /** 1 只看有券商品 */
    private int isChoiceBonusGoods;

    public void setAction(String action) {
        this.action = action;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setQ(String q) {
        this.q = q;
    }

    /**
     * cateId and tbkCateId are separate fields and setting one does not clear the other, so a
     * reused instance still sends an earlier value until it is overwritten.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setTbkCateId(String tbkCateId) {
        this.tbkCateId = tbkCateId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getIsChoiceBonusGoods() {
        return isChoiceBonusGoods;
    }

    public void setIsChoiceBonusGoods(int isChoiceBonusGoods) {
        this.isChoiceBonusGoods = isChoiceBonusGoods;
    }
}
