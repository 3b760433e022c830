/*
 * Wallet snapshot made of a list of ad entries plus balance and credit figures. Nine figures are
 * stored as strings and shoppingScore as a double. The accessors pass values through without
 * parsing or formatting the amounts.
 */
package com.branobex.gxw520.model;

import java.util.List;

public class MyPurseData {

    /**
     * Has no initializer, so walletAd is null until set, unlike the list in ChildBanner.
     */
    private List<ShoppingMallHomeData.IndexAdOneBean> walletAd;
    /**
     * Accessor casing varies across these fields (getDMoney, getdCredit, gettCredit), so check the
     * exact method name before calling one.
     */
    private String dMoney;
    private String sCredit;
    private String vMoney;
    private String cashMoney;
    private String tCredit;
    private String dCredit;
    /**
     * The only numeric field, 0.0 when never set, while each string amount defaults to null.
     */
    private double shoppingScore;
    private String userMoney;
    private String bonusCount;

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public List<ShoppingMallHomeData.IndexAdOneBean> getWalletAd() {
        return walletAd;
    }

    public void setWalletAd(List<ShoppingMallHomeData.IndexAdOneBean> walletAd) {
        this.walletAd = walletAd;
    }

    public double getShoppingScore() {
        return shoppingScore;
    }

    public void setShoppingScore(double shoppingScore) {
        this.shoppingScore = shoppingScore;
    }

    /**
     * JavaBeans introspection reads getdCredit and gettCredit as the properties dCredit and
     * tCredit. By the same rule, getDMoney, getSCredit and getVMoney become DMoney, SCredit and
     * VMoney, since a name whose first two letters are capitals keeps its case.
     */
    public String getdCredit() {
        return dCredit;
    }

    public void setdCredit(String dCredit) {
        this.dCredit = dCredit;
    }

    public String gettCredit() {
        return tCredit;
    }

    public void settCredit(String tCredit) {
        this.tCredit = tCredit;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getVMoney() {
        return vMoney;
    }

    public void setVMoney(String vMoney) {
        this.vMoney = vMoney;
    }

    public String getSCredit() {
        return sCredit;
    }

    public void setSCredit(String sCredit) {
        this.sCredit = sCredit;
    }

    public String getDMoney() {
        return dMoney;
    }

    public void setDMoney(String dMoney) {
        this.dMoney = dMoney;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(String bonusCount) {
        this.bonusCount = bonusCount;
    }
}
