/*
 * Gson data holder for one store in an order: its name from "s_name" and its goods from
 * "goods_list". It implements Serializable so a Store can go through Java serialization.
 */
package com.branobex.model.MakeSureOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Store implements Serializable{
    /**
     * Fixed serialVersionUID; Java serialization rejects a stream whose stored value differs from
     * this one.
     */
    private static final long serialVersionUID = 5556398816277755791L;
    @SerializedName("s_name")
    @Expose
    private String sName;
    /**
     * Starts as an empty list; serializing a Store also needs every GoodsList element to be
     * serializable.
     */
    @SerializedName("goods_list")
    @Expose
    private List<GoodsList> goodsList = new ArrayList<GoodsList>();

    /**
     * 
     * @return
     *     The sName
     */
    public String getSName() {
        return sName;
    }

    /**
     * 
     * @param sName
     *     The s_name
     */
    public void setSName(String sName) {
        this.sName = sName;
    }

    /**
     * 
     * @return
     *     The goodsList
     */
    public List<GoodsList> getGoodsList() {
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

}
