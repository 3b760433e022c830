/*
 * A settable holder for one good, using the same three key names as MakeSureOrderReturn's
 * goods_name, goods_thumb and goods_number. All three are strings, including the count, and stay
 * null until set.
 */
package com.branobex.gxw520.model;

/** 下单时库存不足的商品，在 DialogForMakeSureOrder 中列出 */
public class NoNumberGoodData {

    private String goods_name;
    private String goods_thumb;
    private String goods_number;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }
}
