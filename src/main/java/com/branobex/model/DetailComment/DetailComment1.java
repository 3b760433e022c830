/*
 * Maps a JSON object holding summary fields and an items array. Gson reads each array element into
 * an Item of this package.
 */
package com.branobex.model.DetailComment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DetailComment1 {

    @SerializedName("p_id")
    @Expose
    private String pId;
    /**
     * totalScore arrives as a String, so averaging or comparing scores needs parsing first.
     */
    @SerializedName("total_score")
    @Expose
    private String totalScore;
    /**
     * These Integer fields stay null when their keys are missing, and unboxing them to int then
     * throws NullPointerException.
     */
    @SerializedName("goods_show_type")
    @Expose
    private Integer goodsShowType;
    @SerializedName("is_appointment")
    @Expose
    private Integer isAppointment;
    @Expose
    private List<Item> items = new ArrayList<Item>();

    /**
     * 
     * @return
     *     The pId
     */
    public String getPId() {
        return pId;
    }

    /**
     * 
     * @param pId
     *     The p_id
     */
    public void setPId(String pId) {
        this.pId = pId;
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getGoodsShowType() {
        return goodsShowType;
    }

    public void setGoodsShowType(Integer goodsShowType) {
        this.goodsShowType = goodsShowType;
    }

    public Integer getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(Integer isAppointment) {
        this.isAppointment = isAppointment;
    }

}
