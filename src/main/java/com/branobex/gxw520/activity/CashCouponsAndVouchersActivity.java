/*
 * Shows one of two account screens, chosen by the isFromCash extra: a cash balance with income and
 * spend totals and a recharge button, or a voucher amount taken from the money extra. In cash mode
 * it asks PublicClass for user info, and the getUserInfoSuccess callback then requests the money
 * details; in voucher mode it requests voucher details directly. Both detail replies arrive
 * through getCommonRequestData, are parsed into list_object and trimmed by judgeListUI into
 * list_transact, which is the list the RecyclerView adapter reads. Tapping the detail section
 * opens AccountDetailsActivity for the full history.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.RecyclerViewTransactAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.model.UserMoneyDetailData;
import com.branobex.gxw520.model.UserVonuseDetailData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class CashCouponsAndVouchersActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface, GetCommonDataJsonListenner {
    private RelativeLayout relative_more_detail;
    private RecyclerView recycler_transact;
    private TextView tv_more_detail;
    private boolean isFromCash;
    private LinearLayout linear_cash_coupon, linear_vouchers;


    private ImageView image_back_cash;
    private TextView tv_can_use_money, tv_all_income, tv_all_out;


    private ImageView image_back;
    private TextView tv_title, tv_couponse_money, tv_type, tv_time, tv_message;
    private PublicClass publicClass;
    private int userId;
    /**
     * Intent extra keys shared by both open methods and initActivityData, so the writer and the
     * reader always agree.
     */
    private static final String ISFFROMCASH_KEY = "isFromCash";
    private static final String MONEY_KEY = "money";
    private TextView tv_recharge;
    private String money;
    private GetCommonRequest commonRequest;

    /**
     * Starts the screen with request code 100. With a fragment, the fragment receives the result
     * in its own onActivityResult. Without one, mContext must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void openCashCouponsAndVouchersActivity(Context mContext, boolean isFromCash, Fragment mFragment, String money) {
        Intent intent = new Intent(mContext, CashCouponsAndVouchersActivity.class);
        intent.putExtra(ISFFROMCASH_KEY, isFromCash);
        intent.putExtra(MONEY_KEY, money);
        if (mFragment == null) {
            ((Activity)mContext).startActivityForResult(intent, 100);
        } else {
            mFragment.startActivityForResult(intent, 100);
        }

    }

    /**
     * Same extras as the for-result variant, but the caller gets no result back.
     */
    public static void openCashCouponsAndVouchersActivityNoResult(Context mContext, boolean isFromCash, String money) {
        Intent intent = new Intent(mContext, CashCouponsAndVouchersActivity.class);
        intent.putExtra(ISFFROMCASH_KEY, isFromCash);
        intent.putExtra(MONEY_KEY, money);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_coupons_and_vouchers);
        // userId is read once here and reused by both detail requests, while the user-info calls
        // read the id again.
        userId = SettingUtiles.getUserId(this);
        publicClass = new PublicClass(this);
        // Registers this activity as the user-info callback before initActivityData can trigger
        // getUserInfo in cash mode.
        publicClass.setUserInfoSuccess(this);
        // Created before initActivityData because the voucher path calls commonRequest straight
        // away, and replies come back to getCommonRequestData on this activity.
        commonRequest = new GetCommonRequest(this, this);
        initActivityData();
    }

    private void initActivityData() {
        // A missing extra defaults to voucher mode.
        isFromCash = getIntent().getBooleanExtra(ISFFROMCASH_KEY, false);
        money = getIntent().getStringExtra(MONEY_KEY);
        // The order matters: initUI binds the views that setUI wires to the adapter, and
        // initDifferentTypeUI binds tv_couponse_money before the voucher branch below writes to
        // it.
        initUI();
        setUI();
        initDifferentTypeUI();
        if (isFromCash) {
            // The money-detail request is not sent here; it is chained from getUserInfoSuccess, so
            // the list loads only after the balance arrives.
            publicClass.getUserInfo(SettingUtiles.getUserId(this), false);
        } else {
            tv_couponse_money.setText(money);
            initVouseDetailData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent in initActivityData reads the new extras;
        // the whole setup then runs again for the new mode.
        setIntent(intent);
        initActivityData();
    }


    /**
     * The adapter's backing list. It is only cleared and refilled in place and never reassigned,
     * so the adapter always sees its current contents.
     */
    private ArrayList<Object> list_transact = new ArrayList<>();
    private EmptyWrapper<Object> mEmptyWrapper;

    /**
     * Copies at most three rows from list_data into list_transact. For example, 5 rows show the
     * first 3 with tv_more_detail visible, 2 rows show both with it hidden, and 0 rows hide the
     * whole detail section. The caller must still notify the adapter.
     */
    private void judgeListUI(ArrayList<Object> list_data) {
        // Cleared first so that a repeated reply replaces the shown rows instead of adding to
        // them.
        list_transact.clear();
        int dataSize = list_data.size();
        if (dataSize == 0) {
            relative_more_detail.setVisibility(View.GONE);
        } else {
            relative_more_detail.setVisibility(View.VISIBLE);
            if (dataSize > 3) {
                tv_more_detail.setVisibility(View.VISIBLE);
                recycler_transact.setOnClickListener(this);
                list_transact.add(list_data.get(0));
                list_transact.add(list_data.get(1));
                list_transact.add(list_data.get(2));
            } else {
                list_transact.addAll(list_data);
                tv_more_detail.setVisibility(View.GONE);
                recycler_transact.setOnClickListener(null);
            }
        }
    }

    private void initUI() {
        linear_cash_coupon = (LinearLayout) findViewById(R.id.linear_cash_coupon);
        linear_vouchers = (LinearLayout) findViewById(R.id.linear_vouchers);
        relative_more_detail = (RelativeLayout) findViewById(R.id.relative_more_detail);
        tv_more_detail = (TextView) findViewById(R.id.tv_more_detail);
        recycler_transact = (RecyclerView) findViewById(R.id.recycler_transact);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        // Depends on isFromCash having already been read from the intent.
        if (isFromCash) {
            tv_recharge.setVisibility(View.VISIBLE);
        } else {
            tv_recharge.setVisibility(View.GONE);
        }
    }

    /**
     * Binds only the views of the active mode. The other mode's fields stay null, so code on the
     * cash path must not touch voucher views, and the reverse also holds.
     */
    private void initDifferentTypeUI() {
        if (isFromCash) {
            linear_cash_coupon.setVisibility(View.VISIBLE);
            linear_vouchers.setVisibility(View.GONE);

            image_back_cash = (ImageView) findViewById(R.id.image_back_cash);
            tv_can_use_money = (TextView) findViewById(R.id.tv_can_use_money);
            tv_all_income = (TextView) findViewById(R.id.tv_all_income);
            tv_all_out = (TextView) findViewById(R.id.tv_all_out);
            image_back_cash.setOnClickListener(this);
            // tv_recharge gets its listener only in cash mode, which matches initUI showing it
            // only then.
            tv_recharge.setOnClickListener(this);
        } else {
            linear_cash_coupon.setVisibility(View.GONE);
            linear_vouchers.setVisibility(View.VISIBLE);

            tv_title = (TextView) findViewById(R.id.tv_title);
            image_back = (ImageView) findViewById(R.id.image_back);
            tv_couponse_money = (TextView) findViewById(R.id.tv_couponse_money);
            tv_type = (TextView) findViewById(R.id.tv_type);
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_message = (TextView) findViewById(R.id.tv_message);
            tv_title.setText("代金券");
            image_back.setOnClickListener(this);
        }
    }


    private void setUI() {
        relative_more_detail.setOnClickListener(this);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        recycler_transact.setLayoutManager(linearManager);
        RecyclerViewTransactAdapter recyclerViewTransactAdapter = new RecyclerViewTransactAdapter(CashCouponsAndVouchersActivity.this, R.layout.item_cash_coupons_recyclerview, list_transact);
        // Wraps the adapter so that layout_no_data is shown when list_transact is empty. Updates
        // are therefore signalled on mEmptyWrapper rather than on the inner adapter.
        mEmptyWrapper = new EmptyWrapper<Object>(recyclerViewTransactAdapter);
        mEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        recycler_transact.setAdapter(mEmptyWrapper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
            case R.id.image_back_cash:
                this.finish();
                break;
            case R.id.relative_more_detail:
                // The type passed to AccountDetailsActivity is 0 for cash and 1 for vouchers.
                AccountDetailsActivity.openAccountDetailsActivity(this, isFromCash ? 0 : 1);
                break;
            case R.id.tv_recharge:
                RechargeActivity.openRechargeActivity(this);
                break;
        }
    }


    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        double money = userInfo.getMoney();
        // String concatenation of a double, so 12.5 shows as "12.5" and 10 as "10.0".
        tv_can_use_money.setText("" + money);
        // Every user-info reply, including the reload in onActivityResult, also refreshes the
        // transaction list.
        initUserMoneyDetail();
    }

    private void initVouseDetailData() {
        // The arguments 1 and true are passed unchanged to GetCommonRequest.
        commonRequest.getVouseMoneyDetailData(userId, 1, true);
    }

    /**
     * Scratch list for whichever detail reply arrived last. It is cleared on every parse and then
     * trimmed into list_transact.
     */
    private ArrayList<Object> list_object = new ArrayList<>();

    private void initUserMoneyDetail() {
        commonRequest.getUserMoneyDetailData(userId, 1, true);
    }

    /**
     * Routes replies by type code: 316 is the money-detail reply and 317 is the voucher-detail
     * reply. Any other type is ignored.
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        switch (type) {
            case 316:
                dealUserMoneyResult(json);
                break;
            case 317:
                dealVonuseDetailResult(json);
                break;
        }
    }

    /**
     * Parses the voucher reply and copies its account_details into list_object. judgeListUI must
     * refill list_transact before notifyDataSetChanged so the redraw shows the new rows.
     */
    private void dealVonuseDetailResult(String json) {
        list_object.clear();
        UserVonuseDetailData userVonuseDetailData = GsonUtils.parseJSON(json, UserVonuseDetailData.class);
        List<UserVonuseDetailData.AccountDetailsBean> account_details = userVonuseDetailData.getAccount_details();
        list_object.addAll(account_details);
        judgeListUI(list_object);
        mEmptyWrapper.notifyDataSetChanged();
    }

    /**
     * Parses the money reply and writes the totals with a ￥ prefix, so a total of 30.0 shows as
     * "￥30.0". The detail rows then go through the same trim-and-notify path as vouchers.
     */
    private void dealUserMoneyResult(String json) {
        list_object.clear();
        UserMoneyDetailData userMoneyDetailData = GsonUtils.parseJSON(json, UserMoneyDetailData.class);
        double totalIncome = userMoneyDetailData.getTotalIncome();
        double totalSpend = userMoneyDetailData.getTotalSpend();
        tv_all_income.setText("￥" + totalIncome);
        tv_all_out.setText("￥" + totalSpend);
        List<UserMoneyDetailData.MoneyDetailBean> money_detail = userMoneyDetailData.getMoney_detail();
        list_object.addAll(money_detail);
        judgeListUI(list_object);
        mEmptyWrapper.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 216 triggers a reload; any other result is passed to the superclass
        // and otherwise ignored.
        if (requestCode == 216) {
            publicClass.getUserInfo(SettingUtiles.getUserId(this), false);//充值进入,重新加载刷新余额
        }
    }

}
