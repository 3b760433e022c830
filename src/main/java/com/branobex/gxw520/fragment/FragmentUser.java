/*
 * Renders the signed-in user's account page. It covers login state, the avatar and invite code,
 * VIP level, unread-message and order-count badges, wallet figures, a banner, utility shortcuts,
 * the 小金豆 rows and the mobile-shop block. The view is inflated and wired once and then cached, so
 * later onCreateView calls reuse it. Clicks are turned into numeric module codes for
 * PresenterFragmentUser, and the FragmentUserViewInterface methods are the entry points that
 * switch the screen between logged-in and logged-out layouts and fill in user data. Refreshes come
 * from view creation, returning activities, EventBus events and the base class's unread-message
 * callback.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.AllUtilesActivity;
import com.branobex.gxw520.activity.BuyMemberActivity;
import com.branobex.gxw520.activity.CashCouponsAndVouchersActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.presenter.PresenterFragmentUser;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.FragmentUserViewInterface;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One listener instance serves every clickable row, and a single onClick switch on the view id
 * routes each tap.
 */
public class FragmentUser extends BasePermisionFragment implements View.OnClickListener, FragmentUserViewInterface {

    /**
     * Created only on the first onCreateView together with the cached view, then reused for every
     * later refresh.
     */
    private PresenterFragmentUser presenterFragmentUser;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the presenter,
     * PublicClass, Glide loads and activity launches use it.
     */
    private Context mContext;
    /**
     * Cached root view; while it is non-null, inflation, field lookup and listener wiring are
     * skipped, and later onCreateView calls return this same view.
     */
    private View layout_user;
    private ImageView image_animal;

    //登陆状态界面
    private RelativeLayout relative_login_state, relative_already_login, relative_no_login;
    private ImageView image_login_head, image_vip, image_setting;
    private TextView tv_go_login, tv_user_name, tv_invite_code, tv_profits;
    private RelativeLayout relative_message;
    private TextView tv_message_num;//消息数量
    private RelativeLayout relative_copy_code;
    private TextView tv_level;//用户等级
    private TextView tv_level_vip;//vip--分润
    private MZBannerView mzBannerUser;
    /**
     * Owned by this fragment and refilled in place on every updataUI; when it is empty,
     * setBannnerData hides the banner entirely.
     */
    private ArrayList<ShoppingMallHomeData.BannerBean> list_banner = new ArrayList<>();

    //订单、我的钱包
    private RelativeLayout relative_wait_pay, relative_wait_receive, relative_wait_comment, relative_wait_refunds, relative_my_order, relative_money, relative_revenue_sharing
            , relative_month_forecast, relative_withdrawal, relative_my_purse;
    private TextView tv_wait_pay_num, tv_wait_receive_num, tv_wait_comment_num, tv_wait_refunds_num;//小球
    private TextView tv_revenue_sharing, tv_month_forecast, tv_money_num, tv_withdrawal_num;//数量
    /**
     * Last unread count delivered by the base class, kept so the badge can be redrawn with request
     * code 900 without asking again.
     */
    private int serviceMessageNum;//服务器未读消息数量
    private PublicClass publicClass;


    //手机店铺界面
    private RelativeLayout relative_go_shop, relative_gotoShop;
    private RelativeLayout btn_createShop, btn_managementCommodity, btn_managementOrder, btn_managementShare, btn_managementClient;
    private TextView tv_goto_shop;
    private ImageView image_jump_to_shop;
    private LinearLayout linear_createShop, linear_managementShop;

    //实用工具
    private RelativeLayout relative_invite, relative_rush_coupse, relative_reservation, relative_car_insurance, relative_focus,
            relative_inviteed_people, relative_pintuan, relative_service, relative_coupons;
    private RelativeLayout relative_utile;//全部

    //狭共我的小金豆
    private RelativeLayout relative_love_ranking_list, relative_send_love, relative_steal_love, relative_love_task, relative_love_convert;

