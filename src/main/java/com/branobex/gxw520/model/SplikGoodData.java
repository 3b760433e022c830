/*
 * All prices and counts are strings bound by camel-case field names. Remaining stock is derived
 * after parsing: goodsNumber "100" and salesVolume "30" leave 70, a sold share of 30 percent.
 */
package com.branobex.gxw520.model;

/** 秒杀场次里的一件商品（getSplikGoodData 的数组元素） */
public class SplikGoodData {

    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String price;
    private String marketPrice;
    /** 抢购总数与已售数，均为整数字符串 */
    private String goodsNumber;
    private String salesVolume;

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

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getSalesVolume() {
        return salesVolume;
    }
}
