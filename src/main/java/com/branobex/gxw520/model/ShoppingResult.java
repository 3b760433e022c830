/*
 * Holds order result values: a message, an order number, an amount, and several paired value and
 * amount strings, all marked @Expose for Gson. The class is Serializable with a fixed
 * serialVersionUID. Each accessor reads or writes one field with no conversion.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShoppingResult implements Serializable {
    /**
     * Fixed at 1L, so Java serialization does not reject older streams on a computed id mismatch
     * after fields change. The fields themselves must still stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 包含费用金额信息
     */
    @Expose
    private String donation_value;
    @Expose
    private String save_value;
    @Expose
    private String score_value;
    @Expose
    private String show;

    @Expose
    private String message;
    @Expose
    private String ordersn;
    /**
     * Gson binds by field name, not accessor name, so the JSON key is exactly order_amoount.
     * Renaming the field would stop it reading that key.
     */
    @Expose
    private String order_amoount;
    @Expose
    private String score;
    @Expose
    private String save;
    @Expose
    private String donation;
    @Expose
    private String vip;
    @Expose
    private String vipsocore;

    /**
     * Accessor names are camel case while the fields are snake case. JSON keys follow the fields,
     * for example donation_value rather than DonationValue.
     */
    public String getDonationValue() {
        return donation_value;
    }

    public void setDonationValue(String donation_value) {
        this.donation_value = donation_value;
    }

    public String getSaveValue() {
        return save_value;
    }

    public void setSaveValue(String save_value) {
        this.save_value = save_value;
    }

    public String getScoreValue() {
        return score_value;
    }

    public void setScoreValue(String score_value) {
        this.score_value = score_value;
    }


    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String orderSn) {
        this.ordersn = orderSn;
    }

    public String getOrder_amoount() {
        return order_amoount;
    }

    public void setOrder_amoount(String totalPrice) {
        this.order_amoount = totalPrice;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String returnScore) {
        this.score = returnScore;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String returnSaver) {
        this.save = returnSaver;
    }

    public String getDonation() {
        return donation;
    }

    public void setDonation(String returnDonation) {
        this.donation = returnDonation;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String returnVip) {
        this.vip = returnVip;
    }

    public String getVipsocore() {
        return vipsocore;
    }

    public void setVipsocore(String returnVipscore) {
        this.vipsocore = returnVipscore;
    }
}
