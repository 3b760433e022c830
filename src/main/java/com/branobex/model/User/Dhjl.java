package com.branobex.model.User;

/** 兑换积分卡记录：字段与 style 同 Gmjfkjl */
public class Dhjl extends Gmjfkjl {
}
