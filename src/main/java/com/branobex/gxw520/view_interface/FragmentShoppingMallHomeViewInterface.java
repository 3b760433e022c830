/*
 * Receives home results: ShoppingMallHomeData on success, a bare failure call otherwise, and
 * PinTuanData through its own call.
 */
package com.branobex.gxw520.view_interface;

import com.branobex.gxw520.model.PinTuanData;
import com.branobex.gxw520.model.ShoppingMallHomeData;

public interface FragmentShoppingMallHomeViewInterface {
    void updataHome(ShoppingMallHomeData shoppingMallHomeBean);

    void updataHomeFailed();

    void updataPinTuanModel(PinTuanData pinTuanData);
}
