package com.branobex.model.User;

import com.google.gson.annotations.Expose;

/**
 * 个人详情的fragment和个人详情对应内容一致，数据
 */
public class Myjfdhlist {

    @Expose
    private String content;
    /**
     * num, ytbc and ntbc are boxed Doubles that are null when the key is absent, so unboxing them
     * unchecked throws.
     */
    @Expose
    private Double num;
    @Expose
    private Double ytbc;
    @Expose
    private Double ntbc;
    /**
     * time is kept as the server's text, not parsed into a date, so sorting by it compares
     * strings.
     */
    @Expose
    private String time;
    /**
     * An Integer, so a fractional fid in the JSON makes Gson's parse fail.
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
