/*
 * Two-call view contract: show an empty state and scroll back to the top.
 */
package com.branobex.gxw520.view_interface;

public interface FragmentGoodsOrderViewInterface {
    void setEmptyView();
    void scrollToTop();
}