    private RelativeLayout relative_input_shop_order, relative_see_shop_order;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDestroyView, so each
        // registration is balanced; greenrobot EventBus throws if the same subscriber is
        // registered twice while still registered.
        EventBus.getDefault().register(this);
        if (layout_user == null) {
            presenterFragmentUser = new PresenterFragmentUser(this, mContext, this);
            layout_user = inflater.inflate(R.layout.fragment_fragment_user, container, false);
            publicClass = new PublicClass(mContext);
            // initUI must run before setUIListenner, because the listener methods dereference the
            // fields that initUI looks up.
            initUI();
            setUIListenner();
        }
        // Runs on every view creation, not only the first, so the floating icon restarts each time
        // the page is shown again.
        startAnimal();
        // Re-evaluates login state each time the view is attached, so a cached view still picks up
        // logins or logouts that happened elsewhere.
        presenterFragmentUser.setLoginState();

        return layout_user;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //初始化界面
    private void initUI() {
        // Every section must be looked up here; the mobile-shop section gets no listener in
        // setUIListenner and is wired later by OnClickMobileShopUI.
        initLoginStaeUI();
        initOrderAndPurseUI();
        initUtilesUI();
        initMyLoveUI();
        initMobileShopUI();

    }

    //设置监听器
    private void setUIListenner() {
        // The shop rows are missing here on purpose of flow: OnClickMobileShopUI binds them, and
        // that runs from setUserMessage or hiddenViewNum once the presenter has settled the login
        // state.
        setLoginStateUIListenner();
        setOrderAndPurseUIListenner();
        setMyLoveUIListenner();
        setUtilesUIListenner();
    }

    //---------------------------------------登陆状态---------------------------------------
    private void initLoginStaeUI() {

        // All lookups search layout_user, so they only work after it has been inflated in
        // onCreateView.
        image_animal = layout_user.findViewById(R.id.image_animal);
        relative_login_state = layout_user.findViewById(R.id.relative_login_state);
        mzBannerUser = layout_user.findViewById(R.id.mzBannerUser);
        relative_already_login = layout_user.findViewById(R.id.relative_already_login);
        relative_no_login = layout_user.findViewById(R.id.relative_no_login);
        image_login_head = layout_user.findViewById(R.id.image_login_head);
        relative_message = layout_user.findViewById(R.id.relative_message);
        tv_message_num = layout_user.findViewById(R.id.tv_message_num);
        image_setting = layout_user.findViewById(R.id.image_setting);
        tv_user_name = layout_user.findViewById(R.id.tv_user_name);
        tv_invite_code = layout_user.findViewById(R.id.tv_invite_code);
        relative_copy_code = layout_user.findViewById(R.id.relative_copy_code);
        tv_level = layout_user.findViewById(R.id.tv_level);
        tv_level_vip = layout_user.findViewById(R.id.tv_level_vip);
        tv_profits = layout_user.findViewById(R.id.tv_profits);//分润
        tv_go_login = layout_user.findViewById(R.id.tv_go_login);//去登陆
        image_vip = layout_user.findViewById(R.id.image_vip);
    }

    /**
     * Animation state shared with the runnable: bottom is the current step from 0 to 25, isFont is
     * true while counting up, and num counts finished up-and-down trips.
     */
    int bottom = 0;
    private boolean isFont = true;
    private int num = 0;

    //图标上下浮动动画，往返5次后停止
    private void startAnimal() {
        // Resetting all three lets a new call start a fresh cycle of five trips instead of
        // continuing from where the previous one stopped.
        bottom = 0;
        isFont = true;
        num = 0;
        // post defers the first step until the view is attached and on the UI thread, and the
        // runnable then re-posts itself on the same view.
        relative_login_state.post(new Runnable() {
            @Override
            public void run() {

                // Trace: bottom climbs 1..25 over 25 ticks, then falls 24..0 over 25 ticks, and
                // reaching 0 counts one trip; 5 trips take 250 ticks, about 7.5 s at 30 ms per
                // tick.
                if (isFont) {
                    bottom++;
                    if (bottom >= 25) {
                        isFont = false;
                    }
                } else {
                    bottom--;
                    if (bottom <= 0) {
                        num++;
                        if (num >= 5) {
                            // Returning before the re-post ends the loop for good; the margin
                            // keeps the value from the previous tick (bottom 1 → margin 2), not
                            // the start value of 3.
                            return;
                        }
                        isFont = true;
                    }
                }
                // Bottom margin runs from 3 at bottom 0 down to -22 at bottom 25, so the icon is
                // moved by changing its layout margin rather than by a view animation.
                int padding = 3 - bottom;
                // The cast assumes image_animal sits directly inside a RelativeLayout; any other
                // parent would throw ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image_animal.getLayoutParams();
                layoutParams.bottomMargin = padding;
                image_animal.setLayoutParams(layoutParams);
                relative_login_state.postDelayed(this, 30);
            }
        });
    }

