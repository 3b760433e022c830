/*
 * Cart view callbacks: refresh the main and invalid-item areas, or reload with a boolean flag.
 */
package com.branobex.gxw520.view_interface;

public interface ShoppingCartInterface {
    void upDataShoppingCartUI();

    void reLoadShoppingCart(boolean isIllegal);

    void upDataShoppingCartInvalidUI();
}
