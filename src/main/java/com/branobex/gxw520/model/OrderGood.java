/*
 * Describes one line of order details: good id, name, image, attribute id and text, price,
 * strikethrough price and quantity, all as strings. Every field is a String, so the whole object
 * can be Java-serialized, for example into an intent extra.
 */
package com.branobex.gxw520.model;

import java.io.Serializable;

/** 订单详情里的一件商品 */
public class OrderGood implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String attrId;
    private String attributes;
    private String price;
    /** "0" 表示没有划线价 */
    private String discountPrice;
    private String num;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getAttrId() {
        return attrId;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getNum() {
        return num;
    }
}
