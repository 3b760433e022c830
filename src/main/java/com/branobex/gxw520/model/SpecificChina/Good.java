package com.branobex.gxw520.model.SpecificChina;

/** 特产列表（TechanList.goods）中的一件商品；程序只保存列表，不读取它的字段。 */
public class Good {
}
