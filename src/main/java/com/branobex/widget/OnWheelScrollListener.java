package com.branobex.widget;

/**
 * The wheel argument tells which wheel scrolled, so one listener can serve several wheels.
 */
public interface OnWheelScrollListener {
    /**
     * 选取即将开始
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 选取结束时候的回调方法
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
