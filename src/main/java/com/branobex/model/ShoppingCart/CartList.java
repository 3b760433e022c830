/*
 * Holds one shop's section of a shopping-cart response as Gson maps it: shop id and name, the
 * parsed goods list, the amount and num totals, and the fitting, bonus and favourable values.
 * snake_case keys are bound through @SerializedName; the other fields use their own names as keys.
 */
package com.branobex.model.ShoppingCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartList implements Serializable {

    @SerializedName("shop_id")
    @Expose
    private String shopId;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    /**
     * A raw String kept apart from the parsed goods_list below.
     */
    @SerializedName("shop_goods_list")
    @Expose
    private String shopGoodsList;
    /**
     * A primitive double, so a missing amount reads as 0.0, never null.
     */
    @Expose
    private double amount;
    @Expose
    private Integer fitting;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives (map, list, string or
     * number), and callers must check the type before casting.
     */
    @SerializedName("fitting_goods_array")
    @Expose
    private Object fittingGoodsArray;
    @Expose
    private Integer bonus;
    @Expose
    private String favourable;
    @Expose
    private Integer num;
    /**
     * Starts empty, so a response without goods_list gives an empty list. A JSON null or
     * setGoodsList(null) replaces it with null.
     */
    @SerializedName("goods_list")
    @Expose
    private List<GoodsList> goodsList = new ArrayList<GoodsList>();

    /**
     * 
     * @return
     *     The shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * 
     * @param shopId
     *     The shop_id
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 
     * @return
     *     The shopName
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * 
     * @param shopName
     *     The shop_name
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * 
     * @return
     *     The goodsList
     */
    public List<GoodsList> getGoodsList() {
        // Returns the live list, not a copy.
        return goodsList;
    }

    /**
     * 
     * @param goodsList
     *     The goods_list
     */
    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

	public String getShopGoodsList() {
		return shopGoodsList;
	}

	public void setShopGoodsList(String shopGoodsList) {
		this.shopGoodsList = shopGoodsList;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Integer getFitting() {
		return fitting;
	}

	public void setFitting(Integer fitting) {
		this.fitting = fitting;
	}

	public Object getFittingGoodsArray() {
		return fittingGoodsArray;
	}

	public void setFittingGoodsArray(Object fittingGoodsArray) {
		this.fittingGoodsArray = fittingGoodsArray;
	}

	public Integer getBonus() {
		return bonus;
	}

	public void setBonus(Integer bonus) {
		this.bonus = bonus;
	}

	public String getFavourable() {
		return favourable;
	}

	public void setFavourable(String favourable) {
		this.favourable = favourable;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

}
