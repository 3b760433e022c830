/*
 * Gson model of one payment option. Three of its JSON keys (pay_id, channelname and charge_url)
 * are renamed onto camel-case fields. Setters let code change four of the five values after
 * parsing; image has only a getter.
 */
package com.branobex.model.makesure_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 一种支付方式 */
public class Payment {

    @SerializedName("pay_id")
    @Expose
    private String payId;
    @Expose
    private String channel;
    @SerializedName("channelname")
    @Expose
    private String channelName;
    @Expose
    private String image;
    @SerializedName("charge_url")
    @Expose
    private String chargeUrl;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getImage() {
        return image;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    /**
     * Writes the chargeUrl field, the same one that getChargeUrl() reads and the charge_url key
     * fills.
     */
    public void setcharge_url(String chargeUrl) {
        this.chargeUrl = chargeUrl;
    }
}
