package com.branobex.widget;

/**
 * 数据的返回
 */
public interface WheelAdapter {

    /**
     * 获得Item的总量
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 返回相应的文本
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * 最大值的长度
     * @return the maximum length of item texts or -1 to ignore
     */
    public int getMaximumLength();
}
