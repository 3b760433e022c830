/*
 * One coupon kind in the coupon center, parsed from JSON. isUser is the only field with a setter,
 * so it is the one value callers can change after parsing.
 */
package com.branobex.gxw520.model.mycoupons;

import com.google.gson.annotations.Expose;

/** 领券中心的一种优惠券 */
public class AllBonusList {

    @Expose
    private String typeId;
    @Expose
    private String typeName;
    @Expose
    private String bonusPic;
    @Expose
    private String shop_name;
    /** "0" 表示不限店铺，其余为店铺 id */
    @Expose
    private String shopId;
    /**
     * Dates stay the strings the server sends, so ordering or expiry checks need parsing first.
     */
    @Expose
    private String useStartDate;
    @Expose
    private String useEndDate;
    /** 0 未领取 */
    @Expose
    private int isUser;
    /** 发放总数与已领数量 */
    @Expose
    private int sum;
    /**
     * This class does not compute what is left. From the counts above it is sum minus userYong:
     * 100 issued and 40 taken leaves 60.
     */
    @Expose
    private int userYong;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBonusPic() {
        return bonusPic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public int getSum() {
        return sum;
    }

    public int getUserYong() {
        return userYong;
    }
}
