package com.branobex.model.Home;

/**
 * 热门城市（City 的 hotcity 列表；城市页不读它的字段）
 */
public class Hotcity {
}
