/*
 * Maps one JSON object through Gson onto four strings and five nested objects, whose getters and
 * setters pass references through unchanged.
 */
package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reached from GongxiangShow.store. Being Serializable lets that parent be serialized, provided
 * the five nested objects, when non-null, are serializable as well.
 */
public class Store implements Serializable {

    @Expose
    private String logo;
    @SerializedName("s_name")
    @Expose
    private String sName;
    @SerializedName("s_descrip")
    @Expose
    private String sDescrip;
    @SerializedName("store_url")
    @Expose
    private String storeUrl;
    /**
     * Nested values stay null when their keys are absent, so check them before reading through
     * getAttentNum() or getAllGoods().
     */
    @SerializedName("attent_num")
    @Expose
    private AttentNum attentNum;
    @SerializedName("all_goods")
    @Expose
    private AllGoods allGoods;
    @Expose
    private Dynamic dynamic;
    @Expose
    private Botton1 botton1;
    @Expose
    private Botton2 botton2;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The getters are named getSName and getSDescrip, so bean tools that derive property names
     * from getters see SName and SDescrip, not sName and sDescrip.
     */
    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSDescrip() {
        return sDescrip;
    }

    public void setSDescrip(String sDescrip) {
        this.sDescrip = sDescrip;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public AttentNum getAttentNum() {
        return attentNum;
    }

    public void setAttentNum(AttentNum attentNum) {
        this.attentNum = attentNum;
    }

    public AllGoods getAllGoods() {
        return allGoods;
    }

    public void setAllGoods(AllGoods allGoods) {
        this.allGoods = allGoods;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public Botton1 getBotton1() {
        return botton1;
    }

    public void setBotton1(Botton1 botton1) {
        this.botton1 = botton1;
    }

    public Botton2 getBotton2() {
        return botton2;
    }

    public void setBotton2(Botton2 botton2) {
        this.botton2 = botton2;
    }

}
