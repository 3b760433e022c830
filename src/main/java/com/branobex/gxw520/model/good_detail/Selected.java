/*
 * Serializable bean for a good's specification: the attribute lists to pick from, plus the image,
 * name, name colour, price and stock of the chosen specification.
 */
package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;
import java.util.List;

/**
 * The selectable attributes of a good.
 */
public class Selected implements Serializable {

    /**
     * Null when the JSON has no attributeList key.
     */
    private List<AttributeList> attributeList;

    public List<AttributeList> getAttributeList() {
        return attributeList;
    }

    private String goodsImage;
    private String goodsName;
    private String goodsNameStyle;//商品名的字体颜色
    /**
     * Price and stock stay strings as sent, so parse them before comparing, for example a stock of
     * "10" against a wanted quantity.
     */
    private String shopPrice;
    private String goodsNumber;//所选规格的库存

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNameStyle() {
        return goodsNameStyle;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }
}
