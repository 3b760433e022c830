/*
 * Holds one user's account summary from the server's user centre, filled from JSON by Gson and
 * read back through plain getters and setters with no logic between them. Every field carries
 * @Expose, so it maps the same whether or not the Gson instance is built to skip unexposed fields.
 * @SerializedName gives the JSON key where it differs from the field name; elsewhere the field
 * name itself is the key. Primitive double fields read as 0.0 when their key is absent or null,
 * while Integer, Double and Boolean fields stay null, so only the wrapper fields can tell
 * "missing" from "zero".
 */
package com.branobex.model.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*用户中心用户部分信息*/
public class UserInfo {
	
	@Expose
	private String username;
	@Expose
	private Integer vip;
	@Expose
	private String nickname;
	/**
	 * A wrapper Double, so a response without this key leaves it null rather than 0.0; that
	 * null-or-present difference is what getTbcprice's own doc relies on.
	 */
	@Expose//判断是否是代理
	private Double tbcprice;
	@Expose
	private String accumulation;
	/**
	 * Counts are kept as text: Gson stores a JSON number here as its string form, for example 3
	 * becomes "3", so callers must parse before comparing or adding, and a missing key gives null.
	 */
	@Expose//待付款数量
	private String pay_count;
	@Expose//待收货数量
	private String confirmed_count;
	@Expose//优惠券数量
	private String bonus;
	/**
	 * Primitive, so an absent or null JSON value leaves 0.0 and cannot be told apart from a real
	 * balance of zero.
	 */
	@Expose//本地生活积分
	private double credit;
	@Expose//家具消费券
	private double t_credit;
	/**
	 * The field name and the JSON key differ, so the field can be renamed freely but changing the
	 * annotation value changes which key is read.
	 */
	@SerializedName("s_credit")//升级M值(积分系统升级积分)
	@Expose
	private double sCredit;
	@SerializedName("d_credit")@Expose
	private double dCredit;
	@Expose
	private String qq;
	@SerializedName("e_mail")@Expose
	private String eMail;
	@Expose
	private Integer sex;
	@Expose
	private String birthday;
	@SerializedName("o_num")@Expose
	private Integer oNum;
	@Expose
	private Double maxcredit;
	@Expose
	private Double Earnings;
	@Expose
	private String time;
	@SerializedName("ss_credit")@Expose
	private Double ssCredit;
	/**
	 * A wrapper Integer, so it is null when the key is missing; unboxing it into an int at that
	 * point throws NullPointerException.
	 */
	@Expose//0普通1代理者
	private Integer fstyle;
	@Expose//升级还需购买金额
	private Double distanceCredit;
	@Expose//产品返利总额
	private double fenhong;
	@Expose
	private String code;
	/**
	 * Both grade and grade1 are wrapper Doubles and stay null when the server omits them.
	 */
	@Expose//是否可以升级
	private Double grade;
	@Expose//是否可以升级
	private Double grade1;
	@Expose//产品返利可提现总额
	private double hfenhong;
	@Expose//充值余额
	private double hb;
	/**
	 * Reads regionname, declared just below; declaration order has no effect on Java access or on
	 * Gson's mapping, and the JSON key here is regionname with no underscore.
	 */
	public String getRegionName() {
		return regionname;
	}

	public void setRegionName(String regionname) {
		this.regionname = regionname;
	}

	@Expose//地区名
	private String regionname ;
	/**
	 * Its accessors are named getInviteName and setInviteName, but Gson still reads and writes the
	 * JSON key yaoqingname.
	 */
	@Expose
	private String yaoqingname ;
	
	/**
	 * @return The inviteName
	 */
	public String getInviteName() {
		return yaoqingname;
	}

	/**
	 * @param yaoqingname The inviteName
	 */
	public void setInviteName(String yaoqingname) {
		this.yaoqingname = yaoqingname;
	}
	
	
	/**
	 * Read by getUserMoney, but written only by the setBankCard(double) overload further down;
	 * there is no method named setUserMoney.
	 */
	@Expose
	private double user_money;
	@Expose
	private double frozen_money;
	
