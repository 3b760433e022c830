/*
 * Runs a screen where the logged-in user withdraws to a bank card, recharges to the shop, or
 * withdraws a typed amount, chosen by the int "type" extra. onCreate reads the user id and that
 * mode and asks PublicClass for the user's info, whose callback fills the phone field. It then
 * binds the views and sets visibility and labels for the mode. The bank row opens a bank picker,
 * and its result fills the fields that the confirm button later encodes and sends as CommonData
 * JSON through ApiClient. A true result closes the screen, and a sent SMS starts a 60-second
 * countdown on the send button.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.branobex.gxw520.utiles.CountdownUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

public class IntegralCashWithdrawalActivity extends BaseActivityPermisionActivity
        implements View.OnClickListener, PublicClass.SendSMSSuccessListenner, UserInfoInterface {
    private ImageView image_back;
    private TextView tv_title;
    private Button btn_send_sms;
    private PublicClass publicClass;
    private CountdownUtiles countdownUtiles;
    private EditText edit_code, edit_phone, edit_money;
    /**
     * Read once in onCreate from SettingUtiles and sent as a string in every request payload.
     */
    private int currentLoginUserId;
    private RelativeLayout relative_integral_withdraw;
    private LinearLayout linear_integral;
    private LinearLayout linear_integral_withdraw;
    private RelativeLayout relative_choice_bank;
    private TextView tv_bank_name;
    /**
     * bankCode, userName and bankName are set only in onActivityResult and stay null until a bank
     * is picked.
     */
    private String bankCode;
    private String userName;
    private String bankName;
    private TextView tv_sure;
    /**
     * Only 0, 1 and 2 lead to a request in onClick; any other value gets the typed-amount layout,
     * but its confirm click sends nothing.
     */
    private int fromType;
    //fromType. 0:提现 1:充值到商城 其他:输入金额提现
    private TextView tv_message;

    /**
     * Both paths use request code 100. With a null fragment, mContext is cast to Activity, so it
     * must be one; otherwise the fragment receives the result.
     */
    public static void openIntegralCashWithdrawalActivity(Context mContext, int type, Fragment mFragment) {
        Intent intent = new Intent(mContext, IntegralCashWithdrawalActivity.class);
        intent.putExtra("type", type);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 100);
        } else {
            mFragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_integral_withdrawal);
        currentLoginUserId = SettingUtiles.getUserId(this);
        // Defaults to 0, the withdrawal mode, when the caller put no "type" extra.
        fromType = getIntent().getIntExtra("type", 0);
        publicClass = new PublicClass(this);
        // Registers this activity as the receiver before the fetch, so getUserInfoSuccess can be
        // called with the user's info.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(currentLoginUserId, true);
        initUI();
        setUI();

    }

    private void initUI() {
        relative_integral_withdraw = (RelativeLayout) findViewById(R.id.relative_integral_withdraw);
        edit_money = (EditText) findViewById(R.id.edit_money);
        linear_integral = (LinearLayout) findViewById(R.id.linear_integral);
        relative_choice_bank = (RelativeLayout) findViewById(R.id.relative_choice_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_message = (TextView) findViewById(R.id.tv_message);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        linear_integral_withdraw = (LinearLayout) findViewById(R.id.linear_integral_withdraw);

    }

    private void setUI() {
        // Mode 0 shows the bank row and the balance block, mode 1 hides the bank row because
        // recharge needs no card, and other modes swap the balance block for the amount entry.
        // tv_message is left unchanged in the last case.
        if (fromType == 0) {
            relative_choice_bank.setVisibility(View.VISIBLE);
            linear_integral.setVisibility(View.VISIBLE);
            relative_integral_withdraw.setVisibility(View.GONE);
            tv_title.setText("提现");
            tv_sure.setText("确认提现");
            tv_message.setText("可提现金额");
        } else if (fromType == 1) {
            relative_choice_bank.setVisibility(View.GONE);
            linear_integral.setVisibility(View.VISIBLE);
            relative_integral_withdraw.setVisibility(View.GONE);
            tv_title.setText("充值");
            tv_sure.setText("确认充值到商城");
            tv_message.setText("可充值金额");
        } else {
            relative_choice_bank.setVisibility(View.VISIBLE);
            linear_integral.setVisibility(View.GONE);
            relative_integral_withdraw.setVisibility(View.VISIBLE);
            linear_integral_withdraw.setVisibility(View.VISIBLE);
            tv_title.setText("提现");
            tv_sure.setText("提交");
        }

        image_back.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        relative_choice_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_choice_bank:
                // Type 3 is passed to the picker. Its reply comes back through onActivityResult,
                // which does not check the 212 request code.
                Intent intent = new Intent(this, MobileShopBindBankActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 212);
                break;
            case R.id.tv_sure:
                // Both withdrawal modes share the bank and code checks; mode 2 additionally
                // requires an amount.
                if (fromType == 0 || fromType == 2) {
                    String bank_Name = SettingUtiles.getFilterContent(tv_bank_name.getText().toString());
                    // While no bank has been picked, the label still shows the placeholder 选择, and
                    // that text is what this check detects.
                    if ("选择".equals(bank_Name)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入银行卡", Toast.LENGTH_SHORT);
                        return;
                    }
                    String code = SettingUtiles.getFilterContent(edit_code.getText().toString());
                    if (TextUtils.isEmpty(code)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入验证码", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (fromType == 0) {
                        // The holder name and bank name go through getEncodeResult, while the card
                        // code is sent as returned by the picker.
                        submit(SettingUtiles.getEncodeResult(userName), bankCode, SettingUtiles.getEncodeResult(bankName), code);
                    } else if (fromType == 2) {
                        // The amount is only checked for being non-empty after filtering; it is
                        // not parsed or range-checked here, so the server receives the text as
                        // typed.
                        String withWrawMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
                        if (TextUtils.isEmpty(withWrawMoney)) {
                            ToastUtiles.makeToast(this, Gravity.CENTER, "请输入提现金额", Toast.LENGTH_SHORT);
                            return;
                        }
                        submitIntegral(withWrawMoney, SettingUtiles.getEncodeResult(userName), bankCode, SettingUtiles.getEncodeResult(bankName), code);
                    }
                } else if (fromType == 1) {
                    String code = SettingUtiles.getFilterContent(edit_code.getText().toString());
                    if (TextUtils.isEmpty(code)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入验证码", Toast.LENGTH_SHORT);
                        return;
                    }
                    submitChongZhi(code);
                }
                break;
            case R.id.btn_send_sms:
                // The number is read from the field at click time, so a user edit overrides the
                // number filled in from the user info.
                String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                // The listener is set before the request, so success() can start the countdown
                // once the send succeeds.
                publicClass.setSendSmsListenner(this);
                publicClass.sendSMSRequest(phone, "login", 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored; any returned Intent overwrites the bank fields
        // and the label, including a canceled one that carries data.
        if (data != null) {
            bankName = data.getStringExtra("bankName");
            bankCode = data.getStringExtra("bankCode");
            userName = data.getStringExtra("userName");
            String bankUseName = data.getStringExtra("bankUseName");
            // Replacing the 选择 placeholder here is what lets the bank check in onClick pass.
            tv_bank_name.setText(bankUseName);
        }
    }

    /**
     * Sends only the user id and SMS code to request_creditRecharge; no bank data is needed for a
     * shop recharge.
     */
    private void submitChongZhi(String code) {
        CommonData commonData = new CommonData();
        // Concatenating with an empty string turns the int id into the string the model's setter
        // takes.
        commonData.setUser_id(currentLoginUserId + "");
        commonData.setCode(code);
        Gson mGson = new Gson();
        String info = mGson.toJson(commonData);
        ApiClient.request_creditRecharge(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String paramString) {
                Boolean result;
                String msgInfo;
                // The server's message is shown whether the request succeeded or not, and the
                // screen closes only on a true result.
                CommonData resultData = GsonUtils.parseJSON(paramString, CommonData.class);
                result = resultData.getResult();
                msgInfo = resultData.getMessage();
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                if (result) {
                    finish();
                }
            }
        });
    }

    private void submit(String name, String bankId, String bankName, String code) {
        // Passes a null amount, so mode 0 sends no money value.
        submit(name, bankId, bankName, code, null);
    }

    /** money null withdraws all the released credit (Gson leaves the field out). */
    private void submit(String name, String bankId, String bankName, String code, String money) {
        CommonData commonData = new CommonData();
        commonData.setUser_id(currentLoginUserId + "");
        commonData.setCode(code);
        commonData.setName(name);
        commonData.setBankName(bankName);
        commonData.setBankCard(bankId);
        // A null value here is dropped from the JSON by Gson, which is how the full-balance
        // request of mode 0 differs from the amount request of mode 2.
        commonData.setMoney(money);
        Gson mGson = new Gson();
        String info = mGson.toJson(commonData);
        ApiClient.request_creditCash(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network error the request may or may not have reached the server, so the
                // toast tells the user to check the result later rather than retry.
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, "网络异常，请稍后查看提现结果", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String paramString) {
                Boolean result;
                String msgInfo;
                CommonData resultData = GsonUtils.parseJSON(paramString, CommonData.class);
                result = resultData.getResult();
                msgInfo = resultData.getMessage();
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                // The screen closes only on success, so on a failure the entered data stays for
                // another try.
                if (result) {
                    finish();
                }
            }
        });
    }

    /**
     * The recommend points' withdrawal: the same request as {@link #submit}, with the amount typed.
     */
    private void submitIntegral(String withWrawMoney, String name, String bankCode,
                                String bankName, String code) {
        // Reorders the arguments so the typed amount becomes the last parameter of the shared
        // submit.
        submit(name, bankCode, bankName, code, withWrawMoney);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Pre-fills the phone field with the account's number, where the SMS code is sent.
        String telephone = userInfo.getTelephone();
        edit_phone.setText(telephone);
    }

    @Override
    public void success() {
        // Created once and then restarted on each successful send; it runs 60,000 ms in 1,000 ms
        // ticks on the send button, which gives 60 ticks.
        if (countdownUtiles == null) {
            countdownUtiles = new CountdownUtiles(60 * 1000, 1000, btn_send_sms);
        }
        countdownUtiles.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it stops ticking against the button after the activity is
        // gone; it is null if no SMS was ever sent.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
    }
}
