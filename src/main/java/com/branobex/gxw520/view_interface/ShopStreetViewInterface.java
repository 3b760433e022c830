/*
 * Two no-argument callbacks asking the view to refresh a sort list and its child list.
 */
package com.branobex.gxw520.view_interface;

public interface ShopStreetViewInterface {
    void updataSort();

    void updataChildSort();
}
