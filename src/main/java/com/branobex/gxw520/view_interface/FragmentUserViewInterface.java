/*
 * Exposes a message-count TextView for direct updates, plus callbacks switching between logged-in
 * and logged-out layouts.
 */
package com.branobex.gxw520.view_interface;

import android.widget.TextView;

public interface FragmentUserViewInterface {
    TextView getMessageNumTv();

    void hiddenCircleTv();

    void alreadyLoginView();

    void noLogindView();

    void isHiddenMobileShop(boolean isHidden);

    void updataUI();
}