    private void setBannnerData() {
        // An empty list hides the banner rather than showing an empty carousel.
        if (list_banner.size() == 0) {
            mzBannerUser.setVisibility(View.GONE);
        } else {
            mzBannerUser.setVisibility(View.VISIBLE);
            // A new CommonBannerImage is built on every call with the current list_banner
            // contents, so a refill followed by this call replaces what is shown.
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, this);
            commonBannerImage.setType(9, mzBannerUser, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }

    }

    //设置登陆状态监听器
    private void setLoginStateUIListenner() {
        // Tapping the robot icon opens the member purchase screen directly in onClick, with no
        // login check.
        image_animal.setOnClickListener(this);
        image_login_head.setOnClickListener(this);
        relative_message.setOnClickListener(this);
        image_setting.setOnClickListener(this);
        relative_copy_code.setOnClickListener(this);
        tv_go_login.setOnClickListener(this);
        // The whole login-state panel is clickable and routes to login-state code 5, in addition
        // to the finer targets inside it.
        relative_login_state.setOnClickListener(this);

        // tv_level and tv_profits have no case in onClick, so their taps fall to the default
        // branch and do nothing except consume the click.
        tv_level.setOnClickListener(this);
        tv_profits.setOnClickListener(this);
    }


    //---------------------------------------我的订单以及我的钱包---------------------------------------

    //初始化我的订单界面
    private void initOrderAndPurseUI() {

        // Each order row is paired with its small count badge; the badges are shown or hidden by
        // setCircleTvNum, hiddenCircleTv and hiddenViewNum.
        relative_wait_pay = layout_user.findViewById(R.id.relative_wait_pay);
        tv_wait_pay_num = layout_user.findViewById(R.id.tv_wait_pay_num);
        relative_wait_receive = layout_user.findViewById(R.id.relative_wait_receive);
        tv_wait_receive_num = layout_user.findViewById(R.id.tv_wait_receive_num);
        relative_wait_comment = layout_user.findViewById(R.id.relative_wait_comment);
        tv_wait_comment_num = layout_user.findViewById(R.id.tv_wait_comment_num);
        relative_wait_refunds = layout_user.findViewById(R.id.relative_wait_refunds);
        tv_wait_refunds_num = layout_user.findViewById(R.id.tv_wait_refunds_num);
        relative_my_order = layout_user.findViewById(R.id.relative_my_order);
        relative_revenue_sharing = layout_user.findViewById(R.id.relative_revenue_sharing);
        tv_revenue_sharing = layout_user.findViewById(R.id.tv_revenue_sharing);
        relative_month_forecast = layout_user.findViewById(R.id.relative_month_forecast);
        tv_month_forecast = layout_user.findViewById(R.id.tv_month_forecast);
        relative_withdrawal = layout_user.findViewById(R.id.relative_withdrawal);
        tv_withdrawal_num = layout_user.findViewById(R.id.tv_withdrawal_num);
        relative_money = layout_user.findViewById(R.id.relative_money);
        tv_money_num = layout_user.findViewById(R.id.tv_money_num);
        relative_my_purse = layout_user.findViewById(R.id.relative_my_purse);
    }


