/*
 * Shows the full tool list, grouped into common tools, O2O orders, social, entertainment and
 * points rows, and routes taps to other screens. onCreate binds every view. Then, only when the
 * stored login flag is set, it registers this activity as the user-info callback and asks
 * PublicClass for the user's details. The section click listeners are attached only inside
 * getUserInfoSuccess, so until that callback runs only the back arrow responds. The same callback
 * fills the four O2O order counters and stores the cash coupon value used by the coupon entry.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

/**
 * 用到的工具类
 */
public class AllUtilesActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface {
    private ImageView image_back;
    private TextView tv_title;
    //  所有的点击事件
    //  常用
    //  我的优惠券
    private RelativeLayout relative_my_coupse;
    //  我要送红包
    private RelativeLayout relative_send_envelope;
    //  抢红包
    private RelativeLayout relative_rush_envelope;
    //  信用卡
    private RelativeLayout relative_credit_card;
    //  我的关注
    private RelativeLayout relative_my_focus;
    //  我要邀请好友
    private RelativeLayout relative_invite_people;

    //  O2O订单
    //  全部O2O订单
    private RelativeLayout relative_o2o_order;
    //  待付款
    private RelativeLayout relative_o2o_wait_pay;
    private TextView tv_o2o_wait_pay_num;
    //  抢实惠
    private RelativeLayout relative_o2o_rush_coupse;
    private TextView tv_o2o_rush_coupse_num;
    //  预约订单
    private RelativeLayout relative_o2o_reservation;
    private TextView tv_o2o_reservation;
    //  车主订单
    private RelativeLayout relative_o2o_car_issue;
    private TextView tv_o2o_car_issue_num;

    //   社交与联系人
    //   通讯录
    private RelativeLayout relative_contact;
    /**
     * Created on the first successful invite-link response and reused for every later one; it is
     * anchored to the back arrow view.
     */
    private ShareUtile shareUtile;
    //   我的圈子
    private RelativeLayout relative_my_circle;
    //   我要提问
    private RelativeLayout relative_question;
    //   知识就知道
    private RelativeLayout relative_select_knownlage;
    //   我的百宝箱
    private RelativeLayout relative_my_box;
    //  娱乐和娱乐
    //  宝石转增券
    private RelativeLayout relative_entertrain;
    //  转易币（积分）
    private RelativeLayout relative_convert_coupons;
    //  AR红包/扫一扫
    private RelativeLayout relative_ar_packet;
    //  手机玩游戏
    private RelativeLayout relative_play_game;
    //  捐赠
    private TextView tv_donation;
    //  邀请返利
    private RelativeLayout relative_inviteed_people;
    //  积分售卖转易币
    private RelativeLayout relative_sale;
    //   积分求购转易币
    private RelativeLayout relative_buy;
    //  积分转送
    private RelativeLayout relative_convert_intergral;
    //  积分明细
    private RelativeLayout relative_intergral_detail;

    /**
     * Set to this activity in onCreate; the O2O order launchers in onClick use it as their
     * context.
     */
    private Context mContext;

    /**
     * Read from SettingUtiles on each getUserInfo call; when false, no user-info request is made
     * and the section listeners are never attached.
     */
    private boolean mIsAlreadyLogin;
    /**
     * Helper that loads user info and formats the order counters; it must exist before getUserInfo
     * runs, which is why onCreate creates it first.
     */
    private PublicClass publicClass;

