/*
 * Gson-mapped page of the user's coupons: a list of text lines, the bonus entries from
 * "bonus_list", a total page count, and three per-type values. The collections are written as
 * java.util.List because this package defines its own class named List.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyCouponsData {

    /**
     * Read from the key "content". It starts empty, so an absent key yields an empty list.
     */
    @Expose
    private java.util.List<String> content = new ArrayList<>();
    /**
     * Holds BonusList entries, unlike AllCouponsData, which maps the same key to AllBonusList.
     */
    @SerializedName("bonus_list")
    @Expose
    private java.util.List<BonusList> bonusList = new ArrayList<>();
    @Expose
    private Integer totalPage;
    /**
     * The three type values are Strings, so callers must parse them before doing any arithmetic. A
     * missing key leaves the field null.
     */
    @SerializedName("type1_num")
    @Expose
    private String type1Num;
    @SerializedName("type2_num")
    @Expose
    private String type2Num;
    @SerializedName("type3_num")
    @Expose
    private String type3Num;

    public String getType2Num() {
        return type2Num;
    }

    public void setType2Num(String type2Num) {
        this.type2Num = type2Num;
    }

    public String getType1Num() {
        return type1Num;
    }

    public void setType1Num(String type1Num) {
        this.type1Num = type1Num;
    }

    public String getType3Num() {
        return type3Num;
    }

    public void setType3Num(String type3Num) {
        this.type3Num = type3Num;
    }

    public java.util.List<String> getContent() {
        return content;
    }

    public void setContent(java.util.List<String> content) {
        this.content = content;
    }

    public java.util.List<BonusList> getBonusList() {
        return bonusList;
    }

    public void setBonusList(java.util.List<BonusList> bonusList) {
        this.bonusList = bonusList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }


}
