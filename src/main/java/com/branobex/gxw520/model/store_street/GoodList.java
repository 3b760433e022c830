/*
 * Every value here, prices and counts included, is held as a string. There are no setters, so
 * reflection-based parsing fills the fields from keys of the same names.
 */
package com.branobex.gxw520.model.store_street;

import com.google.gson.annotations.Expose;

/** 商品列表中的一件商品（店铺街、推荐、排行、分类等共用） */
public class GoodList {

    @Expose
    private String goodsId;
    @Expose
    private String goodsName;
    @Expose
    private String goods_short_name;
    @Expose
    private String goodsImage;
    /**
     * price and marketPrice are strings, so compare them only after parsing: as text "9.9" sorts
     * after "10".
     */
    @Expose
    private String price;
    @Expose
    private String marketPrice;
    /** 兑换所需积分，"0" 表示无需积分 */
    @Expose
    private String tbcPrice;
    /** 库存，"0" 表示售罄 */
    @Expose
    private String goodsNumber;
    /**
     * commentNum is text like the other counts, and it stays null when its key is absent.
     */
    @Expose
    private String commentNum;
    /** 好评率，如 "98%" */
    @Expose
    private String commentRate;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoods_short_name() {
        return goods_short_name;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getTbcPrice() {
        return tbcPrice;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentRate() {
        return commentRate;
    }
}