	public double getFrozenMoney() {
		return frozen_money;
	}

	public void setFrozenMoney(double frozen_money) {
		this.frozen_money = frozen_money;
	}

	public double getUserMoney() {
		return user_money;
	}

	/**
	 * Overloads are chosen by argument type: a double, or an int widened to double, lands in
	 * user_money here, while a String goes to the other setBankCard and lands in bank_card.
	 */
	public void setBankCard(double user_money) {
		this.user_money = user_money;
	}
	
	@Expose
	private String bank_card;
	/**
	 * 银行卡号
	 * @return
	 */
	public String getBankCard() {
		return bank_card;
	}

	/**
	 * 银行卡号
	 */
	public void setBankCard(String bank_card) {
		this.bank_card = bank_card;
	}
	
	/**
	 * 优惠券个数
	 * @return
	 */
	public String getBonusNum() {
		return bonus;
	}

	/**
	 * 优惠券个数
	 * param bonusNum
	 */
	public void setBonusNum(String bonus) {
		this.bonus = bonus;
	}
	
	/**
	 * The JSON key not_comment backs getCommentNum and setCommentNum, and like the other counts it
	 * is held as text.
	 */
	@Expose
	private String not_comment;
	/**
	 * 获取发表评论信息个数
	 * @return
	 */
	public String getCommentNum() {
		return not_comment;
	}

	/**
	 * The commentNum
	 * 获取发表评论信息个数
	 */
	public void setCommentNum(String not_comment) {
		this.not_comment = not_comment;
	}
	
	/**
	 * 待收货订单数量
	 * @return
	 */
	public String getConfirmedNum() {
		return confirmed_count;
	}

	/**
	 * 待收货订单数量
	 * param confirmedNum
	 */
	public void setConfirmedNum(String confirmed_count) {
		this.confirmed_count = confirmed_count;
	}
	
	/**
	 * 未支付订单数量
	 * @return
	 */
	public String getPayNum() {
		return pay_count;
	}

	/**
	 * 未支付订单数量
	 * param payNum
	 */
	public void setPayNum(String pay_count) {
		this.pay_count = pay_count;
	}
	
	@Expose
	private String yqm_url;
	/**
	 *  获取邀请码地址
	 */
	public String getInviteUrl() {
		return yqm_url;
	}

	public void setInviteUrl(String yqm_url) {
		this.yqm_url = yqm_url;
	}
	
	/**
	 * The server's message text, read from the key msg_info.
	 */
	@Expose
	private String msg_info;
	/**
	 * 返回服务端提示信息
	 * @return
	 */
	public String getMsg() {
		return msg_info;
	}

	/**
	 * 返回服务端提示信息
	 * param msg
	 */
	public void setMsg(String msg_info) {
		this.msg_info = msg_info;
	}
	
	/**
	 * A wrapper Boolean that is null when the key is missing, so writing if (info.getResult())
	 * throws NullPointerException on such a response; Boolean.TRUE.equals(getResult()) treats null
	 * as false.
	 */
	@Expose
	private Boolean result;
	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
	
	@Expose
	private Integer userid;
	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Expose
	private String telephone;
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	@Expose
	private Integer userStyle;
	public Integer getUserStyle() {
		return userStyle;
	}

	public void setUserStyle(Integer userStyle) {
		this.userStyle = userStyle;
	}
	
