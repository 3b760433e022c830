/*
 * Parses one payment option: its id, channel code, display name, icon image and charge URL, each a
 * string that stays null when its key is missing.
 */
package com.branobex.gxw520.model;

/** 一种支付方式 */
public class PaymentList {

    private String pay_id;
    private String channel;
    private String channelname;
    private String image;
    private String charge_url;

    public String getPay_id() {
        return pay_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getImage() {
        return image;
    }

    public String getCharge_url() {
        return charge_url;
    }
}
