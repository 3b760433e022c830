/*
 * Screen for withdrawing an available balance, which arrives as the "tixianMoney" intent extra.
 * onCreate parses that balance, wires the views, then asks the server for the withdrawal rule
 * tiers (type 2). The reply fills list_rule, sets the minimum and maximum limits and a fallback
 * URL for the rule page, and updates the hint and fee. A text watcher clamps each well-formed
 * entry to the balance and the maximum and recomputes the fee. Submit checks the format and the
 * minimum, then asks for the pay password before posting the withdrawal; on success the screen
 * finishes.
 */
package com.branobex.gxw520.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.InPutPayPasswordDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.WithdrawlRuleData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileShopWithdrawalActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Rule tiers from the server, in the order returned; the code treats the first tier's min as
     * the overall minimum and the last tier's max as the overall maximum, and passes the whole
     * list to the fee calculation.
     */
    private ArrayList<WithdrawlRuleData.RuleBean> list_rule = new ArrayList<>();

    private ImageView image_back;
    private TextView tv_detail;
    private EditText edit_money;
    private TextView tv_submit;
    private RelativeLayout relative_rule;
    private String tixianMoney;
    private TextView tv_poundage;
    private TextView tv_can_tixian_money;
    private double money;

    /**
     * Both limits stay 0 until the rule reply arrives with at least one tier.
     */
    private double minWithdrawlMoney = 0;
    private double maxWithdrawlMoney = 0;
    /**
     * Starts as the "rule" intent extra and is replaced by the reply's H5 URL; it is sent as
     * actionUrl when the rule row is tapped.
     */
    private String rule;

    private DecimalFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_withdrawal);
        rule = getIntent().getStringExtra("rule");
        tixianMoney = getIntent().getStringExtra("tixianMoney");
        // Double.valueOf throws if the extra is missing or not numeric, so the caller must always
        // pass a numeric string.
        money = Double.valueOf(tixianMoney);
        initUI();
        setUI();
        initRule();
    }

    private void initRule() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 2);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_cash_rule(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "提现规则获取失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                WithdrawlRuleData mWithdrawlRuleData = GsonUtils.parseJSON(response, WithdrawlRuleData.class);
                rule = mWithdrawlRuleData.getH5Url();
                List<WithdrawlRuleData.RuleBean> mWithdrawlRuleDataRule = mWithdrawlRuleData.getRule();
                list_rule.clear();
                // clear then addAll replaces the tiers rather than appending, so a repeated reply
                // does not duplicate them.
                list_rule.addAll(mWithdrawlRuleDataRule);
                // limits come from the first and last rule tier
                if (list_rule.size() > 0) {
                    minWithdrawlMoney = list_rule.get(0).getMin();
                    maxWithdrawlMoney = list_rule.get(list_rule.size() - 1).getMax();
                }
                // The hint is the amount withdrawn when the field is left empty, so it shows the
                // capped amount: balance 350 and maximum 200 give a hint of 200.0.
                edit_money.setHint("" + getHintMoney());
                tv_poundage.setText("" + SettingUtiles
                        .calculatePoundage("" + getHintMoney(), list_rule));
            }
        });
    }

    /**
     * Returns the smaller of balance and maximum. Before the rule reply, the maximum is 0, so any
     * positive balance yields 0.
     */
    private double getHintMoney() {
        return money > maxWithdrawlMoney ? maxWithdrawlMoney : money;
    }

    private void initUI() {
        tv_poundage = (TextView) findViewById(R.id.tv_poundage);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        relative_rule = (RelativeLayout) findViewById(R.id.relative_rule);
        edit_money = (EditText) findViewById(R.id.edit_money);
        tv_can_tixian_money = (TextView) findViewById(R.id.tv_can_tixian_money);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // The cursor stays hidden until the field is first tapped.
        edit_money.setCursorVisible(false);
        edit_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_money.setCursorVisible(true);
            }
        });
    }

    private void setUI() {
        tv_can_tixian_money.setText("当前可提现金额" + money + "元");
        image_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        relative_rule.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        edit_money.addTextChangedListener(new EditTextChangeListenner());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_detail:
                Intent intent_income_detail = new Intent(this, InComeDetailActivity.class);
                startActivity(intent_income_detail);
                break;
            case R.id.relative_rule:
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                intent_rule.putExtra("fromType", 3);
                intent_rule.putExtra("actionUrl", rule);
                startActivity(intent_rule);
                break;
            case R.id.tv_submit:
                String editMoney = edit_money.getText().toString().trim();
                // The same filter runs here and in the watcher, so both judge the same text.
                editMoney = SettingUtiles.stringFilterPhone(editMoney);
                if (TextUtils.isEmpty(editMoney))
                    editMoney = edit_money.getHint().toString();
                // The format and the minimum are checked here, because the text watcher already
                // clamps well-formed entries to the balance and the limit.
                if (!SettingUtiles.checkMoney(editMoney)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                // Example: minimum 10 and entry "5" give a toast and no password dialog.
                if (Double.valueOf(editMoney) < minWithdrawlMoney) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "提现金额要大于" + minWithdrawlMoney,
                            Toast.LENGTH_SHORT);
                    return;
                }
                showDialog(Double.valueOf(editMoney));
                break;
        }
    }

    private void showDialog(final double tixianMoney) {
        InPutPayPasswordDialog inPutPayPasswordDialog = new InPutPayPasswordDialog();
        inPutPayPasswordDialog.setListenner(this, new InPutPayPasswordDialog.DialogClickOnListenner() {
            @Override
            public void sure(String password) {
                // The withdrawal request is sent only after the password is confirmed; cancel
                // sends nothing.
                tixianRequest(password, tixianMoney);
            }

            @Override
            public void cancel() {
            }
        });
        inPutPayPasswordDialog.show(getSupportFragmentManager(), null);
    }

    private void tixianRequest(String password, double tixianMoney) {
        // One timestamp read feeds both access_token and timestamp, so the two parameters always
        // match.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        params.put("money", tixianMoney + "");
        params.put("pay_pw", password);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        Log.e("user_id", "" + SettingUtiles.getUserId(this));
        LoadDialog.show(this);
        // Submit is disabled while the request is in flight so a second tap cannot post again.
        // Both callbacks re-enable it.
        tv_submit.setEnabled(false);
        HTTPUtils.post(this, IConstants.URL.url_mobile_shop_tixian, params,
                new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(MobileShopWithdrawalActivity.this);
                        CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                        Boolean result = resultData.getResult();
                        String msgInfo = resultData.getMessage();
                        ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                        if (result) {
                            Intent data = new Intent();
                            // Result code 0 equals Activity.RESULT_CANCELED, so a caller must test
                            // for 0 rather than RESULT_OK to detect success.
                            setResult(0, data);
                            finish();
                        }
                        // When the server reports failure, the button becomes usable again for a
                        // retry, and its message has already been shown.
                        tv_submit.setEnabled(true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoadDialog.dismiss(MobileShopWithdrawalActivity.this);
                        // A network error only closes the loader. No message is shown.
                        tv_submit.setEnabled(true);
                    }
                });
    }

    /**
     * Runs on every edit. When the text is clamped, setText calls this watcher again with the
     * clamped value.
     */
    class EditTextChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String afterMoney = s.toString().trim();
            afterMoney = SettingUtiles.stringFilterPhone(afterMoney);
            // An empty field shows the fee for the hint amount, the same amount submit would use.
            if (TextUtils.isEmpty(afterMoney)) {
                tv_poundage.setText("" + SettingUtiles
                        .calculatePoundage("" + getHintMoney(), list_rule));
                return;
            }
            if (!SettingUtiles.checkMoney(afterMoney)) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
                // Malformed text is left as typed. Only a toast warns, and submit checks the
                // format again.
                return;
            }
            Double afterInputMoney = Double.valueOf(afterMoney);
            if (afterInputMoney > money) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "提现金额不足", Toast.LENGTH_SHORT);
                // Example: balance 80, maximum 100, entry 90 becomes "80.0". On the re-entry, 80
                // is not above 80 or above 100, so the else branch computes the fee.
                edit_money.setText(money + "");
                // setText puts the cursor at the start, so it is moved back to the end for further
                // typing.
                edit_money.setSelection(edit_money.length());
            } else if (afterInputMoney > maxWithdrawlMoney) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "每次最多只能提现" + maxWithdrawlMoney, Toast.LENGTH_SHORT);
                // Example: balance 150, maximum 100, entry 120 becomes "100.0". The re-entry falls
                // through to the fee branch. Before the rule reply, the maximum of 0 clamps every
                // positive entry that fits the balance to "0.0".
                edit_money.setText(maxWithdrawlMoney + "");
                edit_money.setSelection(edit_money.length());
            } else {
                // The fee is computed from the field's current text and the loaded tiers. With no
                // tiers yet, it uses an empty list.
                tv_poundage.setText("" + SettingUtiles
                        .calculatePoundage(edit_money.getText().toString(), list_rule));
            }
        }
    }
}
