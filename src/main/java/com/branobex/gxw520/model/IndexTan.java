/*
 * Gson-mapped ad record with six string fields. Four fields come from snake_case JSON keys via
 * @SerializedName, while image and urlid match keys by their field names. The accessors pass
 * values through unchanged and do not parse the codes or the type.
 */
package com.branobex.gxw520.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndexTan {

    /**
     * adCode1 and adCode map to the separate keys ad_code1 and ad_code, and neither value is
     * derived from the other here.
     */
    @SerializedName("ad_code1")
    @Expose
    private String adCode1;
    @SerializedName("ad_code")
    @Expose
    private String adCode;
    @SerializedName("ad_name")
    @Expose
    private String adName;
    @SerializedName("is_type")
    @Expose
    private String isType;
    @Expose
    private String image;
    @Expose
    private String urlid;

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The adName
     */
    public String getAdName() {
        return adName;
    }

    /**
     * @param adName The ad_name
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * @return The urlid
     */
    public String getUrlid() {
        return urlid;
    }

    /**
     * @param urlid The urlid
     */
    public void setUrlid(String urlid) {
        this.urlid = urlid;
    }

    /**
     * @return The isType
     */
    public String getIsType() {
        return isType;
    }

    /**
     * @param isType The is_type
     */
    public void setIsType(String isType) {
        this.isType = isType;
    }

    /**
     * The two code accessors follow the same pass-through pattern as the documented ones above and
     * carry no Javadoc.
     */
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdCode1() {
        return adCode1;
    }

    public void setAdCode1(String adCode1) {
        this.adCode1 = adCode1;
    }
}
