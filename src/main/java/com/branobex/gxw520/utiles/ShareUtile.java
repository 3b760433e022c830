/*
 * Shows a share panel built by PublicClass at the bottom of a given view and routes the user's
 * choice. A platform name goes to MobShare with the page data stored by openShare, "copy" copies
 * the link, and the activity images open a web page. The constructor registers this object as the
 * panel's share listener, and setIsShowShareGoodDetailBg registers it for the image clicks. The
 * fields those calls fill are read later, inside the callbacks.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.view_interface.SetShareListenner;

/**
 * 分享工具类:弹出分享面板,选中平台后通过MobShare分享网页,或复制链接
 */
public class ShareUtile implements SetShareListenner, PublicClass.OtherClickListenner {

    private Context mContext;
    // 分享面板依附的控件
    private View mView;
    private PublicClass publicClass;

    private String imageUrl;
    private String contentUrl;
    private String content;
    private String title;

    // 分享有礼活动左右两张图片打开的地址
    private String showShareUrl;
    private String shareAwardUrlTwo;

    public ShareUtile(Context context, View view) {
        mContext = context;
        mView = view;
        publicClass = new PublicClass(context);
        publicClass.setShareListenner(this);
    }

    /**
     * 设置是否显示分享有礼活动部分,须在openShare之前调用
     *
     * @param showShareUrl     左边图片打开的地址
     * @param shareAwardUrlTwo 右边图片打开的地址
     */
    public void setIsShowShareGoodDetailBg(boolean isShow, String showShareUrl, String shareAwardUrlTwo) {
        this.showShareUrl = showShareUrl;
        this.shareAwardUrlTwo = shareAwardUrlTwo;
        publicClass.setIsShowShareGoodDetailBg(isShow, this);
    }

    /**
     * 打开分享面板
     *
     * @param imageUrl   分享的图片地址
     * @param contentUrl 分享的链接
     * @param content    分享的内容
     * @param title      分享的标题
     */
    public void openShare(String imageUrl, String contentUrl, String content, String title) {
        // Kept in fields because clickPlatForm runs later, when the user picks a platform.
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.content = content;
        this.title = title;
        PopupWindow sharePopupWindow = publicClass.initCommonPopupWindow();
        sharePopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void clickPlatForm(String platFormName) {
        // Written as "copy".equals so a null platform name goes to MobShare instead of throwing.
        if ("copy".equals(platFormName)) {
            SettingUtiles.copyUrl(contentUrl, mContext);
        } else {
            MobShare.showWebPage(mContext, platFormName, imageUrl, contentUrl, content, title);
        }
    }

    /**
     * 分享有礼活动图片:0左边,1右边
     */
    @Override
    public void clickOther(int position) {
        // Any position other than 0, not only 1, takes the right image's address. The address is
        // null if setIsShowShareGoodDetailBg was never called.
        String url = position == 0 ? showShareUrl : shareAwardUrlTwo;
        WebViewH5Activity.openWebViewH5Activity(mContext, url, 7);
    }
}
