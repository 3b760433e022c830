/*
 * Shows one of two screens, chosen by an int extra. Mode 0 lists shopping point records page by
 * page in a RecyclerView with a load-more footer, and mode 1 is a withdrawal form with a bank
 * card, an amount and a fee. onCreate reads the extras, binds the views for the chosen mode, then
 * in both modes requests the withdrawal rules (which set the min and max limits and the rule page
 * link) and the default bank card (which sets bankId). Those callbacks touch the withdrawal
 * widgets only when they were bound. In mode 1 the amount is checked on each edit, the button
 * re-checks it and opens a pay password dialog, and that dialog's sure callback posts the
 * withdrawal and finishes with result 1 on success.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.RecyclerViewTransactAdapter;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.InPutPayPasswordDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.MyShoppingIntegralData;
import com.branobex.gxw520.model.ResultMoneyData;
import com.branobex.gxw520.model.WithdrawlRuleData;
import com.branobex.gxw520.model.mobileshop.ListBankcard;
import com.branobex.gxw520.model.mobileshop.MyBankData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingPointDetailActivity extends BaseActivityPermisionActivity implements View
        .OnClickListener, InPutPayPasswordDialog.DialogClickOnListenner {
    /**
     * Intent extra keys shared by the two static starters and onCreate.
     */
    private static final String FROM_TYPE_KEY = "from_type";
    private static final String WITHDRAW_MONEY = "canWithdrawMoney";
    private ImageView image_back;
    private TextView tv_title;
    private LinearLayout linear_operate;
    private TextView tv_tixian_rule;
    private TextView tv_tixian_recode;
    /**
     * 来自哪里：0更多积分;1提现
     */
    private int mFromType;
    /**
     * 更多积分数据源
     */
    private ArrayList<Object> list_detail = new ArrayList<>();
    /**
     * 当前页码
     */
    private int currentPage = 1;
    private TextView tv_load_more;
    private int allPage;
    private boolean isLoadMore;
    private MyShoppingIntegralData myShoppingIntegralData;
    private RecyclerView mRecyclerShoppingPoint;
    private LoadMoreWrapper mLoadMoreWrapper;


    private int selectPosition = -1;

    private Context mContext;
    private LinearLayout relative_withdrawl;
    private RelativeLayout relative_choice_bank;
    private TextView tv_bank_name;
    private EditText edit_money;
    private TextView tv_poundage;
    private Button btn_withdrawl;

    /**
     * Zero means no card is chosen, and commitWithdrawl refuses to go on. It is set by the default
     * card response or by the bank picker result.
     */
    private int bankId = 0;
    private boolean isWithdrawlSuccess = false;
    private static final int REQUEST_CODE_SELECT_BANK = 2;
    private ArrayList<WithdrawlRuleData.RuleBean> list_rule = new ArrayList<>();
    /**
     * Balance parsed from the WITHDRAW_MONEY extra. It stays 0 when the extra is absent or empty,
     * for example when the screen is opened through openShoppingPointDetailActivity.
     */
    private double canWithdrawlMoney = 0;
    /**
     * Taken from the first rule's min and the last rule's max, so the rule list is read as ordered
     * by range. Both stay 0 until the rule request answers.
     */
    private double minWithdrawlMoney = 0;
    private double maxWithdrawlMoney = 0;
    private InPutPayPasswordDialog mInPutPayPasswordDialog;
    /**
     * Rule page link from the rule response, passed to UserLevelActivity. It is null until that
     * response arrives.
     */
    private String mH5Url;


    /**
     * Starts the screen without expecting a result and without a balance extra.
     */
    public static void openShoppingPointDetailActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        mContext.startActivity(intent);
    }



    /**
     * The context is cast to Activity, so it must be one. That activity later receives request
     * code 217 and, after a successful withdrawal, result code 1. The balance must be numeric text
     * because onCreate parses it with Double.valueOf.
     */
    public static void openShoppingPointDetailActivityResult(Context mContext, int fromType,
                                                             String canWithdrawMoney) {
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        intent.putExtra(WITHDRAW_MONEY, canWithdrawMoney);
        ((Activity) mContext).startActivityForResult(intent, 217);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_point_detail);
        mContext = this;
        // A missing extra gives 0, the record list mode.
        mFromType = getIntent().getIntExtra(FROM_TYPE_KEY, 0);
        String stringExtra = getIntent().getStringExtra(WITHDRAW_MONEY);
        if (!TextUtils.isEmpty(stringExtra)) {
            // Double.valueOf throws NumberFormatException on non-numeric text, so a bad extra ends
            // onCreate here.
            canWithdrawlMoney = Double.valueOf(stringExtra);
        }
        // findUIViews must run first: setViewListenner uses the views it binds, and its setKindUI
        // reads mFromType set above.
        findUIViews();
        setViewListenner();
        initRule();
        initMyBankData();
    }

    /**
     * 初始化默认银行卡
     */
    private void initMyBankData() {
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + SettingUtiles.getUserId(mContext));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        // The token is derived from the same timestamp sent in the next field, so both come from
        // timeTamp.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        // The loading dialog is dismissed in both the success and the error callback.
        LoadDialog.show(this);
        HTTPUtils.post(this, IConstants.URL.url_mobile_shop_my_bank, params, new VolleyListener() {

            @Override
            public void onResponse(String arg0) {
                MyBankData myBankData = GsonUtils.parseJSON(arg0, MyBankData.class);
                String status = myBankData.getStatus();
                // Status "2" is read as having a card, and the first card in the list becomes the
                // default.
                if ("2".equals(status)) {
                    ListBankcard bankcard = myBankData.getListBankcard().get(0);
                    bankId = bankcard.getId();
                    String bankTailCode = bankcard.getBankTailCode();
                    //银行卡控件只在提现界面存在
                    if (tv_bank_name != null) {
                        tv_bank_name.setText(bankcard.getBankName() + "(尾号" + bankTailCode + ")");
                    }
                }
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LoadDialog.dismiss(mContext);
            }
        });
    }


    private void initRule() {
        JsonObject jsonObject = new JsonObject();
        // Asks for rule type 1. The response fills list_rule, which also drives every fee
        // calculation.
        jsonObject.addProperty("type", 1);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_cash_rule(mContext, info, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                WithdrawlRuleData mWithdrawlRuleData = GsonUtils.parseJSON(s, WithdrawlRuleData
                        .class);
                mH5Url = mWithdrawlRuleData.getH5Url();
                List<WithdrawlRuleData.RuleBean> mWithdrawlRuleDataRule = mWithdrawlRuleData
                        .getRule();
                list_rule.clear();
                list_rule.addAll(mWithdrawlRuleDataRule);
                // An empty rule list leaves the min and max at their previous values.
                if (list_rule.size() > 0) {
                    minWithdrawlMoney = list_rule.get(0).getMin();
                    maxWithdrawlMoney = list_rule.get(list_rule.size() - 1).getMax();
                }
                //金额输入控件只在提现界面存在
                if (edit_money == null) {
                    return;
                }
                // Hint and fee use the capped default. With a balance of 500 and a max of 200, the
                // hint shows 200.0 and the fee is computed for "200.0".
                edit_money.setHint("" + getHintMoney());
                tv_poundage.setText("" + SettingUtiles.calculatePoundage("" + getHintMoney(),
                        list_rule));
            }

            // A failed rule request leaves the limits at 0 and mH5Url null.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void findUIViews() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_operate = (LinearLayout) findViewById(R.id.linear_operate);
        tv_tixian_rule = (TextView) findViewById(R.id.tv_tixian_rule);
        tv_tixian_recode = (TextView) findViewById(R.id.tv_tixian_rulerecode);
        mRecyclerShoppingPoint = (RecyclerView) findViewById(R.id.recycler_shopping_point);
        relative_withdrawl = (LinearLayout) findViewById(R.id.relative_withdrawl);
        setKindUI();
    }

    private void setKindUI() {
        // Any value other than 0 or 1 sets neither title nor content.
        if (mFromType == 0) {
            tv_title.setText(R.string.more_recode);
            mRecyclerShoppingPoint.setVisibility(View.VISIBLE);
            withdrawlDetailUI();
        } else if (mFromType == 1) {
            tv_title.setText(R.string.withdrawl);
            // The dialog exists only in mode 1. Its sure and cancel callbacks come back to this
            // activity.
            mInPutPayPasswordDialog = new InPutPayPasswordDialog();
            mInPutPayPasswordDialog.setListenner(mContext, this);
            relative_withdrawl.setVisibility(View.VISIBLE);
            withdrawlOperateUI();
        }
    }

    /**
     * 获取默认提示的提现金额
     */
    private double getHintMoney() {
        // Smaller of the balance and the per-withdrawal maximum. With a balance of 80 and a max of
        // 200 it returns 80.
        return canWithdrawlMoney > maxWithdrawlMoney ? maxWithdrawlMoney : canWithdrawlMoney;
    }

    private void withdrawlOperateUI() {
        relative_choice_bank = (RelativeLayout) findViewById(R.id.relative_choice_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        edit_money = (EditText) findViewById(R.id.edit_money);
        tv_poundage = (TextView) findViewById(R.id.tv_poundage);
        btn_withdrawl = (Button) findViewById(R.id.btn_withdrawl);

        relative_choice_bank.setOnClickListener(this);
        btn_withdrawl.setOnClickListener(this);
        // The cursor stays hidden until the field is tapped (see the click listener below).
        edit_money.setCursorVisible(false);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field shows the fee for the hint amount again.
                String inputMoney = s.toString();
                if (TextUtils.isEmpty(inputMoney)) {
                    tv_poundage.setText(""+ SettingUtiles.calculatePoundage(""+getHintMoney(),
                            list_rule));
                    return;
                }
                //检测输入的是否有误
                if (!SettingUtiles.checkMoney(inputMoney)) {
                    ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER,
                            "您输入的金额格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                //检测余额是否足够
                if (Double.valueOf(inputMoney) > canWithdrawlMoney) {
                    ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER,
                            "提现金额不足", Toast.LENGTH_SHORT);
                    edit_money.setText("" + canWithdrawlMoney);
                    edit_money.setSelection(edit_money.length());
                    return;
                }
                //检测是否超过大额提现的范围
                if (Double.valueOf(inputMoney) > maxWithdrawlMoney) {
                    ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER,
                            "每次最多只能提现" + maxWithdrawlMoney, Toast.LENGTH_SHORT);
                    edit_money.setText("" + maxWithdrawlMoney);
                    edit_money.setSelection(edit_money.length());
                    return;
                }
                // Reached only when the text parses and lies within both limits.
                tv_poundage.setText("" + SettingUtiles.calculatePoundage(edit_money.getText().toString(),
                        list_rule));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_money.setCursorVisible(true);
            }
        });
    }

    private void withdrawlDetailUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerShoppingPoint.setLayoutManager(linearLayoutManager);
        RecyclerViewTransactAdapter mAdapter = new RecyclerViewTransactAdapter
                (mContext, R.layout.item_cash_coupons_recyclerview, list_detail);
        // The wrapper adds the footer view below the record adapter and reports when the footer
        // comes into view.
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        // Inflated without a parent because the wrapper places the view itself.
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) moreView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(moreView);
        mRecyclerShoppingPoint.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new
                                                                   LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced only while pages remain, so the request made when the
                // footer is first laid out, before any answer (allPage still 0), skips no page.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    initShoppingPointData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
        //初始化更多积分数据
        initShoppingPointData();
    }

    private void setViewListenner() {
        image_back.setOnClickListener(this);
        tv_tixian_rule.setOnClickListener(this);
        tv_tixian_recode.setOnClickListener(this);
    }

    /**
     * 购物积分记录
     */
    private void initShoppingPointData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(mContext));
        // The page number is read when the request is built, after onLoadMoreRequested has
        // advanced it.
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_my_shopping_integral(mContext, info, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                myShoppingIntegralData = GsonUtils.parseJSON(s, MyShoppingIntegralData.class);
                setUIContent();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more request steps the page back, so the next footer request asks
                // for the same page again.
                if (isLoadMore) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 设置界面上的内容
     */
    private void setUIContent() {
        // The total page count gates onLoadMoreRequested. It stays 0 until the first response.
        allPage = myShoppingIntegralData.getTotalPage();
        // A response from a load-more request is appended, and any other response replaces the
        // records.
        if (!isLoadMore) {
            list_detail.clear();
        }
        list_detail.addAll(myShoppingIntegralData.getPoint_list());
        mLoadMoreWrapper.notifyDataSetChanged();
        // The footer text is updated from the record count and the page position.
        SettingUtiles.setLoadType(list_detail.size(), tv_load_more, currentPage, allPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The bank picker returns the name, id, tail code and list position. A missing id
            // gives 0, which commitWithdrawl rejects.
            if (requestCode == REQUEST_CODE_SELECT_BANK) {
                String bank_name = data.getStringExtra("bankName");
                bankId = data.getIntExtra("bankId", 0);
                String bankTailCode = data.getStringExtra("bankTailCode");
                selectPosition = data.getIntExtra("position", -1);
                tv_bank_name.setText(bank_name + "(尾号" + bankTailCode + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_tixian_rule:
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                // The rule page opens with fromType 3 and the link from the rule response.
                intent_rule.putExtra("fromType", 3);
                intent_rule.putExtra("actionUrl", mH5Url);
                startActivity(intent_rule);
                break;
            case R.id.tv_tixian_rulerecode:
                // Opens the withdrawal record screen with type 2.
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 2);
                break;
            case R.id.relative_choice_bank:
                Intent intent = new Intent(mContext, MobileShopBindBankActivity.class);
                // Opens the bank card screen with type 3. Its answer arrives in onActivityResult
                // under REQUEST_CODE_SELECT_BANK.
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_CODE_SELECT_BANK);
                break;
            case R.id.btn_withdrawl:
                commitWithdrawl();
                break;
        }
    }

    private void commitWithdrawl() {
        // An empty field falls back to the hint, so the default amount is what gets validated and
        // sent. The bank, format, balance, maximum and minimum are all checked here.
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }
        if (bankId == 0) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", Toast.LENGTH_SHORT);
        } else if (!SettingUtiles.checkMoney(withdrawlMoney)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
        } else if (Double.valueOf(withdrawlMoney) > canWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现金额不足", Toast.LENGTH_SHORT);
        } else if (Double.valueOf(withdrawlMoney) > maxWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "每次最多只能提现" + maxWithdrawlMoney,
                    Toast.LENGTH_SHORT);
        } else if (Double.valueOf(withdrawlMoney) < minWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现金额不能低于" + minWithdrawlMoney,
                    Toast.LENGTH_SHORT);
        } else {
            // The dialog opens only when every check has passed. The entered password comes back
            // through sure.
            mInPutPayPasswordDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void sure(String password) {
        // Uses the same empty-field fallback as commitWithdrawl, so the amount sent is the one
        // that was validated.
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        // The amount is sent as text, as filtered from the field or taken from the hint.
        jsonObject.addProperty("money", withdrawlMoney);
        jsonObject.addProperty("payPw", password);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_cash(mContext, info, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                ResultMoneyData resultMoneyData = GsonUtils.parseJSON(s, ResultMoneyData.class);
                ToastUtiles.makeToast(mContext, Gravity.CENTER, resultMoneyData.getMessage(), Toast
                        .LENGTH_SHORT);
                // Result code 1 reaches the caller that used
                // openShoppingPointDetailActivityResult, under request code 217.
                if (resultMoneyData.isResult()) {
                    isWithdrawlSuccess = true;
                    if (isWithdrawlSuccess) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现请求失败，请检查网络后重试",
                        Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void cancel() {

    }
}
