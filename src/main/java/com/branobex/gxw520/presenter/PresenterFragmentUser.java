/*
 * Presenter for the user tab fragment that drives a FragmentUserViewInterface from persisted login
 * state and from user info fetched through PublicClass. setLoginState registers this object as
 * PublicClass's user-info listener and starts the fetch, and getUserInfoSuccess then caches the
 * UserInfo, VIP flag, links and shop status that the click handlers read later. Until that
 * callback has run, mUserInfo, nStyle, mUserId and the links keep their defaults. The click
 * handlers map integer type codes to activities, and most of them send a logged-out user to the
 * login screen instead. The shop button works in two steps: clickCreatShop sets a flag and asks
 * for user info again, and getMyShopState uses the fresh store status to choose which screen to
 * open.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.activity.CashCouponsAndVouchersActivity;
import com.branobex.gxw520.activity.CustomServiceActivity;
import com.branobex.gxw520.activity.FocusActivity;
import com.branobex.gxw520.activity.GXWLettersActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MobileShopCommodityActivity;
import com.branobex.gxw520.activity.MobileShopCreateActivity;
import com.branobex.gxw520.activity.MobileShopManagementActivity;
import com.branobex.gxw520.activity.MobileShopOrderManageActivity;
import com.branobex.gxw520.activity.MyAccountActivity;
import com.branobex.gxw520.activity.MyCouponsActivity;
import com.branobex.gxw520.activity.MyInvitePeopleActivity;
import com.branobex.gxw520.activity.MyPurseActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.O2OAllOrderActivity;
import com.branobex.gxw520.activity.PersionMessageActivity;
import com.branobex.gxw520.activity.ProjectSelectionActivity;
import com.branobex.gxw520.activity.ReturnAfterActivity;
import com.branobex.gxw520.activity.SettingActivity;
import com.branobex.gxw520.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.gxw520.activity.ShoppingOrderEntryActivity;
import com.branobex.gxw520.activity.ShoppingPointsActivity;
import com.branobex.gxw520.activity.TaoKeRevenueSharingActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.FragmentUserViewInterface;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

/**
 * Implements UserInfoInterface so PublicClass can deliver user info back to it through
 * getUserInfoSuccess.
 */
public class PresenterFragmentUser implements UserInfoInterface {
    FragmentUserViewInterface userViewInterface;
    private Context mContext;
    private Fragment mFragment;
    private UserInfo mUserInfo;

    /**
     * Set only in getUserInfoSuccess, so it is 0 until the first user info arrives; clickCreatShop
     * sends this id when it asks again.
     */
    private int mUserId;
    private String inviteUrl;
    /**
     * Cached from user info and opened by utility case 6; it stays null until the first user info
     * arrives.
     */
    private String ptuan_mine_link;
    private ShareUtile shareUtile;
    /**
     * Created once in the constructor and shared by the user-info and message-count requests; its
     * user-info listener is pointed at this presenter before each fetch.
     */
    private final PublicClass publicClass;
    private boolean mIsAlreadyLogin;
    /**
     * Holds UserInfo.getIsVip(); clickCreatShop refuses when it is 0, which is also its value
     * before any user info arrives.
     */
    private int nStyle;

    /**
     * Marks the next user-info response as one the shop button asked for, so getMyShopState opens
     * a screen instead of only updating the view.
     */
    private boolean isCliskCreatShop = false;

    private String platFormName;

    /**
     * Store rule link from user info, passed on to MobileShopCreateActivity as the "xieYiUrl"
     * extra.
     */
    private String xieYiUrl;

    // 是否申请开过店
    private boolean isCreatShop = false;
    private String imageHead = "";

    public PresenterFragmentUser(FragmentUserViewInterface
                                             userViewInterface, Context context, Fragment fragme) {
        this.userViewInterface = userViewInterface;
        mContext = context;
        mFragment = fragme;
        publicClass = new PublicClass(context);
    }

    /**
     * Reads the persisted flag rather than trusting the field. When logged in, the listener is
     * registered before the fetch so the response reaches getUserInfoSuccess. When logged out, no
     * request is made and the view hides the counter badge.
     */
    public void setLoginState() {
        mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if (mIsAlreadyLogin) {
            int userId = SettingUtiles.getUserId(mContext);
            userViewInterface.alreadyLoginView();
            publicClass.setUserInfoSuccess(this);
            // The fetch started here passes true as its second argument; clickCreatShop passes
            // false.
            publicClass.getUserInfo(userId, true);

        } else {
            userViewInterface.noLogindView();
            userViewInterface.hiddenCircleTv();
        }
    }

