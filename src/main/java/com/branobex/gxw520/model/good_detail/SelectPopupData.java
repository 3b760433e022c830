/*
 * A Serializable holder with no Gson annotations, filled entirely through setters or, inside this
 * package, by direct field access. It carries an address id, a Selected object, several status
 * strings, image and price strings, a goods id and three int counters. Several members share names
 * with GoodsShow fields (goodsId, selected, is_xiangou, xiangou_num, xianggou_order_num,
 * is_show_delstatus), but nothing here copies values across, so whoever builds an instance sets
 * each one.
 */
package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;

public class SelectPopupData implements Serializable {
    /**
     * The spelling adressId is used consistently by the field and its getAdressId/setAdressId
     * pair.
     */
    private String adressId;

    public Selected getSelected() {
        return selected;
    }

    public void setSelected(Selected selected) {
        this.selected = selected;
    }

    /**
     * Holding a Selected means Java serialization of this object succeeds only if Selected is
     * serializable too.
     */
    private Selected selected;

    public String getIs_show_delstatus() {
        return is_show_delstatus;
    }

    public void setIs_show_delstatus(String is_show_delstatus) {
        this.is_show_delstatus = is_show_delstatus;
    }

    private String is_show_delstatus;

    public String getIs_xiangou() {
        return is_xiangou;
    }

    public void setIs_xiangou(String is_xiangou) {
        this.is_xiangou = is_xiangou;
    }

    private String is_xiangou;
    private String xiangou_num;

    public String getXiangou_num() {
        return xiangou_num;
    }

    public void setXiangou_num(String xiangou_num) {
        this.xiangou_num = xiangou_num;
    }

    public String getXianggou_order_num() {
        return xianggou_order_num;
    }

    public void setXianggou_order_num(String xianggou_order_num) {
        this.xianggou_order_num = xianggou_order_num;
    }

    private String xianggou_order_num;

    public String getAdressId() {
        return adressId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    /**
     * These fields are package-private, unlike the private fields above, so classes in this
     * package can read and write them directly, bypassing the setters.
     */
    String imageUrl;
    String delPrice;
    String currentPrice;
    String goodsId;
    /**
     * The int counters default to 0 until set, so an unset counter looks the same as an explicit
     * zero.
     */
    int currentPosition;
    int goodNumber;
    int selectNum;
    /**
     * Both strings stay null until their setters are called; nothing in this class derives them
     * from the Selected object.
     */
    String defaultAttributeSpec;
    String defaultAttributeName;

    public String getDefaultAttributeName() {
        return defaultAttributeName;
    }

    public void setDefaultAttributeName(String defaultAttributeName) {
        this.defaultAttributeName = defaultAttributeName;
    }

    public String getDefaultAttributeSpec() {
        return defaultAttributeSpec;
    }

    public void setDefaultAttributeSpec(String defaultAttributeSpec) {
        this.defaultAttributeSpec = defaultAttributeSpec;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getDelPrice() {
        return delPrice;
    }

    public void setDelPrice(String delPrice) {
        this.delPrice = delPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
