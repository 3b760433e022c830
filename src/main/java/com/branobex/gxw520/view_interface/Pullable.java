package com.branobex.gxw520.view_interface;

/**
 * Viewipull到底或者下拉到顶的处理类
 */
public interface Pullable {

	/**
	 * 
	 * 判断是否可以下拉，即滑动到顶部
	 */
	boolean canPullDown();

	/**
	 * 
	 * 判断是否可以上拉，即滑动到底部
	 */
	boolean canPullUp();
}
