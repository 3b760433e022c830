/*
 * Holds the data for one goods item as Gson builds it from a goods_show JSON object: images,
 * names, several prices, stock, shipping, shop details, scores, comments, promotions, and default
 * and selected attributes. Nested lists start as empty ArrayLists and are replaced when their keys
 * are present, while nested objects and Integer scores stay null when absent. It implements
 * Serializable, so Java serialization succeeds only if each nested type it holds (Service,
 * TopComment, DefaultAttr, Selected, PromoteActivity) is serializable as well.
 */
package com.branobex.gxw520.model.good_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsShow implements Serializable {
    @SerializedName("goods_id")
    @Expose
    private String goodsId;
    /**
     * The list is empty rather than null when images is missing, because field initializers run
     * before Gson fills the fields. An explicit JSON null replaces it with null.
     */
    @Expose
    private List<String> images = new ArrayList<String>();

    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    /**
     * This field can be read through getGoodsNameStyle but has no setter, so outside this class
     * only Gson, by reflection, assigns it.
     */
    @SerializedName("goods_name_style")
    @Expose
    private String goodsNameStyle;//商品名的字体颜色
    @SerializedName("share_goods")
    @Expose
    private String shareGoods;
    @SerializedName("market_price")
    @Expose
    private String marketPrice; //划线价格
    /**
     * Bound to the key price by field name, unlike DetailData2, whose price field is filled from
     * shop_price.
     */
    @Expose
    private String price;     //拼购价格
    @Expose
    private String tbcprice;    //淘宝价格
    @Expose
    private String sales;
    @SerializedName("goods_number")
    @Expose
    private String goodsNumber;
    @Expose
    private String address;
    @Expose
    private String regionid;
    @Expose
    private String shipment;       //运费
    /**
     * Starts as an empty list and is replaced wholesale when the service array is present.
     * getService returns this same list, not a copy.
     */
    @Expose
    private List<Service> service = new ArrayList<Service>();
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("attention_num")
    @Expose
    private String attentionNum;
    @SerializedName("good_rate")
    @Expose
    private String goodRate;
    @SerializedName("comment_num")
    @Expose
    private String commentNum;
    /**
     * Like the other nested lists, this stays empty when top_comments is missing. An explicit JSON
     * null sets it to null.
     */
    @SerializedName("top_comments")
    @Expose
    private List<TopComment> topComments = new ArrayList<TopComment>();
    /**
     * The scores are boxed Integer values, so a missing key leaves null instead of 0, and unboxing
     * one to int then throws NullPointerException.
     */
    @SerializedName("goods_score")
    @Expose
    private Integer goodsScore;
    @SerializedName("service_score")
    @Expose
    private Integer serviceScore;
    @SerializedName("aging_score")
    @Expose
    private Integer agingScore;
    /**
     * Nested objects parsed from default_attr and selected. Both stay null unless the response
     * carries them.
     */
    @SerializedName("default_attr")
    @Expose
    private DefaultAttr defaultAttr;
    @Expose
    private Selected selected;

    public String getShopQq() {
        return shopQq;
    }

    public void setShopQq(String shopQq) {
        this.shopQq = shopQq;
    }

    /**
     * Declared after its accessors, but field order does not affect Gson binding; the value comes
     * from shop_qq.
     */
    @SerializedName("shop_qq")
    @Expose
    private String shopQq;

    /**
     * An empty list until promote_activity is present, so callers can iterate it without a null
     * check unless the JSON sends null.
     */
    @SerializedName("promote_activity")
    @Expose
    private List<PromoteActivity> promoteActivity = new ArrayList<PromoteActivity>();

    /**
     * Boxed Integer, so it stays null when goods_collect is missing, unlike the primitive fields
     * further down.
     */
    @Expose
    @SerializedName("goods_collect")
    private Integer goodsCollect;

    public String getShop_score() {
        return shop_score;
    }

    public void setShop_score(String shop_score) {
        this.shop_score = shop_score;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    private String shop_score;

    private String profit;

    @SerializedName("is_xiangou")
    @Expose
    private String is_xiangou;

    public String getXiangGouOrderNum() {
        return xianggou_order_num;
    }

    public void setXiangGouOrderNum(String xianggou_order_num) {
        this.xianggou_order_num = xianggou_order_num;
    }

    /**
     * This key is xianggou_order_num, while the next field's key is xiangou_num. Each spelling
     * must match the JSON exactly.
     */
    @SerializedName("xianggou_order_num")
    @Expose
    private String xianggou_order_num;
    @SerializedName("xiangou_num")
    @Expose
    private String xiangou_num;

    public String getXiangouNum() {
        return xiangou_num;
    }

    public void setXiangouNum(String xiangou_num) {
        this.xiangou_num = xiangou_num;
    }
    public String getIsXiangou() {
        return is_xiangou;
    }

    public void setIsXiangou(String is_xiangou) {
        this.is_xiangou = is_xiangou;
    }

    public String getIsShowDelstatus() {
        return is_show_delstatus;
    }

    public void setIsShowDelstatus(String is_show_delstatus) {
        this.is_show_delstatus = is_show_delstatus;
    }

    @Expose
    private String is_show_delstatus;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNameStyle() {
        return goodsNameStyle;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * Returns before_price, not any shop_price value, and setShopPrice writes that same field.
     */
    public String getShopPrice() {
        return before_price;
    }

    public void setShopPrice(String shopPrice) {
        this.before_price = shopPrice;
    }
    /**
     * Bound to before_price and reachable only through getShopPrice/setShopPrice.
     */
    @SerializedName("before_price")
    @Expose
    private String before_price;
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTbcprice() {
        return tbcprice;
    }

    public void setTbcprice(String tbcprice) {
        this.tbcprice = tbcprice;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public Integer getGoodsCollect() {
        return goodsCollect;
    }

    public void setGoodsCollect(Integer goodsCollect) {
        this.goodsCollect = goodsCollect;
    }


    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Service> getService() {
        return service;
    }

    public void setService(List<Service> service) {
        this.service = service;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<TopComment> getTopComments() {
        return topComments;
    }

    public void setTopComments(List<TopComment> topComments) {
        this.topComments = topComments;
    }

    public Integer getGoodsScore() {
        return goodsScore;
    }

    public void setGoodsScore(Integer goodsScore) {
        this.goodsScore = goodsScore;
    }

    public Integer getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }

    public Integer getAgingScore() {
        return agingScore;
    }

    public void setAgingScore(Integer agingScore) {
        this.agingScore = agingScore;
    }

    public DefaultAttr getDefaultAttr() {
        return defaultAttr;
    }

    public void setDefaultAttr(DefaultAttr defaultAttr) {
        this.defaultAttr = defaultAttr;
    }

    public Selected getSelected() {
        return selected;
    }

    public void setSelected(Selected selected) {
        this.selected = selected;
    }

    public String getShareGoods() {
        return shareGoods;
    }

    public void setShareGoods(String shareGoods) {
        this.shareGoods = shareGoods;
    }

    public List<PromoteActivity> getPromoteActivity() {
        return promoteActivity;
    }

    public void setPromoteActivity(List<PromoteActivity> promoteActivity) {
        this.promoteActivity = promoteActivity;
    }

    /**
     * video and every field after it (isSpike, leftTime, comment_average, shop_goods_num,
     * is_promote_time, share_award_url_two, show_share_award, show_share_url) have no Gson
     * annotations. They therefore bind by field name only when Gson is not limited to exposed
     * fields.
     */
    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getIsSpike() {
        return isSpike;
    }

    public void setIsSpike(int isSpike) {
        this.isSpike = isSpike;
    }

    /**
     * A primitive int that defaults to 0 when isSpike is missing. A JSON null also leaves 0,
     * because Gson does not assign null to a primitive field.
     */
    private int isSpike;

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * A long, so values beyond int range still parse. It stays 0 when leftTime is absent.
     */
    private long leftTime;

    public double getComment_average() {
        return comment_average;
    }

    public void setComment_average(double comment_average) {
        this.comment_average = comment_average;
    }

    /**
     * A double that defaults to 0.0, so a missing comment_average cannot be told apart from a real
     * average of 0.0.
     */
    private double comment_average;

    public String getShop_goods_num() {
        return shop_goods_num;
    }

    public void setShop_goods_num(String shop_goods_num) {
        this.shop_goods_num = shop_goods_num;
    }

    public String getIs_promote_time() {
        return is_promote_time;
    }

    public void setIs_promote_time(String is_promote_time) {
        this.is_promote_time = is_promote_time;
    }

    /**
     * Both are raw strings bound by field name, so callers parse or compare them as text.
     */
    private String shop_goods_num;

    private String is_promote_time;

    public String getShare_award_url_two() {
        return share_award_url_two;
    }

    public void setShare_award_url_two(String share_award_url_two) {
        this.share_award_url_two = share_award_url_two;
    }

    /**
     * Bound only by field name to the key share_award_url_two.
     */
    private String share_award_url_two;

    public String getShow_share_award() {
        return show_share_award;
    }

    public void setShow_share_award(String show_share_award) {
        this.show_share_award = show_share_award;
    }

    private String show_share_award;

    public String getShow_share_url() {
        return show_share_url;
    }

    public void setShow_share_url(String show_share_url) {
        this.show_share_url = show_share_url;
    }

    private String show_share_url;
}
