/*
 * Gson data holder for a small shop profile: a name, two text fields keyed check_sellername and
 * shopname_audit, and three more strings keyed shop_logo, logo_thumb and brand_thumb. Each field
 * maps to the snake_case key in its @SerializedName, and Gson sets the fields directly by
 * reflection rather than through the setters.
 */
package com.branobex.model.StoreDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreShopinfo {

    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("check_sellername")
    @Expose
    private String checkSellername;
    /**
     * Both fields are kept as raw Strings; nothing here converts or validates them, and each is
     * null when its key is absent.
     */
    @SerializedName("shopname_audit")
    @Expose
    private String shopnameAudit;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("logo_thumb")
    @Expose
    private String logoThumb;
    @SerializedName("brand_thumb")
    @Expose
    private String brandThumb;

    /**
     * Every accessor reads or replaces one field with no checks, so a setter also accepts null.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCheckSellername() {
        return checkSellername;
    }

    public void setCheckSellername(String checkSellername) {
        this.checkSellername = checkSellername;
    }

    public String getShopnameAudit() {
        return shopnameAudit;
    }

    public void setShopnameAudit(String shopnameAudit) {
        this.shopnameAudit = shopnameAudit;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }

    public String getBrandThumb() {
        return brandThumb;
    }

    public void setBrandThumb(String brandThumb) {
        this.brandThumb = brandThumb;
    }

}
