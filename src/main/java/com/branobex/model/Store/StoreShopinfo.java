/*
 * Holds a shop's name, logo and thumbnail values plus the check_sellername and shopname_audit
 * fields, each bound to its snake_case JSON key through @SerializedName. All six fields are
 * Strings with plain getters and setters and no logic, so values arrive as sent, including null
 * for keys missing from the response.
 */
package com.branobex.model.Store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreShopinfo {

    @SerializedName("check_sellername")
    @Expose
    private String checkSellername;
    @SerializedName("shopname_audit")
    @Expose
    private String shopnameAudit;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    /**
     * logo_thumb and brand_thumb are separate keys from shop_logo; each getter returns only its
     * own field, with no fallback to another field when it is empty.
     */
    @SerializedName("logo_thumb")
    @Expose
    private String logoThumb;
    @SerializedName("brand_thumb")
    @Expose
    private String brandThumb;


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * @return The checkSellername
     */
    public String getCheckSellername() {
        return checkSellername;
    }

    /**
     * @param checkSellername The check_sellername
     */
    public void setCheckSellername(String checkSellername) {
        this.checkSellername = checkSellername;
    }

    /**
     * @return The shopnameAudit
     */
    public String getShopnameAudit() {
        return shopnameAudit;
    }

    /**
     * @param shopnameAudit The shopname_audit
     */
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
