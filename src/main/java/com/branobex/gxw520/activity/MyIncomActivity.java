/*
 * Shows the user's income summary and is the entry point to withdrawing and to the trading,
 * withdrawn, bank and detail screens. onCreate wires only back and help, then initData posts a
 * signed request, and setContent fills the withdrawable, trading and withdrawn amounts and the
 * bank label before wiring the remaining clicks. The fields incomeData, issueContent and rule are
 * written by setContent and read by the click handlers. A withdrawal tap goes through
 * CheckIsBindBankAndAuth, whose isBind callback opens the withdrawal screen for a result, and that
 * result triggers a fresh initData.
 */
package com.branobex.gxw520.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.CheckIsBindBankAndAuth;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收益
 */
public class MyIncomActivity extends BaseActivityPermisionActivity implements View.OnClickListener ,CheckIsBindBankAndAuth.AuthAndBindInterface {

    private ImageView image_back;
    private ImageView image_issue;
    private TextView tv_withdrawal_money;
    private ImageView image_go_withdrawal;
    private RelativeLayout relative_Trading;
    private TextView tv_trading_money;
    private RelativeLayout relative_already_withdrawal;
    private TextView tv_already_withdrawal_money;
    private RelativeLayout relative_my_bank;
    private TextView tv_bind_bank_state;
    private RelativeLayout relative_income_detail;
    private CommonData incomeData;
    private int bank;
    private int userStyle;
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
    private int isAlreadyAuthentication;
    private String issueContent;
    private DecimalFormat mFormat;
    private String rule;
    /**
     * Request code for the withdrawal screen; onActivityResult matches it to reload the income
     * data.
     */
    private static final int request_goto_tixian=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_incom);
        isAlreadyAuthentication = SettingUtiles.getIsAlreadyAuthentication(MyIncomActivity.this);
        // Pattern with two fixed decimals, so 12.5 shows as 12.50 and 3.456 as 3.46.
        mFormat=new DecimalFormat("0.00");
        // The checker gets this activity and reports back through isAuth and isBind, so it must be
        // built and given its listener before any withdrawal tap.
        mCheckIsBindBankAndAuth=new CheckIsBindBankAndAuth(MyIncomActivity.this);
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        // Only back and help get listeners here. Withdrawal and the rows are wired in setContent
        // after the first response, so their handlers can rely on incomeData being set.
        initUI();
        setUI();
        initData();
    }

    /**
     * Builds the signed parameter map, posts it, and on success parses the body into incomeData
     * and refreshes the screen. On failure it only shows a toast, so the views keep their earlier
     * values.
     */
    private void initData() {
        // The timestamp is read once, so the token computed from it and the timestamp sent beside
        // it stay consistent.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SettingUtiles.getUserId(MyIncomActivity.this) + "");
        params.put("session_id", SettingUtiles.getSessionId(MyIncomActivity.this) + "");
        params.put("access_token",SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        HTTPUtils.post(MyIncomActivity.this, IConstants.URL.url_mobile_shop_my_income, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                incomeData = GsonUtils.parseJSON(response, CommonData.class);
                setContent();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyIncomActivity.this, "获取收益失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run on the UI thread after incomeData is set. It caches the help content and the
     * withdrawal rule for later clicks, then shows the amounts and the bank state. Running it
     * again on each reload only sets the same listeners again.
     */
    private void setContent() {
        issueContent = incomeData.getContent();
        rule=incomeData.getRule();
        // Each amount goes through Double.valueOf and the two-decimal format before display.
        tv_withdrawal_money.setText(mFormat.format(Double.valueOf(incomeData.getT_money())));
        tv_trading_money.setText(mFormat.format(Double.valueOf(incomeData.getJ_money())));
        tv_already_withdrawal_money.setText(mFormat.format(Double.valueOf(incomeData.getY_money())));
        bank = incomeData.getBank();
        userStyle = incomeData.getUserStyle();
        // The withdrawal arrow is shown only here, once there is an amount to withdraw from.
        image_go_withdrawal.setVisibility(View.VISIBLE);
        // A value of 1 selects the unbound label, and any other value selects the bound label.
        if (bank == 1) {
            tv_bind_bank_state.setText("未绑定");
        } else {
            tv_bind_bank_state.setText("已绑定");
        }
        setOperateui();
    }

    /**
     * Only looks up views. Both lookups must run before setUI or setContent, which use these
     * fields.
     */
    private void initUI() {
        initActionBarUI();
        initOperateui();
    }

    private void initActionBarUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_issue = (ImageView) findViewById(R.id.image_issue);
        tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);
        image_go_withdrawal = (ImageView) findViewById(R.id.image_go_withdrawal);
    }

    private void initOperateui() {
        relative_Trading = (RelativeLayout) findViewById(R.id.relative_Trading);
        tv_trading_money = (TextView) findViewById(R.id.tv_trading_money);
        relative_already_withdrawal = (RelativeLayout) findViewById(R.id.relative_already_withdrawal);
        tv_already_withdrawal_money = (TextView) findViewById(R.id.tv_already_withdrawal_money);
        relative_my_bank = (RelativeLayout) findViewById(R.id.relative_my_bank);
        tv_bind_bank_state = (TextView) findViewById(R.id.tv_bind_bank_state);
        relative_income_detail = (RelativeLayout) findViewById(R.id.relative_income_detail);


    }

    private void setUI() {

        setActionBarUI();
    }

    private void setActionBarUI() {
        image_back.setOnClickListener(this);
        image_issue.setOnClickListener(this);
    }

    private void setOperateui() {
        image_go_withdrawal.setOnClickListener(this);
        relative_Trading.setOnClickListener(this);
        relative_already_withdrawal.setOnClickListener(this);
        relative_my_bank.setOnClickListener(this);
        relative_income_detail.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The help, trading, withdrawn, bank and detail cases each open a
     * screen, and the withdrawal case defers to the checker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_issue:
                // The help screen gets fromType 2 and the issueContent from the last response as
                // its actionUrl.
                Intent intent_rule = new Intent(MyIncomActivity.this, UserLevelActivity.class);
                intent_rule.putExtra("fromType",2);
                intent_rule.putExtra("actionUrl",issueContent);
                startActivity(intent_rule);
                break;
            case R.id.image_go_withdrawal:
                // Does not open withdrawal directly; the checker decides and answers through
                // isBind.
                mCheckIsBindBankAndAuth.checkIsBindBank();
                break;
            case R.id.relative_Trading:
                Intent intent_trading = new Intent(MyIncomActivity.this, MobileShopTradingActivity.class);
                // The trading and withdrawn rows open the same screen, and this flag chooses which
                // list it shows.
                intent_trading.putExtra("isFromTrading",true);
                startActivity(intent_trading);
                break;
            case R.id.relative_already_withdrawal:
                Intent intent_withdrawal = new Intent(MyIncomActivity.this, MobileShopTradingActivity.class);
                intent_withdrawal.putExtra("isFromTrading",false);
                startActivity(intent_withdrawal);
                break;
            case R.id.relative_my_bank:
                Intent intent_bank = new Intent(MyIncomActivity.this, MobileShopBindBankActivity.class);
                intent_bank.putExtra("type", 3);
                startActivity(intent_bank);
                break;
            case R.id.relative_income_detail:
                Intent intent_income_detail = new Intent(MyIncomActivity.this, InComeDetailActivity.class);
                startActivity(intent_income_detail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case request_goto_tixian:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void isAuth(boolean isAuth) {

    }

    @Override
    public void isBind(boolean isBind) {
        if(isBind){
            Intent intent_tixian=new Intent(MyIncomActivity.this,MobileShopWithdrawalActivity.class);
            intent_tixian.putExtra("rule",rule);
            intent_tixian.putExtra("tixianMoney",incomeData.getT_money());
            startActivityForResult(intent_tixian,request_goto_tixian);
        }
    }
}
