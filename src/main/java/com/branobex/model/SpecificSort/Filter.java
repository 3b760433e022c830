package com.branobex.model.SpecificSort;

/**
 * 分类页的筛选条件（FragmentClassification 只保存传入的列表，不读它的字段）
 */
public class Filter {
}
