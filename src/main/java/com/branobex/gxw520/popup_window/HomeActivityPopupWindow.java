/*
 * Full-screen ad popup for the home screen. The constructor fixes the target URL, and
 * initActivityPopupWindow inflates the layout, loads the ad image and wires both images to this
 * listener. It also returns the PopupWindow for the caller to show. Clicking the ad opens
 * WebViewH5Activity with that URL and a numeric type, then dismisses the popup. Clicking the close
 * icon only dismisses. onClick depends on popupWindow and isType, which are set only by
 * initActivityPopupWindow, so it must run before any click.
 */
package com.branobex.gxw520.popup_window;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.utiles.ImageLoaderManager;

/**
 * 首页活动广告弹窗
 */
public class HomeActivityPopupWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow popupWindow;
    private View layoutView;
    private ImageView image_popupwindow;
    private ImageView image_close;
    private String popupWindowUrl;
    private String isType;

    public HomeActivityPopupWindow(Context mContext, String url) {
        this.mContext = mContext;
        popupWindowUrl = url;
    }

    /**
     * activityImage is the image address passed to ImageLoaderManager. isType is kept so the click
     * handler can pass it on as the web page type.
     */
    public PopupWindow initActivityPopupWindow(String activityImage, String isType) {
        this.isType = isType;
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_activity, null);
        image_popupwindow = (ImageView) layoutView.findViewById(R.id.image_popupwindow);
        image_close = (ImageView) layoutView.findViewById(R.id.image_close);

        ImageLoaderManager.getInstance(mContext).displayImage(image_popupwindow, activityImage);
        image_close.setOnClickListener(this);
        image_popupwindow.setOnClickListener(this);

        // The last argument creates the window non-focusable, but the focus is switched on a few
        // lines later.
        popupWindow = new PopupWindow(layoutView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        // A background drawable is set so outside touches and the back key can dismiss the window
        // on platform versions that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_popupwindow:
                // An empty or null isType falls back to type 0. Otherwise Integer.valueOf parses
                // it, for example "2" becomes 2, and non-numeric text throws
                // NumberFormatException.
                int type = 0;
                if (!TextUtils.isEmpty(isType)) {
                    type = Integer.valueOf(isType);
                }
                WebViewH5Activity.openWebViewH5Activity(mContext, popupWindowUrl, type);
                popupWindow.dismiss();

                break;
            case R.id.image_close:
                popupWindow.dismiss();

                break;
        }
    }
}