	@Expose
	private Integer fid;
	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}
	
	
	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	/**
	 * oNum is read from o_num, while oNums below is read from o_nums; the two keys differ only by
	 * the trailing s.
	 */
	public Integer getONum() {
		return oNum;
	}

	public void setONum(Integer oNum) {
		this.oNum = oNum;
	}
	@SerializedName("o_nums")@Expose
	private Integer oNums;
	/**
	 * @return The oNums
	 */
	public Integer getONums() {
		return oNums;
	}

	/**
	 * @param oNums The o_nums
	 */
	public void setONums(Integer oNums) {
		this.oNums = oNums;
	}

	/**
	 * A Double here, whereas Userlist declares its maxcredit as Integer.
	 */
	public Double getMaxcredit() {
		return maxcredit;
	}

	public void setMaxcredit(Double maxcredit) {
		this.maxcredit = maxcredit;
	}

	public double getDCredit() {
		return dCredit;
	}

	public void setDCredit(double dCredit) {
		this.dCredit = dCredit;
	}

	/**
	 * 普通会员编号
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * set普通会员编号
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 判断是否能升级代理者
	 * @return
	 */
	public Double getGrade() {
		return grade;
	}

	/**
	 * set判断是否能升级代理者
	 */
	public void setGrade(Double grade) {
		this.grade = grade;
	}

	/**
	 * 产品返利M值
	 * @return
	 */
	public double getSCredit() {
		return sCredit;
	}

	public void setSCredit(double sCredit) {
		this.sCredit = sCredit;
	}
	
	public Double getSsCredit() {
		return ssCredit;
	}

	public void setSsCredit(Double ssCredit) {
		this.ssCredit = ssCredit;
	}

	public double getFenhong() {
		return fenhong;
	}

	public void setFenhong(double fenhong) {
		this.fenhong = fenhong;
	}

	public double getHfenhong() {
		return hfenhong;
	}

	public void setHfenhong(double hfenhong) {
		this.hfenhong = hfenhong;
	}

	/**
	 * 充值余额
	 * @return
	 */
	public double getHb() {
		return hb;
	}

	public void setHb(double hb) {
		this.hb = hb;
	}

	public double getTCredit() {
		return t_credit;
	}

	public void setTCredit(double t_credit) {
		this.t_credit = t_credit;
	}

	/**
	 * 用户头像地址
	 * @return
	 */
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 是否为代理者
	 * 1代理者
	 * @return
	 */
	public Integer getFstyle() {
		return fstyle;
	}

	public void setFstyle(Integer fstyle) {
		this.fstyle = fstyle;
	}

	/**
	 * 距离升级代理者所需钱数
	 * 钱数
	 * @return
	 */
	public Double getGrade1() {
		return grade1;
	}

	public void setGrade1(Double grade1) {
		this.grade1 = grade1;
	}

	/**
	 * 会员等级 0普通会员 1vip会员 2代理者
	 * @return
	 */
	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	/**
	 * 升级代理所剩额度
	 * @return
	 */
	public Double getDistanceCredit() {
		return distanceCredit;
	}

	public void setDistanceCredit(Double distanceCredit) {
		this.distanceCredit = distanceCredit;
	}

	/**
	 * 返回值存在，则用户是代理
	 * @return
	 */
	public Double getTbcprice() {
		return tbcprice;
	}

	public void setTbcprice(Double tbcprice) {
		this.tbcprice = tbcprice;
	}
	
	/**
	 * 昵称
	 * @return
	 */
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 生日
	 * @return
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * QQ
	 * @return
	 */
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	/**
	 * 邮箱
	 * @return
	 */
	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	/**
	 * 1男 2女
	 * @return
	 */
	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * 服务器时间 Y-m-d H:i:s
	 * @return
	 */
	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	/**
	 * 会话id
	 * @return
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * These three fields are declared after their accessors; only logintime and avatar take their
	 * field names as keys, while sessionId is read from session_id.
	 */
	@Expose
	private String logintime;
	@SerializedName("session_id")
	@Expose
	private String sessionId;
	@Expose
	private String avatar;
	
	/**
	 * Backed by the capitalised field Earnings, which is null when the server omits it.
	 */
	public Double getEarnings() {
		return Earnings;
	}

	public void setEarnings(Double Earnings) {
		this.Earnings = Earnings;
	}

	/**
	 * 服务器时间 Y.m.d
	 * @return
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 用户累计获得
	 * @return
	 */
	public String getAccumulation() {
		return accumulation;
	}

	public void setAccumulation(String accumulation) {
		this.accumulation = accumulation;
	}



	
}