    /**
     * Checks the stored login flag directly, so it works even before mIsAlreadyLogin has been set;
     * PublicClass fills the view's counter TextView using the stored service-message count.
     */
    public void getMessageNum() {
        boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if (isAlreadyLogin) {
            int userId = SettingUtiles.getUserId(mContext);
            publicClass.getMessageNum(userId, userViewInterface.getMessageNumTv(), SettingUtiles.getServiceMessageNum(mContext));
        }
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        mUserId = SettingUtiles.getUserId(mContext);
        mUserInfo = userInfo;
        // mUserInfo is assigned on the line above, before it is dereferenced here.
        ptuan_mine_link = mUserInfo.getPtuan_mine_link();
        getMessageNum();
        nStyle = userInfo.getIsVip();
        xieYiUrl = userInfo.getStore_rule();
        userViewInterface.updataUI();

        // 更新申请mobileshop的状态
        String storeStatus = userInfo.getStore_status();
        getMyShopState(storeStatus);
    }


    // 更新对应的mobileShopUI
    private void getMyShopState(String storeStatus) {
        if ("1".equals(storeStatus)) {
            // 审核通过，隐藏开店按钮
            if (isCliskCreatShop) {
                Intent intent_shop_manage = new Intent(mContext, MobileShopManagementActivity.class);
                mFragment.startActivityForResult(intent_shop_manage, 51);
            } else {
                userViewInterface.isHiddenMobileShop(true);
            }

        } else {
            userViewInterface.isHiddenMobileShop(false);
            if ("-1".equals(storeStatus)) {
                isCreatShop = false;
            } else {
                isCreatShop = true;
            }
            if (isCliskCreatShop) {
                Intent intent_creat_shop = new Intent(mContext, MobileShopCreateActivity.class);
                intent_creat_shop.putExtra("isCreatShop", isCreatShop);
                intent_creat_shop.putExtra("xieYiUrl", xieYiUrl);
                mFragment.startActivityForResult(intent_creat_shop, 51);
            }
        }
        // The flag is cleared on every path so later refreshes, such as from setLoginState, only
        // update the view.
        isCliskCreatShop = false;
    }

    //==============================================点击模块的功能================================
    private void goLogin() {
        ToastUtiles.makeToast(mContext, Gravity.CENTER,
                "请先登录", Toast.LENGTH_SHORT);
        LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
    }

    // 模块一
    public void clickLoginStateModule(int type) {
        switch (type) {
            case 0:
                // 点击头像，跳转个人资料
                if (mIsAlreadyLogin) {
                    PersionMessageActivity.openPersionMessageActivityNoResult(mContext, true);

                } else {
                    goLogin();
                }
                break;

            case 1:
                // 点击邀请码,复制
                if (mUserInfo != null) {
                    SettingUtiles.copyUrl(mUserInfo.getCode(), mContext);
                }
                break;

            case 2:
                SettingActivity.openSettingActivity(mContext, mFragment);
                break;

            case 3:
                NewsActivity.openNewsActivity(mContext, mFragment);
                break;

            case 4:
                LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
                break;

            case 5:
                if (mIsAlreadyLogin) {
                    MyAccountActivity.openMyAccountActivity(mContext, mFragment);

                } else {
                    goLogin();
                }
                break;
        }
    }

    // 模块二
    public void clickOrderModule(int type) {
        // Every order entry needs a login; a logged-out tap only shows the login prompt.
        if (mIsAlreadyLogin) {
            goInToDifferentOrder(type);

        } else {
            goLogin();
        }
    }

    /**
     * Codes 0, 1, 2 and 4 open the same goods-order activity with different int arguments. Codes
     * 5–11 lead to wallet, coupon, points and other screens, and 7 or any unlisted value does
     * nothing.
     */
    private void goInToDifferentOrder(int type) {
        switch (type) {
            case 0:
                // 跳转全部订单
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 1, mFragment);
                break;

            case 1:
                // 跳转评价
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 3, mFragment);
                break;

