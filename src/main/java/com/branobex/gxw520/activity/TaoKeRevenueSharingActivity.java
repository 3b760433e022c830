/*
 * Shows a user's share revenue: totals at the top from request_user_gx_income and a pie chart of
 * scores below from request_user_gx_income_analyse, both keyed by the stored user id. onCreate
 * sets the layout, builds the type popup, the bank-binding check and the chart manager, binds the
 * views and then loads both sections. Picking a type in the popup sets mChoiceType and reloads
 * only the chart. The withdrawal row asks the bank check, whose isBind callback opens the points
 * detail screen with the loaded withdrawable amount. A result with request code 217 and result
 * code 1 reloads both sections.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.CheckIsBindBankAndAuth;
import com.branobex.gxw520.model.GxIncomeData;
import com.branobex.gxw520.model.GxUserIncomeAnalyseData;
import com.branobex.gxw520.popup_window.PopupWindowShareRevenueChoiceType;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.MPChartManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MPAndroidPieChart.MyPieChart;
import com.branobex.gxw520.widget.MyPopupWindow;

import java.util.ArrayList;

public class TaoKeRevenueSharingActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PopupWindowShareRevenueChoiceType.ChoiceTypeListenner, CheckIsBindBankAndAuth.AuthAndBindInterface {
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_withdrawal;
    private RelativeLayout relative_income_detail;
    private LinearLayout linear_all_detail;
    private TextView tv_all_income;
    private TextView tv_choice_type;
    private MyPieChart mPieChart;
    private MyPopupWindow mPopupWindow;
    private ArrayList<GxUserIncomeAnalyseData.DataBean.ScoreBean> list_pieChart = new ArrayList<>();
    private MPChartManager<GxUserIncomeAnalyseData.DataBean.ScoreBean> mpChartManager;
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
    /**
     * -1 means no "type" field is sent; choiceType sets 1 or 0 for the other two choices.
     */
    private int mChoiceType = -1;
    private TextView tv_all_revenue;
    private TextView tv_withdrawal_money;
    private TextView tv_last_month;
    private TextView tv_current_month_income;
    private TextView tv_current_month_order_num;
    private TextView tv_withdral_detail;
    /**
     * Latest top totals, read by setTopUIContent and by isBind; it stays null until the first
     * reply.
     */
    private GxIncomeData.DataBean mGxIncomeDataData;
    private GxUserIncomeAnalyseData.DataBean mGxUserIncomeAnalyseDataData;
    private Context mContext;

    /**
     * Starts for result with code 320 from the fragment when one is given, so the result goes to
     * that fragment; otherwise mContext must be an Activity for the cast to work.
     */
    public static void openTaoKeRevenueSharingActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, TaoKeRevenueSharingActivity.class);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 320);
        } else {
            mFragment.startActivityForResult(intent, 320);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before findView, which looks the views up in it; init only needs
        // mContext.
        setContentView(R.layout.activity_tao_ke_revenue_sharing);
        init();
        findView();
        setUI();
        initRevenueSharingData();
    }

    /**
     * Two separate requests; the chart loads without the dialog flag here, while a type pick shows
     * it.
     */
    private void initRevenueSharingData() {
        initTopGxIncomeData();
        getBottomReportData(false);
    }

    /**
     * 顶部分享赚收益数据
     */
    private void initTopGxIncomeData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_gx_income(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                GxIncomeData mGxIncomeData = GsonUtils.parseJSON(s, GxIncomeData.class);
                // Stored before the result check, so isBind can read these values even from a
                // reply whose result is false.
                mGxIncomeDataData = mGxIncomeData.getData();
                if (mGxIncomeData.isResult()) {
                    setTopUIContent();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 底部饼图
     */
    private void getBottomReportData(boolean isShowDialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        // The type field is added only after a popup choice other than the first one.
        if (mChoiceType != -1) {
            jsonObject.addProperty("type", mChoiceType);
        }
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_gx_income_analyse(mContext, info, isShowDialog, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                GxUserIncomeAnalyseData mGxUserIncomeAnalyseData = GsonUtils.parseJSON(s, GxUserIncomeAnalyseData.class);
                // The chart data is replaced only on a successful result; otherwise the old chart
                // stays.
                if (mGxUserIncomeAnalyseData.isResult()) {
                    mGxUserIncomeAnalyseDataData = mGxUserIncomeAnalyseData.getData();
                    setUserIncomeAnalyseUIContent();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void setUserIncomeAnalyseUIContent() {
        tv_all_income.setText(mGxUserIncomeAnalyseDataData.getTotalShoppingScore() + "");
        // The same list instance is cleared and refilled each time before it is handed to the
        // chart manager.
        list_pieChart.clear();
        list_pieChart.addAll(mGxUserIncomeAnalyseDataData.getScore());
        mpChartManager.usePieChartModule(mPieChart, list_pieChart);
    }

    private void setTopUIContent() {
        tv_all_revenue.setText(mGxIncomeDataData.getTotalShoppingScore()+"");
        tv_withdrawal_money.setText(mGxIncomeDataData.getShoppingScore()+"");
        tv_last_month.setText(mGxIncomeDataData.getTbkShoppingScore()+"");
        tv_current_month_income.setText(mGxIncomeDataData.getMonth_amount()+"");
        tv_current_month_order_num.setText(mGxIncomeDataData.getMonth_order()+"");
    }

    /**
     * Registers this activity as listener for the popup's choice and for the bank and auth checks,
     * which call back into choiceType, isBind and isAuth.
     */
    private void init() {
        PopupWindowShareRevenueChoiceType popupWindowShareRevenueChoiceType = new PopupWindowShareRevenueChoiceType();
        mPopupWindow = popupWindowShareRevenueChoiceType.initPopupWindow(mContext);
        popupWindowShareRevenueChoiceType.choiceTypeListenner(this);
        mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(mContext);
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        mpChartManager = new MPChartManager<>();
    }

    private void findView() {
        linear_all_detail = (LinearLayout) findViewById(R.id.linear_all_detail);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_all_revenue = (TextView) findViewById(R.id.tv_all_revenue);
        tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);
        relative_withdrawal = (RelativeLayout) findViewById(R.id.relative_withdrawal);
        tv_last_month = (TextView) findViewById(R.id.tv_last_month);
        tv_current_month_income = (TextView) findViewById(R.id.tv_current_month_income);
        tv_current_month_order_num = (TextView) findViewById(R.id.tv_current_month_order_num);
        tv_withdral_detail = (TextView) findViewById(R.id.tv_withdral_detail);
        relative_income_detail = (RelativeLayout) findViewById(R.id.relative_income_detail);
        tv_all_income = (TextView) findViewById(R.id.tv_all_income);
        tv_choice_type = (TextView) findViewById(R.id.tv_choice_type);
        mPieChart = (MyPieChart) findViewById(R.id.pieChart);
    }

    private void setUI() {
        tv_title.setText(R.string.share_revenue);
        image_back.setOnClickListener(this);
        relative_withdrawal.setOnClickListener(this);
        relative_income_detail.setOnClickListener(this);
        tv_choice_type.setOnClickListener(this);
        linear_all_detail.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After that result, both the totals and the chart are requested again.
        if (requestCode == 217 && resultCode == 1) {
           initRevenueSharingData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_income_detail:
                //分享赚 提现明细列表
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 1);
                break;
            case R.id.relative_withdrawal:
                //检测是否绑定银行卡
                mCheckIsBindBankAndAuth.checkIsBindBank();
                break;
            case R.id.linear_all_detail:
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
            case R.id.tv_choice_type:
                mPopupWindow.showAsDropDown(tv_choice_type);
                break;
        }
    }

    @Override
    public void choiceType(int type, String typeName) {
        tv_choice_type.setText(typeName);
        switch (type) {
            case 0:
                mChoiceType = -1;
                break;
            case 1:
                mChoiceType = 1;
                break;
            case 2:
                mChoiceType = 0;
                break;
        }
        getBottomReportData(true);
    }

    @Override
    public void isAuth(boolean isAuth) {
    }

    @Override
    public void isBind(boolean isBind) {
        // Proceeds only when a bank card is bound and the top totals have loaded. It passes the
        // withdrawable shopping score from the top totals as a string.
        if (isBind && mGxIncomeDataData != null) {
            ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(mContext, 1, mGxIncomeDataData.getShoppingScore() + "");
        }
    }
}
