/*
 * One coupon the user holds, parsed from JSON: name, amount, remark, get type, shop id and the
 * start and end dates.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;

/** 我的优惠券中的一张 */
public class BonusList {

    @Expose
    private String typeName;
    /**
     * typeMoney is a string, for example "10", so parse it before any arithmetic.
     */
    @Expose
    private String typeMoney;
    @Expose
    private String remark;
    @Expose
    private String gettype;
    @Expose
    private String shopId;
    /**
     * The snake_case keys use_start_dates and use_end_dates must match the JSON exactly, unlike
     * the camelCase names above.
     */
    @Expose
    private String use_start_dates;
    @Expose
    private String use_end_dates;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeMoney() {
        return typeMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getGettype() {
        return gettype;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUse_start_dates() {
        return use_start_dates;
    }

    public String getUse_end_dates() {
        return use_end_dates;
    }
}
