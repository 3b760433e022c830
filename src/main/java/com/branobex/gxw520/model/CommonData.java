/*
 * Serves as one shared shape for many small requests and answers, so which fields matter depends
 * entirely on the call. Request fields are write-only through setters and answer fields read-only
 * through getters; the few with both, such as rec_id, content, money and status, travel both ways.
 * With no annotations, each field name is its JSON key. An instance keeps every value set on it,
 * so a reused object carries earlier fields into the next request.
 */
package com.branobex.gxw520.model;

/**
 * Generic request and answer bag. Screens set the fields a request needs and send new Gson().toJson(this);
 * answers with only result/message (and a few single values) are parsed back into it.
 * Numbers and the result flag are boxed so that a request carries only the fields its caller set:
 * Gson leaves null fields out of the JSON it writes.
 */
public class CommonData {

    /**
     * Boxed, so an answer without a result key leaves null. Unboxing it into a boolean, as in if
     * (data.getResult()), then throws NullPointerException.
     */
    private Boolean result;
    private String message;
    /**
     * Boxed like result, so an answer without num reads null; cart_num beside it is text.
     */
    private Integer num;
    private String cart_num;
    private String token;
    private String msg;
    private String rec_id;
    private String id;
    /**
     * userid, user_id and userId are three separate JSON keys. Setting one fills none of the
     * others, and only the ones that were set are written.
     */
    private String userid;
    private String user_id;
    private String goods_id;
    private String goodsfrom;
    private String type_money;
    private String type_id;
    private String tel;
    private String pw;
    private String smscode;
    private String code;
    private String intro;
    /**
     * page and pageSize stay out of the JSON until set. setPage and setPageSize take int, so once
     * called they always send a number, 0 included.
     */
    private Integer page;
    private Integer pageSize;
    /**
     * Boxed number read from answers, null when the key is absent.
     */
    private Integer bank;
    private String keyword;
    private String cat_id;
    private String content;
    private String rule;
    private String t_money;
    private String j_money;
    private String y_money;
    private Integer userStyle;
    private String title;
    private String image;
    private String url;
    private String number;
    private String userId;
    private String recId;
    private Integer isCheck;
    private String money;
    private Integer is_flagship;
    private String return_num;
    private String cause_id;
    private String return_type;
    private String return_brief;
    /**
     * Each image slot is its own key, and a slot never set is left out of the JSON rather than
     * sent empty.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String rg_id;
    private String article_id;
    private String truename;
    private String cardid;
    private String type;
    private String mobile;
    private String ret_id;
    private Integer inv_type;
    private String invoice_id;
    private String regionid;
    private String uptoken;
    private String nickname;
    private String username;
    private String birthday;
    private String sex;
    private String avatar;
    private String name;
    private String bankName;
    private String bankCard;
    private String orderId;
    private String open_id;
    private String telephone;
    private String client_id;
    private String sms_code;
    private String version;
    private Integer status;
    private String payPd;
    /**
     * smscode, sms_code and smsCode are distinct keys, like order_id and orderId, and rec_id and
     * recId. The setter called decides which key the request carries.
     */
    private String smsCode;
    private String bankCode;
    private String bankId;
    private String idCard;
    private String desc;
    private String spec;
    private Integer isBuyNow;
    private String order_id;

    public Boolean getResult() {
        return result;
    }

    /**
     * Same field as getResult, and both return null when the answer had no result, so compare with
     * Boolean.TRUE instead of unboxing.
     */
    public Boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Integer getNum() {
        return num;
    }

    public String getCart_num() {
        return cart_num;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoodsfrom(String goodsfrom) {
        this.goodsfrom = goodsfrom;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * The int is boxed on assignment, and no setter accepts null, so a set field cannot be cleared
     * on this instance. A request without it needs a fresh CommonData.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getBank() {
        return bank;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRule() {
        return rule;
    }

    /**
     * t_money, j_money and y_money are read as text, so totals need parsing before any arithmetic.
     */
    public String getT_money() {
        return t_money;
    }

    public String getJ_money() {
        return j_money;
    }

    public String getY_money() {
        return y_money;
    }

    public Integer getUserStyle() {
        return userStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    /**
     * Boxed like page: once set, isCheck is serialized on every later toJson of this object.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setIs_flagship(int is_flagship) {
        this.is_flagship = is_flagship;
    }

    public void setReturn_num(String return_num) {
        this.return_num = return_num;
    }

    public void setCause_id(String cause_id) {
        this.cause_id = cause_id;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public void setReturn_brief(String return_brief) {
        this.return_brief = return_brief;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getRg_id() {
        return rg_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRet_id(String ret_id) {
        this.ret_id = ret_id;
    }

    /**
     * inv_type is boxed but set from an int, so a request that calls this always carries the key.
     */
    public void setInv_type(int inv_type) {
        this.inv_type = inv_type;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    /**
     * Read-only: uptoken is only taken from answers, and no setter sends it.
     */
    public String getUptoken() {
        return uptoken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One of the few fields with both accessors. A request can set it, and getStatus on a parsed
     * answer returns null when the key is absent.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setPayPd(String payPd) {
        this.payPd = payPd;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Read-only text from answers; nothing in this class sets desc.
     */
    public String getDesc() {
        return desc;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Same boxing as the other int setters: after this call isBuyNow is always sent, even as 0.
     */
    public void setIsBuyNow(int isBuyNow) {
        this.isBuyNow = isBuyNow;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
