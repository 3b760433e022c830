/*
 * Gson data holder for a JSON object describing a shop: several counts, profile and contact
 * strings, and nested lists of goods, bonus entries and categories. Each field maps to the
 * snake_case JSON key named in its @SerializedName, except code, which maps to the key "code".
 * Gson fills the fields directly by reflection, so the accessors play no part in decoding. No
 * field is checked or derived, and every accessor just reads or replaces one field.
 */
package com.branobex.model.StoreDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreDetail {

    /**
     * The four counts are boxed Integers, so each is null rather than 0 when its key is missing
     * from the JSON; unboxing one into an int then throws NullPointerException.
     */
    @SerializedName("count_goods")
    @Expose
    private Integer countGoods;
    @SerializedName("count_goods_new")
    @Expose
    private Integer countGoodsNew;
    @SerializedName("count_goods_promote")
    @Expose
    private Integer countGoodsPromote;
    @SerializedName("count_bonus")
    @Expose
    private Integer countBonus;
    /**
     * Element type is Object, so Gson builds each entry from the JSON shape alone: objects become
     * maps, arrays become lists, and numbers become Double under Gson's default settings. The
     * empty list survives only when the key is absent; an explicit JSON null sets the field to
     * null.
     */
    @SerializedName("bonus_all")
    @Expose
    private List<Object> bonusAll = new ArrayList<Object>();
    @SerializedName("collect")
    @Expose
    private String collect;
    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("ru_id")
    @Expose
    private String ruId;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("shop_image")
    @Expose
    private String shopImage;
    /**
     * Held as a String, unlike the Integer counts above, so a numeric value has to be parsed by
     * the caller before any arithmetic.
     */
    @SerializedName("count_gaze")
    @Expose
    private String countGaze;
    /**
     * Declared Object, so its runtime type follows the JSON value (for example a Boolean for true,
     * a Double for 1, or a String); callers have to check the type before casting.
     */
    @SerializedName("gaze_status")
    @Expose
    private Object gazeStatus;
    /**
     * Entries are decoded as GoodsList instances, and the same empty-versus-null rule as bonusAll
     * applies.
     */
    @SerializedName("goods_list")
    @Expose
    private List<GoodsList> goodsList = new ArrayList<GoodsList>();
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_desc")
    @Expose
    private String shopDesc;
    @SerializedName("shop_start")
    @Expose
    private String shopStart;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("shop_flash")
    @Expose
    private String shopFlash;
    @SerializedName("shop_wangwang")
    @Expose
    private String shopWangwang;
    @SerializedName("shop_qq")
    @Expose
    private String shopQq;
    @SerializedName("shop_tel")
    @Expose
    private String shopTel;
    /**
     * Same Object element typing as bonusAll, so each category entry's runtime type depends on its
     * JSON shape.
     */
    @SerializedName("shop_category")
    @Expose
    private List<Object> shopCategory = new ArrayList<Object>();
    @Expose
    private String code;

    public Integer getCountGoods() {
        return countGoods;
    }

    public void setCountGoods(Integer countGoods) {
        this.countGoods = countGoods;
    }

    public Integer getCountGoodsNew() {
        return countGoodsNew;
    }

    public void setCountGoodsNew(Integer countGoodsNew) {
        this.countGoodsNew = countGoodsNew;
    }

    public Integer getCountGoodsPromote() {
        return countGoodsPromote;
    }

    public void setCountGoodsPromote(Integer countGoodsPromote) {
        this.countGoodsPromote = countGoodsPromote;
    }

    public Integer getCountBonus() {
        return countBonus;
    }

    public void setCountBonus(Integer countBonus) {
        this.countBonus = countBonus;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries changes this object;
     * the same holds for getGoodsList and getShopCategory.
     */
    public List<Object> getBonusAll() {
        return bonusAll;
    }

    public void setBonusAll(List<Object> bonusAll) {
        this.bonusAll = bonusAll;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getCountGaze() {
        return countGaze;
    }

    public void setCountGaze(String countGaze) {
        this.countGaze = countGaze;
    }

    public Object getGazeStatus() {
        return gazeStatus;
    }

    public void setGazeStatus(Object gazeStatus) {
        this.gazeStatus = gazeStatus;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopStart() {
        return shopStart;
    }

    public void setShopStart(String shopStart) {
        this.shopStart = shopStart;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopFlash() {
        return shopFlash;
    }

    public void setShopFlash(String shopFlash) {
        this.shopFlash = shopFlash;
    }

    public String getShopWangwang() {
        return shopWangwang;
    }

    public void setShopWangwang(String shopWangwang) {
        this.shopWangwang = shopWangwang;
    }

    public String getShopQq() {
        return shopQq;
    }

    public void setShopQq(String shopQq) {
        this.shopQq = shopQq;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public List<Object> getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(List<Object> shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
