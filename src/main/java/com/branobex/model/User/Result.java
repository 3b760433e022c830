/*
 * Holds the logged-in user's profile read from JSON and stores it as a row of the ActiveAndroid
 * table login, with saving and loading inherited from Model. Each field carries Column, so
 * ActiveAndroid persists it, and Expose, so Gson reads it. Amounts are primitive doubles
 * defaulting to 0.0, while userid, fid and the counters dfk, dsh and dpl are boxed Integers that
 * stay null when absent.
 */
package com.branobex.model.User;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "login")
public class Result extends Model implements Serializable {

    /**
     * Columns without a name attribute take the field name, so renaming any field here changes
     * both its column in the login table and, unless SerializedName is set, the JSON key it reads.
     */
    @Column
    @Expose
    private Boolean result;
    @Column
    @Expose
    private Integer userid;
    @Column
    @Expose
    private String username;
    @Column
    @Expose
    private Integer fid;
    @Column
    @Expose
    private double credit;
    /**
     * SerializedName changes only the JSON key to o_num; the column keeps the field name oNum.
     */
    @SerializedName("o_num")
    @Column
    @Expose
    private double oNum;
    @SerializedName("o_nums")
    @Column
    @Expose
    private double oNums;
    @Column
    @Expose
    private double maxcredit;
    @SerializedName("d_credit")
    @Column
    @Expose
    private double dCredit;

    @Column
    @Expose
    private String code;
    @Column
    @Expose
    private double grade;
    @SerializedName("s_credit")
    @Column
    @Expose
    private double sCredit;
    @Column
    @Expose
    private double fenhong;
    @Column
    @Expose
    private double hfenhong;
    @Column
    @Expose
    private double hb;
    @Column
    @Expose
    private Integer dfk;
    @Column
    @Expose
    private Integer dsh;
    @Column
    @Expose
    private Integer dpl;

    @Column
    @Expose
    private String avatar;
    @Column
    @Expose
    private String telephone;
    @Column
    @Expose
    private Integer fstyle;
    @Column
    @Expose
    private String tel;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public double getCredit() {
        return credit;
    }

    /**
     * This setter and setONum, setONums, setMaxcredit, setDCredit, setGrade and setSCredit unbox
     * an Integer and widen it into a double field, so null throws NullPointerException and
     * fractions cannot be set through them, though Gson writes fractional JSON values straight
     * into the fields.
     */
    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public double getONum() {
        return oNum;
    }

    public void setONum(Integer oNum) {
        this.oNum = oNum;
    }

    public double getONums() {
        return oNums;
    }

    public void setONums(Integer oNums) {
        this.oNums = oNums;
    }

    public double getMaxcredit() {
        return maxcredit;
    }

    public void setMaxcredit(Integer maxcredit) {
        this.maxcredit = maxcredit;
    }

    public double getDCredit() {
        return dCredit;
    }

    public void setDCredit(Integer dCredit) {
        this.dCredit = dCredit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public double getSCredit() {
        return sCredit;
    }

    public void setSCredit(Integer sCredit) {
        this.sCredit = sCredit;
    }

    public double getFenhong() {
        return fenhong;
    }

    /**
     * Unlike the Integer setters, setFenhong, setHfenhong and setHb take a double, so fractional
     * values pass through unchanged.
     */
    public void setFenhong(double fenhong) {
        this.fenhong = fenhong;
    }

    public double getHfenhong() {
        return hfenhong;
    }

    public void setHfenhong(double hfenhong) {
        this.hfenhong = hfenhong;
    }

    public double getHb() {
        return hb;
    }

    public void setHb(double hb) {
        this.hb = hb;
    }

    /**
     * Returns null, not 0, when the JSON had no dfk key; unboxing the result into an int then
     * throws NullPointerException.
     */
    public Integer getDfk() {
        return dfk;
    }

    public void setDfk(Integer dfk) {
        this.dfk = dfk;
    }

    public Integer getDsh() {
        return dsh;
    }

    public void setDsh(Integer dsh) {
        this.dsh = dsh;
    }

    public Integer getDpl() {
        return dpl;
    }

    public void setDpl(Integer dpl) {
        this.dpl = dpl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Reads the avatar field, which Gson fills from the JSON key avatar, so the accessor name
     * differs from the stored key.
     */
    public String getimageUrl() {
        return avatar;
    }

    public void setimageUrl(String headimage) {
        this.avatar = headimage;
    }

    /**
     * Reads fstyle, filled from the JSON key fstyle, through the getfState name.
     */
    public Integer getfState() {
        return fstyle;
    }

    public void setfState(Integer fstate) {
        this.fstyle = fstate;
    }

    /**
     * telephone and tel are separate fields and columns; this pair reads and writes telephone
     * only.
     */
    public String gettelephone() {
        return telephone;
    }

    public void settelephone(String telephone) {
        this.telephone = telephone;
    }
}