    //设置我的订单监听器
    private void setOrderAndPurseUIListenner() {
        relative_wait_pay.setOnClickListener(this);
        relative_wait_receive.setOnClickListener(this);
        relative_wait_comment.setOnClickListener(this);
        relative_wait_refunds.setOnClickListener(this);
        relative_my_order.setOnClickListener(this);
        relative_my_purse.setOnClickListener(this);
        // Revenue sharing and the monthly forecast both lead to order-module code 6 in onClick.
        relative_revenue_sharing.setOnClickListener(this);
        relative_month_forecast.setOnClickListener(this);
        relative_money.setOnClickListener(this);
        relative_withdrawal.setOnClickListener(this);
    }


    //---------------------------------------实用工具---------------------------------------

    //初始化界面
    private void initUtilesUI() {

        // These two store-order rows sit in the utilities layout but dispatch to the order module
        // with codes 10 and 11.
        relative_input_shop_order = layout_user.findViewById(R.id.relative_input_shop_order);
        relative_see_shop_order = layout_user.findViewById(R.id.relative_see_shop_order);

        // The 全部 row handles the login check itself in onClick instead of going through the
        // presenter.
        relative_utile = layout_user.findViewById(R.id.relative_utile);//全部
        relative_coupons = layout_user.findViewById(R.id.relative_coupons);
        relative_invite = layout_user.findViewById(R.id.relative_invite);
        relative_rush_coupse = layout_user.findViewById(R.id.relative_rush_coupse);
        relative_reservation = layout_user.findViewById(R.id.relative_reservation);
        relative_car_insurance = layout_user.findViewById(R.id.relative_car_insurance);
        relative_focus = layout_user.findViewById(R.id.relative_focus);
        relative_pintuan = layout_user.findViewById(R.id.relative_pintuan);
        relative_inviteed_people = layout_user.findViewById(R.id.relative_inviteed_people);
        relative_service = layout_user.findViewById(R.id.relative_service);
    }

    //设置实用工具监听器
    private void setUtilesUIListenner() {
        relative_see_shop_order.setOnClickListener(this);
        relative_input_shop_order.setOnClickListener(this);
        relative_utile.setOnClickListener(this);
        relative_invite.setOnClickListener(this);
        relative_rush_coupse.setOnClickListener(this);
        relative_reservation.setOnClickListener(this);
        relative_car_insurance.setOnClickListener(this);
        relative_focus.setOnClickListener(this);
        relative_inviteed_people.setOnClickListener(this);
        relative_pintuan.setOnClickListener(this);
        relative_service.setOnClickListener(this);
        relative_coupons.setOnClickListener(this);
    }


    //---------------------------------------狭共我的小金豆---------------------------------------

    private void initMyLoveUI() {
        // Each 小金豆 row maps to clickMyLoveModule with codes 0 to 4, in the order they are bound
        // below.
        relative_love_ranking_list = layout_user.findViewById(R.id.relative_love_ranking_list);
        relative_send_love = layout_user.findViewById(R.id.relative_send_love);
        relative_steal_love = layout_user.findViewById(R.id.relative_steal_love);
        relative_love_task = layout_user.findViewById(R.id.relative_love_task);
        relative_love_convert = layout_user.findViewById(R.id.relative_love_convert);
    }

    private void setMyLoveUIListenner() {
        relative_love_ranking_list.setOnClickListener(this);
        relative_send_love.setOnClickListener(this);
        relative_steal_love.setOnClickListener(this);
        relative_love_task.setOnClickListener(this);
        relative_love_convert.setOnClickListener(this);
    }


    //---------------------------------------手机店铺界面---------------------------------------
    private void initMobileShopUI() {
        tv_goto_shop = layout_user.findViewById(R.id.tv_goto_shop);
        image_jump_to_shop = layout_user.findViewById(R.id.image_jump_to_shop);

        // Two ids point into the shop block: relative_goto_shop and relative_go_shop both map to
        // shop code 0 in onClick.
        relative_gotoShop = layout_user.findViewById(R.id.relative_goto_shop);
        relative_go_shop = layout_user.findViewById(R.id.relative_go_shop);//进入手机店铺
        // The create-shop and management layouts are toggled as a pair: exactly one of them is
        // visible after hiddenViewNum or isHiddenMobileShop runs.
        linear_createShop = layout_user.findViewById(R.id.linear_create_shop);//创建店铺LinearLayout
        btn_createShop = layout_user.findViewById(R.id.relative_create_shop);//创建店铺RelativeLayout
        linear_managementShop = layout_user.findViewById(R.id.linear_mobile_shop_management);//店铺管理LinearLayout
        btn_managementCommodity = layout_user.findViewById(R.id.relative_commodity_management);
        btn_managementOrder = layout_user.findViewById(R.id.relative_order_management);
        btn_managementShare = layout_user.findViewById(R.id.relative_goto_share);
        btn_managementClient = layout_user.findViewById(R.id.relative_client_management);
    }

