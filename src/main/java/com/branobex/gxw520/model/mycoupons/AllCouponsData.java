/*
 * Gson-mapped coupon listing that holds an optional new-registration bonus, a page of bonus
 * entries read from "bonus_list", and a total page count. Fields marked @Expose are only read or
 * written when Gson is configured to honor that annotation.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllCouponsData {

    @SerializedName("new_register_bonus")
    @Expose
    private NewRegisterBonus newRegisterBonus;


    /**
     * Starts as an empty list, so a response without "bonus_list" still yields a non-null list. An
     * explicit JSON null or a null setter argument leaves it null.
     */
    @SerializedName("bonus_list")
    @Expose
    private java.util.List<AllBonusList> bonusList = new ArrayList<>();

    public java.util.List<AllBonusList> getBonusList() {
        return bonusList;
    }

    public void setBonusList(java.util.List<AllBonusList> bonusList) {
        this.bonusList = bonusList;
    }

    @Expose
    private Integer totalPage;

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public NewRegisterBonus getNewRegisterBonus() {
        return newRegisterBonus;
    }

    public void setNewRegisterBonus(NewRegisterBonus newRegisterBonus) {
        this.newRegisterBonus = newRegisterBonus;
    }
}
