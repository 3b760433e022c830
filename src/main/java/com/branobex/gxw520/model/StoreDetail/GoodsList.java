/*
 * One read-only goods tile; every field is @Expose, so it still binds if Gson excludes unannotated
 * fields. tbcPrice is text, so the no-points case is a string match on "0".
 */
package com.branobex.gxw520.model.StoreDetail;

import com.google.gson.annotations.Expose;

/** 店铺详情中的一件商品 */
public class GoodsList {

    @Expose
    private String goodsId;
    @Expose
    private String goodsName;
    @Expose
    private String goodsImage;
    @Expose
    private String price;
    /** 兑换所需积分，"0" 表示无需积分 */
    @Expose
    private String tbcPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getTbcPrice() {
        return tbcPrice;
    }
}