    //重新绑定手机店铺模块的点击监听
    private void OnClickMobileShopUI() {
        // setOnClickListener replaces any earlier listener, so each shop row ends up with this
        // fragment as its single listener however often this runs.
        relative_gotoShop.setOnClickListener(null);
        relative_gotoShop.setOnClickListener(this);
        btn_createShop.setOnClickListener(this);
        btn_managementCommodity.setOnClickListener(null);
        btn_managementCommodity.setOnClickListener(this);
        btn_managementOrder.setOnClickListener(null);
        btn_managementOrder.setOnClickListener(this);
        btn_managementShare.setOnClickListener(null);
        btn_managementShare.setOnClickListener(this);
        btn_managementClient.setOnClickListener(null);
        btn_managementClient.setOnClickListener(this);
        relative_go_shop.setOnClickListener(null);
        relative_go_shop.setOnClickListener(this);

    }


    @Override
    protected void getServiceNoReadMessageNum(int noReadNum) {
        super.getServiceNoReadMessageNum(noReadNum);
        serviceMessageNum = noReadNum;
        // Uses the shared publicClass field, which exists only after the first onCreateView.
        publicClass.setMessageContent(tv_message_num, serviceMessageNum);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All listed request codes lead to a full login-state refresh, 900 only redraws the
        // message badge from the cached count, and any other code is ignored.
        switch (requestCode) {
            case 51:
            case 100:
            case 210:
            case 211:
            case 319:
            case 320:
            case 777:
            case 999:
                presenterFragmentUser.setLoginState();
                break;
            case 900:
                //设置消息数量
                publicClass.setMessageContent(tv_message_num, serviceMessageNum);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // getCount is used as an event type here; only 0 triggers a refresh, and ThreadMode.MAIN
        // delivers it on the main thread so the presenter may touch views.
        int messageType = event.getCount();
        if (messageType == 0) {
            presenterFragmentUser.setLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in an Android library module. The numbers passed are positional per
        // presenter method and overlap across modules, for example 0 means wait-pay for orders but
        // invite for utilities, so changing one changes which action the presenter runs.
        switch (v.getId()) {
            //消息
            case R.id.relative_message:
                presenterFragmentUser.clickLoginStateModule(3);
                break;
            //优惠券
            case R.id.relative_coupons:
                presenterFragmentUser.clickUtilesModule(8);
                break;
            //客户服务
            case R.id.relative_service:
                presenterFragmentUser.clickUtilesModule(7);
                break;
            //待付款
            case R.id.relative_wait_pay:
                presenterFragmentUser.clickOrderModule(0);
                break;

            //我的优惠券
            case R.id.relative_money:
                // The login check is done here rather than in the presenter. The login screen is
                // opened with null where the 全部 branch passes this fragment.
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(mContext, true, this, "");

                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                }
                break;
            //我的佣金提现
            case R.id.relative_withdrawal:
                presenterFragmentUser.clickOrderModule(9);
                break;
            //登陆
            case R.id.relative_login_state:
                presenterFragmentUser.clickLoginStateModule(5);
                break;
            //门店录单
            case R.id.relative_input_shop_order:
                presenterFragmentUser.clickOrderModule(10);
                break;
            //查看门店订单
            case R.id.relative_see_shop_order:
                presenterFragmentUser.clickOrderModule(11);
                break;

            //进入
            case R.id.relative_go_shop:
            // Both shop-entry ids fall through to the same shop code 0.
            case R.id.relative_goto_shop:
                presenterFragmentUser.clickMobileShopModule(0);
                break;
            //邀请下级
            case R.id.relative_inviteed_people:
                presenterFragmentUser.clickUtilesModule(5);
                break;
            //狭共小金豆排行榜
            case R.id.relative_love_ranking_list:
                presenterFragmentUser.clickMyLoveModule(0);
                break;
            case R.id.relative_send_love:
                presenterFragmentUser.clickMyLoveModule(1);
                break;
            case R.id.relative_steal_love:
                presenterFragmentUser.clickMyLoveModule(2);
                break;
            case R.id.relative_love_task:
                presenterFragmentUser.clickMyLoveModule(3);
                break;
            case R.id.relative_love_convert:
                presenterFragmentUser.clickMyLoveModule(4);
                break;

            //待收货
            case R.id.relative_wait_receive:
                presenterFragmentUser.clickOrderModule(1);
                break;
            //待评价
            case R.id.relative_wait_comment:
                presenterFragmentUser.clickOrderModule(2);
                break;
            //售后
            case R.id.relative_wait_refunds:
                presenterFragmentUser.clickOrderModule(3);
                break;
            //全部订单
            case R.id.relative_my_order:
                presenterFragmentUser.clickOrderModule(4);
                break;
            //收益分享
            case R.id.relative_revenue_sharing:
                // Revenue sharing and the monthly forecast deliberately share order code 6, so
                // both open the same target.
                presenterFragmentUser.clickOrderModule(6);
                break;
            //本月预计
            case R.id.relative_month_forecast:
                presenterFragmentUser.clickOrderModule(6);
                break;
            //我的钱包
            case R.id.relative_my_purse:
                presenterFragmentUser.clickOrderModule(5);
                break;
            //设置
            case R.id.image_setting:
                presenterFragmentUser.clickLoginStateModule(2);
                break;
            //头像
            case R.id.image_login_head:
                presenterFragmentUser.clickLoginStateModule(0);
                break;
            //复制
            case R.id.relative_copy_code:
                presenterFragmentUser.clickLoginStateModule(1);
                break;
            case R.id.tv_go_login:
                presenterFragmentUser.clickLoginStateModule(4);
                break;
            //机器人
            case R.id.image_animal:
                // Opens the member purchase screen for logged-in and logged-out users alike,
                // though noLogindView hides this icon when logged out.
                BuyMemberActivity.openBuyMemberActivityTwo(mContext, true);
                break;
            //更多实用工具
            case R.id.relative_utile:
                // If logged in, the full tools screen opens with this fragment passed along;
                // otherwise the login screen opens, also with this fragment.
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    AllUtilesActivity.startFragmentAllUtilesActivity(mContext, this);
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, this);
                }
                break;


            //邀请返利
            case R.id.relative_invite:
                presenterFragmentUser.clickUtilesModule(0);
                break;


            //拼团购
            case R.id.relative_pintuan:
                presenterFragmentUser.clickUtilesModule(6);
                break;
            //预约
            case R.id.relative_reservation:
                presenterFragmentUser.clickUtilesModule(2);
                break;
            //关注
            case R.id.relative_focus:
                presenterFragmentUser.clickUtilesModule(4);
                break;
            //抢优惠券
            case R.id.relative_rush_coupse:
                presenterFragmentUser.clickUtilesModule(1);
                break;
            //车险
            case R.id.relative_car_insurance:
                presenterFragmentUser.clickUtilesModule(3);
                break;
            //创建店铺
            case R.id.relative_create_shop:
                presenterFragmentUser.clickMobileShopModule(1);
                break;
            //商品管理
            case R.id.relative_commodity_management:
                presenterFragmentUser.clickMobileShopModule(2);
                break;
            //订单管理
            case R.id.relative_order_management:
                presenterFragmentUser.clickMobileShopModule(3);
                break;
            //去分享
            case R.id.relative_goto_share:
                presenterFragmentUser.clickMobileShopModule(4);
                break;
            //客户管理
            case R.id.relative_client_management:
                presenterFragmentUser.clickMobileShopModule(5);
                break;
            default:
                break;
        }
    }


    //重置视图中的数字
    private void hiddenViewNum() {
        // Restores the logged-out defaults. Badges become INVISIBLE, so they keep their space,
        // while the shop controls become GONE, and the shop block falls back to the create-shop
        // layout.
        mzBannerUser.setVisibility(View.GONE);
        // Rebinding here keeps the shop rows clickable even when the user is logged out, since
        // setUserMessage never runs in that state.
        OnClickMobileShopUI();
        image_login_head.setImageResource(R.mipmap.gxw);
        tv_message_num.setVisibility(View.INVISIBLE);
        tv_wait_pay_num.setVisibility(View.INVISIBLE);
        tv_wait_receive_num.setVisibility(View.INVISIBLE);
        tv_wait_comment_num.setVisibility(View.INVISIBLE);
        tv_wait_refunds_num.setVisibility(View.INVISIBLE);

        image_jump_to_shop.setVisibility(View.GONE);
        tv_goto_shop.setVisibility(View.GONE);
        linear_managementShop.setVisibility(View.GONE);
        linear_createShop.setVisibility(View.VISIBLE);
        // Wallet figures reset to the literal "0.00", while updataUI later shows whatever string
        // form the user data gives.
        tv_revenue_sharing.setText("0.00");
        tv_month_forecast.setText("0.00");
        tv_withdrawal_num.setText("0.00");
        tv_money_num.setText("0.00");
    }

    //已经登陆
    @Override
    public void alreadyLoginView() {
        // Shows the logged-in panel and the robot icon only; VIP badge, texts and shop rows are
        // filled later by updataUI through setUserMessage.
        relative_already_login.setVisibility(View.VISIBLE);
        relative_no_login.setVisibility(View.GONE);
        image_animal.setVisibility(View.VISIBLE);
    }

    //未登陆
    @Override
    public void noLogindView() {
        relative_already_login.setVisibility(View.GONE);
        relative_no_login.setVisibility(View.VISIBLE);
        image_animal.setVisibility(View.GONE);
        // The VIP badge is hidden here as well, because hiddenViewNum does not touch it.
        image_vip.setVisibility(View.GONE);
        hiddenViewNum();

    }

    @Override
    public TextView getMessageNumTv() {
        // Exposes the unread-message badge so code outside this fragment can write the count into
        // it.
        return tv_message_num;
    }

    //设置是否隐藏手机店铺模块
    @Override
    public void isHiddenMobileShop(boolean isFinish) {
        // true shows the management block and the jump arrow, false shows the create-shop block;
        // the false branch matches hiddenViewNum's defaults.
        if (isFinish) {
            image_jump_to_shop.setVisibility(View.VISIBLE);
            tv_goto_shop.setVisibility(View.VISIBLE);
            linear_managementShop.setVisibility(View.VISIBLE);
            linear_createShop.setVisibility(View.GONE);
        } else {
            image_jump_to_shop.setVisibility(View.GONE);
            tv_goto_shop.setVisibility(View.GONE);
            linear_managementShop.setVisibility(View.GONE);
            linear_createShop.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void hiddenCircleTv() {
        // INVISIBLE rather than GONE keeps the order row layout from shifting when the badges
        // disappear.
        tv_wait_pay_num.setVisibility(View.INVISIBLE);
        tv_wait_comment_num.setVisibility(View.INVISIBLE);
        tv_wait_receive_num.setVisibility(View.INVISIBLE);
        tv_wait_refunds_num.setVisibility(View.INVISIBLE);
    }


    //更新数据
    @Override
    public void updataUI() {
        // Runs before any rendering, on every update of user data.
        ActivityManagerUtiles.getInstance().finishAllActivity();
        // The presenter's user info is used without a null check, so updataUI must only be called
        // once it has been loaded.
        UserInfo userInfo = presenterFragmentUser.getmUserInfo();
        String userName = userInfo.getNickname();
        // An empty or null nickname falls back to a fixed default display name.
        if (TextUtils.isEmpty(userName)) {
            userName = "共享网用户";
        }
        //设置用户头像、名称、邀请码、是否vip、分润
        setUserMessage(userInfo.getAvatar(), userName, userInfo.getCode(), userInfo.getIsVip(), userInfo.getGrade1());
        //设置我的钱包
        setMyPurseModule(userInfo.getTotalShoppingScore() + "", userInfo.getMonth_amount() + "", userInfo.getShoppingScore() + "", userInfo.getMoney() + "");
        //订单数量
        int waitPay = 0;
        int waitReceive = 0;
        int waitRefunds = 0;
        // Counts arrive as strings, and empty or null becomes 0. A value like "3" parses to 3,
        // while a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(userInfo.getPay_count())) {
            waitPay = Integer.valueOf(userInfo.getPay_count());
        }
        if (!TextUtils.isEmpty(userInfo.getConfirmed_count())) {
            waitReceive = Integer.valueOf(userInfo.getConfirmed_count());
        }
        if (!TextUtils.isEmpty(userInfo.getReturn_count())) {
            waitRefunds = Integer.valueOf(userInfo.getReturn_count());
        }

        //设置小球数量
        setCircleTvNum(waitPay, waitReceive, Integer.valueOf(userInfo.getNot_comment()), waitRefunds);
        //banner图片
        list_banner.clear();
        List<ShoppingMallHomeData.BannerBean> bannerBeans = userInfo.getBanner();
        list_banner.addAll(bannerBeans);
        setBannnerData();

    }

    //设置用户头像、名称、邀请码、是否vip、分润
    public void setUserMessage(String headUrl, String userName, String inviteCode, int isVip, String grade1) {
        // Shop listeners are rebound on every user update, which is the logged-in path that
        // activates them.
        OnClickMobileShopUI();
        // Glide loads the avatar URL as a circular image into the head view, replacing the default
        // mipmap set by hiddenViewNum.
        GlideUtile.disIntoCircleImage(mContext, headUrl, image_login_head);
        tv_user_name.setText(userName);
        // For an invite code "AB12" the text reads "(邀请码:AB12)"; a null code is printed as "null".
        tv_invite_code.setText("(邀请码:" + inviteCode + ")");
        // Only 0 counts as a regular user; any other value, including negatives, takes the VIP
        // branch. That branch also swaps the robot image to the VIP variant.
        if (isVip == 0) {
            //普通用户
            image_vip.setVisibility(View.GONE);
            tv_level.setVisibility(View.VISIBLE);
            tv_level_vip.setVisibility(View.GONE);
            image_animal.setImageResource(R.mipmap.is_no_vip3);

        } else {
            //vip用户
            image_vip.setVisibility(View.VISIBLE);
            tv_level.setVisibility(View.GONE);
            tv_level_vip.setVisibility(View.VISIBLE);
            image_animal.setImageResource(R.mipmap.is_vip3);
        }
        // grade1 is appended as given, with no formatting, after the fixed 分润 label.
        tv_profits.setText("分润 :" + grade1 );
    }

    //设置我的钱包
    public void setMyPurseModule(String all_prefential, String profit, String bean, String money) {
        // Parameters map by position to the four wallet texts, so a caller passing them in a
        // different order silently shows figures in the wrong boxes.
        tv_revenue_sharing.setText(all_prefential);
        tv_month_forecast.setText(profit);
        tv_withdrawal_num.setText(bean);
        tv_money_num.setText(money);
    }


    //设置小球数量
    public void setCircleTvNum(int waitPay, int waitReceive, int waitComment, int waitRefunds) {
        // A fresh PublicClass is created on every call instead of reusing the publicClass field,
        // and setOrderNum decides how each of the four badges shows its count.
        PublicClass mPublicClass = new PublicClass(mContext);
        mPublicClass.setOrderNum(waitPay, tv_wait_pay_num);
        mPublicClass.setOrderNum(waitReceive, tv_wait_receive_num);
        mPublicClass.setOrderNum(waitComment, tv_wait_comment_num);
        mPublicClass.setOrderNum(waitRefunds, tv_wait_refunds_num);
    }
}
