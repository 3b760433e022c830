package com.branobex.gxw520.widget;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drop-down PopupWindow that fills the screen below its anchor (the dimmed list popups). From
 * Android 7.0 a MATCH_PARENT window shown with showAsDropDown covers the whole screen, anchor
 * included, so there its height is set to the space under the anchor before it shows.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - location[1] - anchor.getHeight());
        }
        super.showAsDropDown(anchor);
    }
}
