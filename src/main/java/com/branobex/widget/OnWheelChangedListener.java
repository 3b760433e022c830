package com.branobex.widget;

/**
 * 滚轮的值的变化
 */
public interface OnWheelChangedListener {
    /**
     * 动态的改变值
     * @param wheel 相应的wheel
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