            case 2:
                // 跳转收货
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 4, mFragment);
                break;

            case 3:
                // 售后
                ReturnAfterActivity.openReturnAfterActivity(mContext, mUserInfo.getRefund_link());
                break;

            case 4:
                //待付款
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 0, mFragment);
                break;
            case 5:
                // 跳转我的钱包
                MyPurseActivity.openMyPauseActivity(mContext, mFragment);
                break;

            case 6:
                // 跳转淘客收益分享
                TaoKeRevenueSharingActivity.openTaoKeRevenueSharingActivity(mContext, mFragment);
                break;
            case 8:
                // 我的优惠券
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(mContext, true, mFragment, "");
                break;
            case 9:
                // 我的积分
                ShoppingPointsActivity.openShoppingPointsActivity(mContext);
                break;
            case 10:
                // 我要入驻
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
                break;
            case 11:
                // 方案选择
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
        }
    }

    // 模块三
    public void clickUtilesModule(int type) {
        if (mIsAlreadyLogin) {
            goIntoDifferentUtiles(type);

        } else {
            goLogin();
        }

    }

    /**
     * Codes 1–3 open the same O2O activity and differ only in which stored URL from SettingUtiles
     * they pass.
     */
    private void goIntoDifferentUtiles(int type) {
        switch (type) {
            case 0:
                // 跳转邀请好友
                clickInviteFriend();
                break;

            case 1:
                //点击跳转抢单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,
                        null, SettingUtiles.getO2OQiangOrderUrl(mContext), 0);
                break;

            case 2:
                //点击跳转订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext,
                        null, SettingUtiles.getO2ODingOrderUrl(mContext), 0);
                break;

            case 3:
                // 跳转代驾单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OCarOrderUrl(mContext), 0);

                break;
            case 4:
                // 我的关注
                FocusActivity.openFocusActivity(mContext);
                break;

            case 5:
                // 我的邀请
                MyInvitePeopleActivity.openInvitePeopleActivity(mContext);
                break;

            case 6:
                // Uses the group-buying link cached in getUserInfoSuccess.
                WebViewH5Activity.openWebViewH5Activity(mContext, ptuan_mine_link, 7);
                break;

            case 7:
                //我的客服
                CustomServiceActivity.openCustomServiceActivity(mContext, "", "");
                break;
            case 8:
                // 我的优惠券
                MyCouponsActivity.openMyCouponseActivity(mContext);
                break;
        }
    }

    // 模块四
    public void clickMyLoveModule(int type) {
        if (mIsAlreadyLogin) {
            switch (type) {
                case 2:
                    // 我的猩猩说
                    GXWLettersActivity.openLettersActivity(mContext);
                    break;
            }
        } else {
            goLogin();
        }
    }

    // 我的mobile店铺
    public void clickMobileShopModule(int type) {
        if (mIsAlreadyLogin) {
            switch (type) {
                case 0:
                    //进入店铺首页
                    Intent intent_manage = new Intent(mContext, MobileShopManagementActivity.class);
                    mContext.startActivity(intent_manage);
                    break;
                case 1:
                    // 开业
                    clickCreatShop();
                    break;
                case 2:
                    // 商品管理
                    Intent intent_good_manage = new Intent(mContext, MobileShopCommodityActivity.class);
                    mContext.startActivity(intent_good_manage);
                    break;
                case 3:
                    // 订单管理
                    Intent intent_order = new Intent(mContext, MobileShopOrderManageActivity.class);
                    mContext.startActivity(intent_order);
                    break;
            }
        } else {
            goLogin();
        }

    }

    // 点击开店申请记录
    public void clickCreatShop() {
        if (nStyle == 0) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "很抱歉，只有成为vip会员才可以开店", Toast.LENGTH_SHORT);
        } else {
            isCliskCreatShop = true;
            // The listener is cleared and set back to this presenter right before the request, so
            // the response is delivered here.
            publicClass.setUserInfoSuccess(null);
            publicClass.setUserInfoSuccess(this);
            publicClass.getUserInfo(mUserId, false);
        }
    }

    // 邀请好友
    public void clickInviteFriend() {
        CommonData commonData = new CommonData();
        // String concatenation turns the int id into text; for example, 42 becomes "42".
        commonData.setUserid("" + SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_invite_url(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                UserInfo userInfo = GsonUtils.parseJSON(s, UserInfo.class);
                inviteUrl = userInfo.getYqm_url();
                if (shareUtile == null)
                    shareUtile = new ShareUtile(mContext, userViewInterface.getMessageNumTv());
                shareUtile.openShare(mUserInfo.getAvatar(), inviteUrl, "在共享网边省边赚，注册会员，即享终身超值权益！", "共享网用户注册");
            }
        });
    }
}
