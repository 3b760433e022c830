/*
 * Gson data holder for one goods detail object: a string id plus three nested objects, each bound
 * to a JSON key by @SerializedName or, for specification, by its field name. Getters and setters
 * only read and replace references with no checks, so any key missing from the JSON leaves its
 * field null.
 */
package com.branobex.model.DetailFeature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsDetails {

    /**
     * Bound to the JSON key "p_id" and kept as a String, so the id is never parsed as a number.
     */
    @SerializedName("p_id")
    @Expose
    private String pId;
    @SerializedName("graphic_introduction")
    @Expose
    private GraphicIntroduction graphicIntroduction;
    @Expose
    private Specification specification;
    /**
     * Gson looks up the exact key string "aftersale_pakage"; changing that string here would stop
     * this field from being filled.
     */
    @SerializedName("aftersale_pakage")
    @Expose
    private AftersalePakage aftersalePakage;

    /**
     * 
     * @return
     *     The pId
     */
    public String getPId() {
        return pId;
    }

    /**
     * 
     * @param pId
     *     The p_id
     */
    public void setPId(String pId) {
        this.pId = pId;
    }

    /**
     * 
     * @return
     *     The graphicIntroduction
     */
    public GraphicIntroduction getGraphicIntroduction() {
        return graphicIntroduction;
    }

    /**
     * 
     * @param graphicIntroduction
     *     The graphic_introduction
     */
    public void setGraphicIntroduction(GraphicIntroduction graphicIntroduction) {
        this.graphicIntroduction = graphicIntroduction;
    }

    /**
     * 
     * @return
     *     The specification
     */
    public Specification getSpecification() {
        return specification;
    }

    /**
     * 
     * @param specification
     *     The specification
     */
    public void setSpecification(Specification specification) {
        this.specification = specification;
    }

    /**
     * 
     * @return
     *     The aftersalePakage
     */
    public AftersalePakage getAftersalePakage() {
        return aftersalePakage;
    }

    /**
     * 
     * @param aftersalePakage
     *     The aftersale_pakage
     */
    public void setAftersalePakage(AftersalePakage aftersalePakage) {
        this.aftersalePakage = aftersalePakage;
    }

}
