package com.branobex.model.User;

/**
 * 个人详情里的积分预购记录：订单编号、积分数和时间，字段同 Mytbcolist
 */
public class Myorderlist extends Mytbcolist {
}
