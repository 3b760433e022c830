/*
 * Gson data holder for one record with ids, a name, a count, several prices and further text
 * fields. No field has @SerializedName, so every JSON key equals its field name, for example
 * "price1" or "storeuid". Gson fills the fields directly, and every accessor just reads or
 * replaces one field.
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;

public class GoodsRecode {
    @Expose
    private String confirmtime;
    /**
     * id, pnum, storeid, storeuid, style and uid are boxed Integers and are null when their key is
     * missing.
     */
    @Expose
    private Integer id;
    /**
     * mycredit and sscredit are held as text, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    @Expose
    private String mycredit;
    @Expose
    private String oid;
    @Expose
    private String pname;
    @Expose
    private Integer pnum;
    @Expose
    private Double price1;
    @Expose
    private Double price2;
    @Expose
    private String sscredit;
    @Expose
    private Integer storeid;
    @Expose
    private Integer storeuid;
    @Expose
    private Integer style;
    /**
     * Primitive double, unlike price1 and price2: a missing key or a JSON null leaves 0.0 here
     * while the boxed prices stay null, so 0.0 cannot be told apart from an absent value.
     */
    @Expose
    private double tbcprice;
    @Expose
    private Integer uid;
    @Expose
    private String ulevel;
    /**
     * confirmtime and updatetime are plain Strings; no date parsing happens here, so their format
     * is whatever the JSON sends.
     */
    @Expose
    private String updatetime;
    @Expose
    private String yj;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public Double getPrice1() {
        return price1;
    }

    public void setPrice1(Double price1) {
        this.price1 = price1;
    }

    public Double getPrice2() {
        return price2;
    }

    public void setPrice2(Double price2) {
        this.price2 = price2;
    }

    /**
     * The getter and setter pairs are interleaved here, so setsscredit sits beside getmycredit,
     * but each method still touches only the field its name carries.
     */
    public String getmycredit() {
        return mycredit;
    }

    public void setsscredit(String sscredit) {
        this.sscredit = sscredit;
    }

    public String getsscredit() {
        return sscredit;
    }

    public void setmycredit(String mycredit) {
        this.mycredit = mycredit;
    }

    public double getTbcprice() {
        return tbcprice;
    }

    public void setTbcprice(double tbcprice) {
        this.tbcprice = tbcprice;
    }

    public Integer getPnum() {
        return pnum;
    }

    public void setPnum(Integer pnum) {
        this.pnum = pnum;
    }

    public Integer getStoreid() {
        return storeid;
    }

    public void setStoreid(Integer storeid) {
        this.storeid = storeid;
    }

    public Integer getStoreuid() {
        return storeuid;
    }

    public void setStoreuid(Integer storeuid) {
        this.storeuid = storeuid;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUlevel() {
        return ulevel;
    }

    public void setUlevel(String ulevel) {
        this.ulevel = ulevel;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }
}
