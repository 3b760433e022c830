package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情里的交易记录
 */
public class Orderpre {

    /**
     * Integer fields, so a fractional value for credit, o_num, o_nums or d_credit makes Gson's
     * parse fail, and an absent key leaves null.
     */
    @Expose
    private Integer credit;
    @SerializedName("o_num")
    @Expose
    private Integer oNum;
    @SerializedName("o_nums")
    @Expose
    private Integer oNums;
    @SerializedName("d_credit")
    @Expose
    private Integer dCredit;
    /**
     * Starts empty; an absent mytbcolist key gives no rows.
     */
    @Expose
    private List<Mytbcolist> mytbcolist = new ArrayList<Mytbcolist>();
    
    /**
     * Filled from the result key but read and written through getisdelete and setisdelete; being
     * primitive, it is false when the key is absent.
     */
    @Expose
    private boolean result;

    /**
     * 
     * @return
     *     The credit
     */
    public Integer getCredit() {
        return credit;
    }

    /**
     * 
     * @param credit
     *     The credit
     */
    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    /**
     * 
     * @return
     *     The oNum
     */
    public Integer getONum() {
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
    public Integer getONums() {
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
    public Integer getDCredit() {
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
     *     The mytbcolist
     */
    public List<Mytbcolist> getMytbcolist() {
        return mytbcolist;
    }

    /**
     * 
     * @param mytbcolist
     *     The mytbcolist
     */
    public void setMytbcolist(List<Mytbcolist> mytbcolist) {
        this.mytbcolist = mytbcolist;
    }
    /**
    *
    * @return
    *     The result
    */
   public boolean getisdelete() {
       return result;
   }

   /**
    *
    * @param result
    *     The result
    */
   public void setisdelete(boolean result) {
       this.result = result;
   }
}
