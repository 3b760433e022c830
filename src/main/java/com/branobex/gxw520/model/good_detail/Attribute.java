/*
 * Represents one attribute value of a goods item, bound from JSON by Gson. It implements
 * Serializable, and its fields are all String, boolean or double, so Java serialization can write
 * it without further types. It carries two separate selection markers: the checked string taken
 * from the JSON, and the boolean isCheck, read and written through getIsCheck/setIsCheck.
 */
package com.branobex.gxw520.model.good_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attribute implements Serializable {

    @SerializedName("attr_id")
    @Expose
    private String attrId;
    @SerializedName("attr_value")
    @Expose
    private String attrValue;
    @SerializedName("attr_sort")
    @Expose
    private String attrSort;
    @Expose
    private String label;
    @Expose
    private String id;
    /**
     * The key img_flie is matched exactly as spelled, so renaming it on either side breaks the
     * binding.
     */
    @SerializedName("img_flie")
    @Expose
    private String imgFlie;
    @SerializedName("img_site")
    @Expose
    private String imgSite;
    @Expose
    private String checked;

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    @Expose
    private boolean isCheck;

    @Expose
    private String price;
    /**
     * Parsed as a double while price stays a String. A missing format_price leaves 0.0, and a
     * non-numeric value makes the Gson parse fail.
     */
    @SerializedName("format_price")
    @Expose
    private double formatPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgFlie() {
        return imgFlie;
    }

    public void setImgFlie(String imgFlie) {
        this.imgFlie = imgFlie;
    }

    public String getImgSite() {
        return imgSite;
    }

    public void setImgSite(String imgSite) {
        this.imgSite = imgSite;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getAttrSort() {
        return attrSort;
    }

    public void setAttrSort(String attrSort) {
        this.attrSort = attrSort;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getFormatPrice() {
        return formatPrice;
    }

    public void setFormatPrice(double formatPrice) {
        this.formatPrice = formatPrice;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

}
