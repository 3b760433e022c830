/*
 * Carries a goods description and its specifications text as a Gson-mapped bean, with plain
 * getters and setters to read or replace either field after parsing.
 */
package com.branobex.model.Detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsDesc {

    @Expose
    private String desc;
    /**
     * Gson maps this field to the JSON key goods_specifications, while desc keeps its own field
     * name as its key.
     */
    @SerializedName("goods_specifications")
    @Expose
    private String goodsSpecifications;

    /**
     * 
     * @return
     *     The desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 
     * @param desc
     *     The desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 
     * @return
     *     The goodsSpecifications
     */
    public String getGoodsSpecifications() {
        return goodsSpecifications;
    }

    /**
     * 
     * @param goodsSpecifications
     *     The goods_specifications
     */
    public void setGoodsSpecifications(String goodsSpecifications) {
        this.goodsSpecifications = goodsSpecifications;
    }

}
