/*
 * Gson data holder for one response block carrying a date string, three lists (buying goods,
 * stories and a goods list) and a topid string. The lists start empty and the setters only swap
 * their references; the two strings stay null unless present in the JSON.
 */
package com.branobex.model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Guess1 {

    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    @Expose
    private String date;
    /**
     * Filled from the JSON key "buying_goods"; the getter hands out the live list, so a caller
     * that adds to it changes this object.
     */
    @SerializedName("buying_goods")
    @Expose
    private List<BuyingGood> buyingGoods = new ArrayList<BuyingGood>();
    @Expose
    private List<Story> stories = new ArrayList<Story>();
    @Expose
    private List<Goodlist> goodlist = new ArrayList<Goodlist>();
    /**
     * Like date, a plain string that Gson leaves null when the key is missing.
     */
    @Expose
    private String topid;
    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The buyingGoods
     */
    public List<BuyingGood> getBuyingGoods() {
        return buyingGoods;
    }

    /**
     * 
     * @param buyingGoods
     *     The buying_goods
     */
    public void setBuyingGoods(List<BuyingGood> buyingGoods) {
        this.buyingGoods = buyingGoods;
    }

    /**
     * 
     * @return
     *     The stories
     */
    public List<Story> getStories() {
        return stories;
    }

    /**
     * 
     * @param stories
     *     The stories
     */
    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    /**
     * 
     * @return
     *     The goodlist
     */
    public List<Goodlist> getGoodlist() {
        return goodlist;
    }

    /**
     * 
     * @param goodlist
     *     The goodlist
     */
    public void setGoodlist(List<Goodlist> goodlist) {
        this.goodlist = goodlist;
    }

    /**
     * 
     * @return
     * The topid
     */
    public String getTopid() {
        return topid;
    }

    /**
     * 
     * @param topid
     * The topid
     */
    public void setTopid(String topid) {
        this.topid = topid;
    }


}
