/*
 * Holds a user's credit summary and three record lists read from JSON: myjfdhlist, myorderlist and
 * myjfczlist. The four numeric fields are primitive doubles that Gson fills directly, while their
 * setters take Integer, so only whole numbers can be set through them.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class History {

    /**
     * Primitive double, so it reads 0.0 rather than null when the JSON has no credit key; the same
     * holds for oNum, oNums and dCredit.
     */
    @Expose
    private double credit;
    @SerializedName("o_num")
    @Expose
    private double oNum;
    @SerializedName("o_nums")
    @Expose
    private double oNums;
    @SerializedName("d_credit")
    @Expose
    private double dCredit;
    /**
     * The three lists start empty, so each getter returns an empty list when its key is missing
     * from the JSON.
     */
    @Expose
    private List<Myjfdhlist> myjfdhlist = new ArrayList<Myjfdhlist>();
    @Expose
    private List<Myorderlist> myorderlist = new ArrayList<Myorderlist>();
    @Expose
    private List<Myjfczlist> myjfczlist = new ArrayList<Myjfczlist>();

    /**
     * 
     * @return
     *     The credit
     */
    public double getCredit() {
        // Returns the widened value even when set through setCredit, e.g. setCredit(5) makes this
        // return 5.0.
        return credit;
    }

    /**
     * 
     * @param credit
     *     The credit
     */
    public void setCredit(Integer credit) {
        // The Integer is unboxed then widened to double, so passing null throws
        // NullPointerException; setONum, setONums and setDCredit behave the same.
        this.credit = credit;
    }

    /**
     * 
     * @return
     *     The oNum
     */
    public double getONum() {
        return oNum;
    }

    /**
     * 
     * @param oNum
     *     The o_num
     */
    public void setONum(Integer oNum) {
        this.oNum = oNum;
    }

    /**
     * 
     * @return
     *     The oNums
     */
    public double getONums() {
        return oNums;
    }

    /**
     * 
     * @param oNums
     *     The o_nums
     */
    public void setONums(Integer oNums) {
        this.oNums = oNums;
    }

    /**
     * 
     * @return
     *     The dCredit
     */
    public double getDCredit() {
        return dCredit;
    }

    /**
     * 
     * @param dCredit
     *     The d_credit
     */
    public void setDCredit(Integer dCredit) {
        this.dCredit = dCredit;
    }

    /**
     * 
     * @return
     *     The myjfdhlist
     */
    public List<Myjfdhlist> getMyjfdhlist() {
        return myjfdhlist;
    }

    /**
     * 
     * @param myjfdhlist
     *     The myjfdhlist
     */
    public void setMyjfdhlist(List<Myjfdhlist> myjfdhlist) {
        this.myjfdhlist = myjfdhlist;
    }

    /**
     * 
     * @return
     *     The myorderlist
     */
    public List<Myorderlist> getMyorderlist() {
        return myorderlist;
    }

    /**
     * 
     * @param myorderlist
     *     The myorderlist
     */
    public void setMyorderlist(List<Myorderlist> myorderlist) {
        this.myorderlist = myorderlist;
    }

    /**
     * 
     * @return
     *     The myjfczlist
     */
    public List<Myjfczlist> getMyjfczlist() {
        return myjfczlist;
    }

    /**
     * 
     * @param myjfczlist
     *     The myjfczlist
     */
    public void setMyjfczlist(List<Myjfczlist> myjfczlist) {
        this.myjfczlist = myjfczlist;
    }

}
