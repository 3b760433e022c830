package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 *
 */
public class Myjifen {

    /**
     * Boxed Doubles here, unlike the primitive fields of History with the same keys, so an absent
     * key gives null rather than 0.0 and needs a check before unboxing.
     */
    @Expose
    private Double credit;
    @SerializedName("o_num")
    @Expose
    private Double oNum;
    @SerializedName("o_nums")
    @Expose
    private Double oNums;
    @SerializedName("d_credit")
    @Expose
    private Double dCredit;
    /**
     * The list starts empty, so a missing mytbclist key gives no rows; setMytbclist can still
     * store null.
     */
    @Expose
    private List<Mytbclist> mytbclist = new ArrayList<Mytbclist>();

    /**
     * 
     * @return
     *     The credit
     */
    public Double getCredit() {
        return credit;
    }

    /**
     * 
     * @param credit
     *     The credit
     */
    public void setCredit(Double credit) {
        this.credit = credit;
    }

    /**
     * 
     * @return
     *     The oNum
     */
    public Double getONum() {
        return oNum;
    }

    /**
     * 
     * @param oNum
     *     The o_num
     */
    public void setONum(Double oNum) {
        this.oNum = oNum;
    }

    /**
     * 
     * @return
     *     The oNums
     */
    public Double getONums() {
        return oNums;
    }

    /**
     * 
     * @param oNums
     *     The o_nums
     */
    public void setONums(Double oNums) {
        this.oNums = oNums;
    }

    /**
     * 
     * @return
     *     The dCredit
     */
    public Double getDCredit() {
        return dCredit;
    }

    /**
     * 
     * @param dCredit
     *     The d_credit
     */
    public void setDCredit(Double dCredit) {
        this.dCredit = dCredit;
    }

    /**
     * 
     * @return
     *     The mytbclist
     */
    public List<Mytbclist> getMytbclist() {
        return mytbclist;
    }

    /**
     * 
     * @param mytbclist
     *     The mytbclist
     */
    public void setMytbclist(List<Mytbclist> mytbclist) {
        this.mytbclist = mytbclist;
    }

}
