package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 个人详情里的交易记录
 */
public class Myjfczlist {

    /**
     * Same fields and types as Myjfdhlist, so the two can be kept in step if the response changes.
     */
    @Expose
    private String content;
    /**
     * Numeric fields are boxed, so each is null when its key is missing; unboxing one into a
     * primitive then throws.
     */
    @Expose
    private Double num;
    @Expose
    private Double ytbc;
    @Expose
    private Double ntbc;
    @Expose
    private String time;
    /**
     * fid is an Integer, so a value with a fractional part in the JSON makes Gson's parse fail
     * instead of being rounded.
     */
    @Expose
    private Integer fid;

    /**
     * 
     * @return
     *     The content
     */
    public String getContent() {
        return content;
    }

    /**
     * 
     * @param content
     *     The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 
     * @return
     *     The num
     */
    public Double getNum() {
        return num;
    }

    /**
     * 
     * @param num
     *     The num
     */
    public void setNum(Double num) {
        this.num = num;
    }

    /**
     * 
     * @return
     *     The ytbc
     */
    public Double getYtbc() {
        return ytbc;
    }

    /**
     * 
     * @param ytbc
     *     The ytbc
     */
    public void setYtbc(Double ytbc) {
        this.ytbc = ytbc;
    }

    /**
     * 
     * @return
     *     The ntbc
     */
    public Double getNtbc() {
        return ntbc;
    }

    /**
     * 
     * @param ntbc
     *     The ntbc
     */
    public void setNtbc(Double ntbc) {
        this.ntbc = ntbc;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return time;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 
     * @return
     *     The fid
     */
    public Integer getFid() {
        return fid;
    }

    /**
     * 
     * @param fid
     *     The fid
     */
    public void setFid(Integer fid) {
        this.fid = fid;
    }

}
