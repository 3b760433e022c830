/*
 * View contract with two calls: a no-argument UI refresh and a boolean flag setter.
 */
package com.branobex.gxw520.view_interface;

public interface FragmentDetailClassficationViewInterface {
    void updataUI();
    void isFromShop(boolean isFromShop);
}
