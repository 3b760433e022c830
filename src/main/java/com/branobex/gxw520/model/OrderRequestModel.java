/*
 * Holds the parameters of an order submission as plain strings: payment, balance, surplus, bonus,
 * invoice and shipping values, plus ids such as addr_id, userid and rec_id. Each accessor reads or
 * writes its field directly, with no checks or conversion. Any field never set stays null. Every
 * value, numbers and flags included, passes through exactly as the caller formats it.
 */
package com.branobex.gxw520.model;

/**
 * 订单提交的对象
 */
public class OrderRequestModel {
    private String paypw;
    private String balance;
    private String bonus_id;
    private String inv_payee;//发票抬头
    /**
     * is_ship_insure and is_flagship are strings rather than booleans. The accepted values are
     * whatever the receiving side expects, and nothing here checks them.
     */
    private String is_ship_insure;
    private String is_flagship;
    private String surplus;
    private String inv_content;//发票内容
    private String shipping;
    private String webtype;
    private String addr_id;
    /**
     * Balance and surplus are strings, so any arithmetic must parse them first, for example
     * turning "12.50" into 12.5.
     */
    public String getBalance() {return balance; }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIs_ship_insure() {
        return is_ship_insure;
    }

    public void setIs_ship_insure(String is_ship_insure) {
        this.is_ship_insure = is_ship_insure;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    /**
     * Declared below accessors that already use invoice_id; Java allows a method to refer to a
     * field declared later in the class.
     */
    private String invoice_id;
    private String userid;
    private String rec_id;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getWebtype() {
        return webtype;
    }

    public void setWebtype(String webtype) {
        this.webtype = webtype;
    }

    public String getInv_content() { return inv_content; }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getPaypw() {
        return paypw;
    }

    public void setPaypw(String paypw) {
        this.paypw = paypw;
    }

    public String getIs_flagship() {
        return is_flagship;
    }

    public void setIs_flagship(String is_flagship) {
        this.is_flagship = is_flagship;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }
}