    /**
     * Starts this screen through the given fragment with request code 100, so the result goes to
     * that fragment's onActivityResult. The context is used only to build the Intent.
     */
    public static void startFragmentAllUtilesActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, AllUtilesActivity.class);
        mFragment.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_utiles);
        mContext = this;
        publicClass = new PublicClass(this);
        // Views are bound before the user-info request so the success callback can write into the
        // counter TextViews and attach listeners to rows that already exist.
        initUI();
        getUserInfo();
    }

    /**
     * The callback is registered on publicClass before the request is issued, so the response has
     * a listener to deliver to. The user id comes from stored settings, not from the Intent.
     */
    private void getUserInfo() {
        mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
        if (mIsAlreadyLogin) {
            int userId = SettingUtiles.getUserId(this);
            publicClass.setUserInfoSuccess(this);
            publicClass.getUserInfo(userId, true);
        }
    }

    /**
     * Only looks up views and wires the back arrow; the section listeners are attached later by
     * setUIListenner, once user info has arrived.
     */
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("全部工具");

        initAlwaysUseUtileUI();
        initO2OOrderUI();
        initSocialContactsUI();
        initEntertainmentUI();
        initIntergralUI();

    }

    /**
     * Called from getUserInfoSuccess rather than onCreate; a repeat call only sets the same
     * listener again.
     */
    private void setUIListenner() {
        setAlwaysUseUtileUIListenner();
        setO2OOrderUIListenner();
        setSocialContactsUIListenner();
        setEntertainmentUIListenner();
        sertIntergralUIListenner();
    }

    private void initAlwaysUseUtileUI() {
        relative_my_coupse = (RelativeLayout) findViewById(R.id.relative_my_coupse);
        relative_send_envelope = (RelativeLayout) findViewById(R.id.relative_send_envelope);
        relative_rush_envelope = (RelativeLayout) findViewById(R.id.relative_rush_envelope);
        relative_credit_card = (RelativeLayout) findViewById(R.id.relative_credit_card);
        relative_my_focus = (RelativeLayout) findViewById(R.id.relative_my_focus);
        relative_invite_people = (RelativeLayout) findViewById(R.id.relative_invite_people);
        relative_inviteed_people = (RelativeLayout) findViewById(R.id.relative_inviteed_people);
    }

    private void setAlwaysUseUtileUIListenner() {
        relative_my_coupse.setOnClickListener(this);
        relative_send_envelope.setOnClickListener(this);
        relative_rush_envelope.setOnClickListener(this);
        relative_credit_card.setOnClickListener(this);
        relative_my_focus.setOnClickListener(this);
        relative_invite_people.setOnClickListener(this);
        relative_inviteed_people.setOnClickListener(this);
    }

    private void initO2OOrderUI() {
        relative_o2o_order = (RelativeLayout) findViewById(R.id.relative_o2o_order);
        relative_o2o_wait_pay = (RelativeLayout) findViewById(R.id.relative_o2o_wait_pay);
        tv_o2o_wait_pay_num = (TextView) findViewById(R.id.tv_o2o_wait_pay_num);
        relative_o2o_rush_coupse = (RelativeLayout) findViewById(R.id.relative_o2o_rush_coupse);
        tv_o2o_rush_coupse_num = (TextView) findViewById(R.id.tv_o2o_rush_coupse_num);
        relative_o2o_reservation = (RelativeLayout) findViewById(R.id.relative_o2o_reservation);
        // The field name lacks the _num suffix, but it holds the reservation-order counter view,
        // which getUserInfoSuccess fills from o2o_num3.
        tv_o2o_reservation = (TextView) findViewById(R.id.tv_o2o_reservation_num);
        relative_o2o_car_issue = (RelativeLayout) findViewById(R.id.relative_o2o_car_issue);
        tv_o2o_car_issue_num = (TextView) findViewById(R.id.tv_o2o_car_issue_num);
    }

    private void setO2OOrderUIListenner() {
        relative_o2o_order.setOnClickListener(this);
        relative_o2o_wait_pay.setOnClickListener(this);
        relative_o2o_rush_coupse.setOnClickListener(this);
        relative_o2o_reservation.setOnClickListener(this);
        relative_o2o_car_issue.setOnClickListener(this);
    }

    private void initSocialContactsUI() {
        tv_donation = (TextView) findViewById(R.id.tv_donation);
        relative_contact = (RelativeLayout) findViewById(R.id.relative_contact);
        relative_my_circle = (RelativeLayout) findViewById(R.id.relative_my_circle);
        relative_question = (RelativeLayout) findViewById(R.id.relative_question);
        relative_select_knownlage = (RelativeLayout) findViewById(R.id.relative_select_knownlage);
        relative_my_box = (RelativeLayout) findViewById(R.id.relative_my_box);
    }

    private void setSocialContactsUIListenner() {
        relative_contact.setOnClickListener(this);
        relative_my_circle.setOnClickListener(this);
        relative_question.setOnClickListener(this);
        relative_select_knownlage.setOnClickListener(this);
        relative_my_box.setOnClickListener(this);
    }

    private void initEntertainmentUI() {
        relative_entertrain = (RelativeLayout) findViewById(R.id.relative_entertrain);
        relative_convert_coupons = (RelativeLayout) findViewById(R.id.relative_convert_coupons);
        relative_ar_packet = (RelativeLayout) findViewById(R.id.relative_ar_packet);
        relative_play_game = (RelativeLayout) findViewById(R.id.relative_play_game);
    }

    private void setEntertainmentUIListenner() {
        relative_entertrain.setOnClickListener(this);
        relative_convert_coupons.setOnClickListener(this);
        relative_ar_packet.setOnClickListener(this);
        relative_play_game.setOnClickListener(this);
    }

    private void initIntergralUI() {
        relative_sale = (RelativeLayout) findViewById(R.id.relative_sale);
        relative_buy = (RelativeLayout) findViewById(R.id.relative_buy);
        relative_convert_intergral = (RelativeLayout) findViewById(R.id.relative_convert_intergral);
        relative_intergral_detail = (RelativeLayout) findViewById(R.id.relative_intergral_detail);
    }

    private void sertIntergralUIListenner() {
        relative_sale.setOnClickListener(this);
        relative_buy.setOnClickListener(this);
        relative_convert_intergral.setOnClickListener(this);
        relative_intergral_detail.setOnClickListener(this);
    }

    /**
     * Every row shares this one listener and the case is chosen by view id. The cash_coupon value
     * passed to the coupon screen is assigned in the same callback that attaches these listeners,
     * so it is already set by the time a row can be tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            //   常用
            case R.id.relative_my_coupse:
                //   我的优惠券
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this, false, null, cash_coupon);
                break;
            case R.id.relative_my_focus:
                // 我的关注
                FocusActivity.openFocusActivity(this);
                break;
            case R.id.relative_invite_people:
                //   我要邀请好友
                clickInviteFriend();
                break;
            case R.id.relative_inviteed_people:
                //   我的邀请奖励
                MyInvitePeopleActivity.openInvitePeopleActivity(this);
                break;
//                    O2O订单
            case R.id.relative_o2o_order:
                //  全部O2O订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OAllOrderUrl(mContext), 0);
                break;
            case R.id.relative_o2o_wait_pay:
                //  我的待付款
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OWaitPayOrderUrl(mContext), 0);
                break;
            case R.id.relative_o2o_rush_coupse:
                //  全部抢券订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OQiangOrderUrl(mContext), 0);
                break;
            case R.id.relative_o2o_reservation:
                //  我的预约（点单）订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2ODingOrderUrl(mContext), 0);
                break;
            case R.id.relative_o2o_car_issue:
                //  全部车主订单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OCarOrderUrl(mContext), 0);
                break;
        }

    }

    /**
     * Fetches the invite link for the logged-in user and opens the share panel with it. A failed
     * request shows a short message instead.
     */
    public void clickInviteFriend() {
        // The request body is the stored user id, converted to a string, inside CommonData and
        // serialized to JSON with Gson.
        CommonData commonData = new CommonData();
        commonData.setUserid(SettingUtiles.getUserId(this) + "");
        String json = new Gson().toJson(commonData);
        ApiClient.request_get_invite_url(this, json, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(AllUtilesActivity.this, "获取邀请链接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The invite link is read from the yqm_url field of the parsed UserInfo, and the
                // avatar is passed as the share image.
                UserInfo userInfo = GsonUtils.parseJSON(response, UserInfo.class);
                String short_url = userInfo.getYqm_url();
                if (shareUtile == null) {
                    shareUtile = new ShareUtile(AllUtilesActivity.this, image_back);
                }
                shareUtile.openShare(userInfo.getAvatar(), short_url, "在共享网边省边赚，注册会员，即享终身超值权益！", "共享网用户注册");
            }
        });
    }

    /*******
     * 获取我的详情信息
     ********/
    private String cash_coupon;

    /**
     * Runs when the PublicClass request succeeds. Each count is handed over with its TextView, so
     * PublicClass decides how the number is shown; num1 to num4 map to the wait-pay, rush-coupon,
     * reservation and car-owner counters.
     */
    @Override
    public void getUserInfoSuccess(UserInfo mUserInfo) {
        setUIListenner();
        //  代付款数量
        publicClass.setO2OOrderNum(mUserInfo.getO2o_num1(), tv_o2o_wait_pay_num);
        //  抢券洗车订单数量

        publicClass.setO2OOrderNum(mUserInfo.getO2o_num2(), tv_o2o_rush_coupse_num);
        //  预约订单数量
        publicClass.setO2OOrderNum(mUserInfo.getO2o_num3(), tv_o2o_reservation);
        //  车掌订单数量
        publicClass.setO2OOrderNum(mUserInfo.getO2o_num4(), tv_o2o_car_issue_num);
        //  现金券
        cash_coupon = mUserInfo.getCash_coupon();
    }

}
