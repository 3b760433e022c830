package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TbjoyList {

    /**
     * Every field here, even ids, counts and the price range, is kept as a String exactly as sent,
     * and any field whose key is missing stays null.
     */
    @SerializedName("g_id")
    @Expose
    private String gId;
    @Expose
    private String image;
    /**
     * price_range is one string, not a pair of numbers, so showing it needs no formatting but
     * sorting by price needs parsing.
     */
    @SerializedName("price_range")
    @Expose
    private String priceRange;
    @SerializedName("g_name")
    @Expose
    private String gName;
    @SerializedName("g_url")
    @Expose
    private String gUrl;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("s_url")
    @Expose
    private String sUrl;
    /**
     * guess_num is text, so it must be parsed before it can be counted or compared; a missing key
     * leaves null.
     */
    @SerializedName("guess_num")
    @Expose
    private String guessNum;

    /**
     * 
     * @return
     *     The gId
     */
    public String getGId() {
        return gId;
    }

    /**
     * 
     * @param gId
     *     The g_id
     */
    public void setGId(String gId) {
        this.gId = gId;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The priceRange
     */
    public String getPriceRange() {
        return priceRange;
    }

    /**
     * 
     * @param priceRange
     *     The price_range
     */
    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * 
     * @return
     *     The gName
     */
    public String getGName() {
        return gName;
    }

    /**
     * 
     * @param gName
     *     The g_name
     */
    public void setGName(String gName) {
        this.gName = gName;
    }

    /**
     * 
     * @return
     *     The gUrl
     */
    public String getGUrl() {
        return gUrl;
    }

    /**
     * 
     * @param gUrl
     *     The g_url
     */
    public void setGUrl(String gUrl) {
        this.gUrl = gUrl;
    }

    /**
     * 
     * @return
     *     The storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * 
     * @param storeName
     *     The store_name
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 
     * @return
     *     The sUrl
     */
    public String getSUrl() {
        return sUrl;
    }

    /**
     * 
     * @param sUrl
     *     The s_url
     */
    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * 
     * @return
     *     The guessNum
     */
    public String getGuessNum() {
        return guessNum;
    }

    /**
     * 
     * @param guessNum
     *     The guess_num
     */
    public void setGuessNum(String guessNum) {
        this.guessNum = guessNum;
    }

}
