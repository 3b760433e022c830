/*
 * Holds a user's account profile as Gson maps it from a response: login data, balances and scores,
 * membership card data, order counts per status, store flags and several links. No field has
 * @Expose, and only ss_credit, o_num and o_nums are renamed with @SerializedName. Every other JSON
 * key must therefore equal its field name exactly, underscores and case included. The fields from
 * result onward have getters but no setters, so only reflective mapping fills them. Primitive
 * fields default to 0 or false when a key is missing, while the Boolean, Double and Integer fields
 * stay null.
 */
package com.branobex.gxw520.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /**
     * Ids are primitive ints, so a missing key reads as 0 and cannot be told apart from a real id
     * of 0.
     */
    private int addressid;
    private String avatar;
    private String birthday;
    private String clientId;
    private String code;
    private String comefrom;
    /**
     * The JSON key is the field name dMoney, matched case-sensitively under Gson's default naming.
     * The getter getDMoney differs in case, so renaming the field, not the accessor, changes what
     * is read.
     */
    private double dMoney;
    private  String logintime;
    private String eMail;
    private int fStyle;
    private int fid;
    private int isOperation;
    /**
     * Stored as an int rather than a boolean, so checks compare numbers, and a missing key reads
     * as 0.
     */
    private int isVip;
    private String loginImei;
    private String loginRegion;
    private double money;
    private String nickname;
    private String openId;
    /**
     * A plain double with no range enforced here, where 0.0 also stands for a missing key.
     */
    private double percent;
    private String qq;
    private int regionId;
    private String regionTime;
    private double sCredit;
    private String sessionId;
    private int sex;
    private double shoppingScore;
    private String telephone;
    private String time;
    private int userId;
    private String userName;//用户名
    private int userStyle;
    private String fname;//会员卡名
    private String fcode;//会员卡号
    private  String grade1;//会员等级
    private double totalShoppingScore;//钱袋 累计获得
    private double month_amount;//钱袋本月
    /**
     * Left uninitialised, unlike the lists in the HuiChang models, so it is null whenever the key
     * is absent and must be checked before iterating.
     */
    private List<ShoppingMallHomeData.BannerBean> banner;//icon图片
    /**
     * The JSON key is isHavePay, taken from the field, while the accessors isHavePay and
     * setHavePay follow boolean bean naming. Being primitive, it reads false when the key is
     * missing.
     */
    private boolean isHavePay;//是否支付过

    private String yqm_url;//请填写邀请码

    /**
     * The order counts here are kept as text, so a caller showing a badge or comparing with zero
     * must parse them and handle null or non-numeric values.
     */
    private String pay_count;//代付款订单数
    private String confirmed_count;//代收货订单数
    /**
     * Unlike the neighbouring counts, this one is an int and reads 0 when the key is absent.
     */
    private int not_comment;//待评论订单数
    private String ptuan_mine_link;//我的拼团
    private String return_count;//退款/售后
    private String bonus;//积分
    private String bonusCount;
    private String bank_card;//银行卡
    private String cash_coupon;//现金券

    private String regionname;


    private String all_order;//全部订单
    private String tuan_order;//在线订单
    private String ding_order;//到店购订单
    private String qu_order;//到店提订单
    private String car_order;//汽车订单
    private String o2o_num1;//待付款
    private String o2o_num2;//待提货
    private String o2o_num3;
    private String o2o_num4;


    /**
     * These store values are strings, so checks must compare text such as "1" rather than numbers,
     * and must allow for null when the key is absent.
     */
    private String store_status;// "是否是VIP店",
    private String shop_id;// "所属店ID"
    private String can_change_phone;// 1

    private String store_rule;// 是否同意协议规则
    private String credit_status;// "0"  0 积分制度  1 盈利机制


    /**
     * Both links are stored as received and stay null when the response omits them.
     */
    private String refund_link;
    private String refund_detail_link;

    public double getTotalShoppingScore() {
        return totalShoppingScore;
    }

    public void setTotalShoppingScore(double totalShoppingScore) {
        this.totalShoppingScore = totalShoppingScore;
    }

    /**
     * Accessors for snake_case fields keep the underscore, so the field, its getter and the JSON
     * key share one spelling.
     */
    public double getMonth_amount() {
        return month_amount;
    }

    public void setMonth_amount(double month_amount) {
        this.month_amount = month_amount;
    }

    /**
     * Returns the held list itself rather than a copy, so changes through it alter this object.
     */
    public List<ShoppingMallHomeData.BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<ShoppingMallHomeData.BannerBean> banner) {
        this.banner = banner;
    }

    public String getRefund_link() {
        return refund_link;
    }

    public void setRefund_link(String refund_link) {
        this.refund_link = refund_link;
    }

    public String getRefund_detail_link() {
        return refund_detail_link;
    }

    public void setRefund_detail_link(String refund_detail_link) {
        this.refund_detail_link = refund_detail_link;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(String bonusCount) {
        this.bonusCount = bonusCount;
    }

    public boolean isHavePay() {
        return isHavePay;
    }

    public void setHavePay(boolean havePay) {
        isHavePay = havePay;
    }

    public String getYqm_url() {
        return yqm_url;
    }

    public void setYqm_url(String yqm_url) {
        this.yqm_url = yqm_url;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public double getDMoney() {
        return dMoney;
    }

    public void setDMoney(double dMoney) {
        this.dMoney = dMoney;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public int getFStyle() {
        return fStyle;
    }

    public void setFStyle(int fStyle) {
        this.fStyle = fStyle;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(int isOperation) {
        this.isOperation = isOperation;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getLoginImei() {
        return loginImei;
    }

    public void setLoginImei(String loginImei) {
        this.loginImei = loginImei;
    }

    public String getLoginRegion() {
        return loginRegion;
    }

    public void setLoginRegion(String loginRegion) {
        this.loginRegion = loginRegion;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionTime() {
        return regionTime;
    }

    public void setRegionTime(String regionTime) {
        this.regionTime = regionTime;
    }

    public double getSCredit() {
        return sCredit;
    }

    public void setSCredit(double sCredit) {
        this.sCredit = sCredit;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getShoppingScore() {
        return shoppingScore;
    }

    public void setShoppingScore(double shoppingScore) {
        this.shoppingScore = shoppingScore;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserStyle() {
        return userStyle;
    }

    public void setUserStyle(int userStyle) {
        this.userStyle = userStyle;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getGrade1() {
        return grade1;
    }

    public void setGrade1(String grade1) {
        this.grade1 = grade1;
    }

    public String getPay_count() {
        return pay_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    public String getConfirmed_count() {
        return confirmed_count;
    }

    public void setConfirmed_count(String confirmed_count) {
        this.confirmed_count = confirmed_count;
    }

    public int getNot_comment() {
        return not_comment;
    }

    public void setNot_comment(int not_comment) {
        this.not_comment = not_comment;
    }

    public String getReturn_count() {
        return return_count;
    }

    public void setReturn_count(String return_count) {
        this.return_count = return_count;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getCash_coupon() {
        return cash_coupon;
    }

    public void setCash_coupon(String cash_coupon) {
        this.cash_coupon = cash_coupon;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getAll_order() {
        return all_order;
    }

    public void setAll_order(String all_order) {
        this.all_order = all_order;
    }

    public String getTuan_order() {
        return tuan_order;
    }

    public void setTuan_order(String tuan_order) {
        this.tuan_order = tuan_order;
    }

    public String getDing_order() {
        return ding_order;
    }

    public void setDing_order(String ding_order) {
        this.ding_order = ding_order;
    }

    public String getQu_order() {
        return qu_order;
    }

    public void setQu_order(String qu_order) {
        this.qu_order = qu_order;
    }

    public String getCar_order() {
        return car_order;
    }

    public void setCar_order(String car_order) {
        this.car_order = car_order;
    }

    public String getO2o_num1() {
        return o2o_num1;
    }

    public void setO2o_num1(String o2o_num1) {
        this.o2o_num1 = o2o_num1;
    }

    public String getO2o_num2() {
        return o2o_num2;
    }

    public void setO2o_num2(String o2o_num2) {
        this.o2o_num2 = o2o_num2;
    }

    public String getO2o_num3() {
        return o2o_num3;
    }

    public void setO2o_num3(String o2o_num3) {
        this.o2o_num3 = o2o_num3;
    }

    public String getO2o_num4() {
        return o2o_num4;
    }

    public void setO2o_num4(String o2o_num4) {
        this.o2o_num4 = o2o_num4;
    }

    public String getStore_status() {
        return store_status;
    }

    public void setStore_status(String store_status) {
        this.store_status = store_status;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCan_change_phone() {
        return can_change_phone;
    }

    public void setCan_change_phone(String can_change_phone) {
        this.can_change_phone = can_change_phone;
    }

    public String getStore_rule() {
        return store_rule;
    }

    public void setStore_rule(String store_rule) {
        this.store_rule = store_rule;
    }

    public String getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(String credit_status) {
        this.credit_status = credit_status;
    }

    public String getPtuan_mine_link() {
        return ptuan_mine_link;
    }

    public void setPtuan_mine_link(String ptuan_mine_link) {
        this.ptuan_mine_link = ptuan_mine_link;
    }

    /**
     * Boxed, so an absent key leaves null. Unboxing it, as in if (getResult()), then throws
     * NullPointerException, whereas Boolean.TRUE.equals(getResult()) treats null as false.
     */
    private Boolean result;//旧版接口：请求是否成功
    /**
     * The key read is msg_info, even though the getter is named getMsg.
     */
    private String msg_info;//旧版接口：服务端提示信息

    /**
     * Neither result nor msg_info has a setter, so they change only through reflective mapping
     * such as Gson's.
     */
    public Boolean getResult() {
        return result;
    }

    /**
     * Returns msg_info, which is null when the response carried no message.
     */
    public String getMsg() {
        return msg_info;
    }

    // 旧版接口的积分与余额字段
    private double credit;
    /**
     * Primitive, so it reads 0.0 when absent, unlike ssCredit and tbcprice just below, which stay
     * null.
     */
    private double t_credit;
    /**
     * Renamed so that the JSON key ss_credit fills the camelCase field. Being boxed, it is null
     * when the key is absent.
     */
    @SerializedName("ss_credit")
    private Double ssCredit;
    private Double tbcprice;
    /**
     * o_num and o_nums are separate keys that differ only by the final s, each bound to its own
     * field, so swapping the names would mix up the two values.
     */
    @SerializedName("o_num")
    private Integer oNum;
    @SerializedName("o_nums")
    private Integer oNums;
    private double fenhong;
    /**
     * Capitalised field, so under default naming Gson expects the key Earnings exactly, and a
     * lower-case earnings key would not fill it.
     */
    private Double Earnings;
    /**
     * The getters getUserMoney and getFrozenMoney drop the underscore, but the keys read are still
     * user_money and frozen_money.
     */
    private double user_money;
    private double frozen_money;

    public double getCredit() {
        return credit;
    }

    public double getTCredit() {
        return t_credit;
    }

    /**
     * Returns null when ss_credit was absent, and unboxing that into a double without a check
     * throws NullPointerException.
     */
    public Double getSsCredit() {
        return ssCredit;
    }

    public Double getTbcprice() {
        return tbcprice;
    }

    /**
     * Returns an Integer that is null when o_num is absent, so unbox or compare it only after a
     * null check.
     */
    public Integer getONum() {
        return oNum;
    }

    public Integer getONums() {
        return oNums;
    }

    public double getFenhong() {
        return fenhong;
    }

    /**
     * Returns null when Earnings was absent, unlike getFenhong, which returns 0.0.
     */
    public Double getEarnings() {
        return Earnings;
    }

    public double getUserMoney() {
        return user_money;
    }

    /**
     * Primitive return, so a missing frozen_money key reads as 0.0 and cannot be told apart from a
     * real zero balance.
     */
    public double getFrozenMoney() {
        return frozen_money;
    }
}
