/*
 * Runs a multi-step flow for changing the bound phone number, where each step is a new instance of
 * this fragment chosen by the "type" argument. Type 0 offers two routes. If the user can receive
 * SMS, the path goes 1 (phone and SMS code), then 2 (choose a check), then 3 (pay password) or 4
 * (bank card and ID number). If the user cannot receive SMS, the path goes 3 with
 * isFromDisableReceive set, then 4. setFragment swaps steps inside the container id carried
 * through the arguments and pushes each onto the back stack. Every check is a network request; a
 * successful response either advances to the next step or opens ModifyMessageActivity.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.branobex.gxw520.activity.ChoiceBankCardActivity;
import com.branobex.gxw520.activity.MobileShopBindBankActivity;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.gxw520.activity.ModifyTelephoneActivity;
import com.branobex.gxw520.activity.RealNameAuthenticationActivity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.CountdownUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the SMS-sent callback so PublicClass can start the resend countdown here once a code
 * request succeeds.
 */
public class FragmentModifyTelephone extends Fragment implements View.OnClickListener, PublicClass.SendSMSSuccessListenner {

    private ImageView image_back;
    private TextView tv_title, tv_tishi, tv_phone_can_receive, tv_phone_disable_receive,
            tv_pay_psw, tv_body_message, tv_tishi3, tv_bank_message;
    private EditText edit_phone, edit_sms, edit_pay_psw, edit_bank_id, edit_body_id;
    private Button btn_sure, btn_send_sms, btn_psw_next, btn_body_next;
    private View layout;
    private RelativeLayout relative_modify_body, relative_phone_sms, relative_choice_bank;
    private LinearLayout linear_input_psw, linear_yanzheng_body;
    private Context mContext;
    /**
     * type selects which step this instance shows (0 to 4); bankId is the card id returned by the
     * bank chooser and stays 0 until one is picked.
     */
    private int type, bankId;
    /**
     * Id of the container this fragment sits in; it is copied into every next step so all steps
     * replace the same view.
     */
    private int fragmentId;
    /**
     * Current phone number, passed unchanged from step to step and shown, locked, in the type 1
     * phone field when present.
     */
    private String mTelephone;
    /**
     * True only on the path that starts from "cannot receive SMS"; it makes a correct pay password
     * lead to the type 4 identity step instead of opening ModifyMessageActivity.
     */
    private boolean isFromDisableReceive;
    private CountdownUtiles countdownUtiles;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, paired with a 1000 ms interval when the
     * countdown is built.
     */
    private long countTime = 60 * 1000;
    /**
     * Index of the last bank card picked, -1 until the chooser returns one; it is handed back to
     * the chooser when it is opened again.
     */
    private int selectPosition = -1;

    /**
     * Builds a step instance; the four values travel only through the argument bundle and are read
     * back in onCreateView.
     */
    public static FragmentModifyTelephone getFragment(int type, int fragmentId, boolean isFromDisableReceive, String telephone) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("telephone", telephone);
        bundle.putInt("fragmentId", fragmentId);
        bundle.putBoolean("isFromDisableReceive", isFromDisableReceive);
        FragmentModifyTelephone fragment = new FragmentModifyTelephone();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for toasts and requests, including network callbacks that can arrive
        // after the view has changed.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_modify_telephone, container, false);
        Bundle bundle = getArguments();
        // A missing "type" defaults to 0, the entry step that finishes the activity on back.
        type = bundle.getInt("type", 0);
        mTelephone = bundle.getString("telephone");
        fragmentId = bundle.getInt("fragmentId", 0);
        isFromDisableReceive = bundle.getBoolean("isFromDisableReceive", false);
        initUI();
        // Must run after initUI, because every step setter writes into tv_title.
        setTypeUI();
        return layout;
    }

    /**
     * 初始化操作
     */
    private void initUI() {
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        image_back.setOnClickListener(this);
    }

    /**
     * 设置type对应的UI
     */
    private void setTypeUI() {
        // Each case makes its own section of the shared layout visible and wires its listeners. A
        // type outside 0 to 4 leaves only the title bar and the back button working.
        switch (type) {
            case 0:
                initModifyPhoneUI();
                break;
            case 1:
                checkTelephone();
                break;
            case 2:
                checkBodyChoice();
                break;
            case 3:
                payPsw();
                break;
            case 4:
                checkBodyMessage();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setSpannableString(TextView tv_content) {
        // Characters 11 to 15 of this text are the "account appeal" phrase, so only those four
        // characters get the colour and the underline. Changing the text means recounting these
        // indices.
        SpannableString spannableString = new SpannableString("如无法自助修改，请点击账户申诉申请客服协助");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff099dc2"));
        spannableString.setSpan(span, 11, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 11, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
    }

    private void setTishiSpannableString(TextView tv_tishi) {
        SpannableString spannableString = new SpannableString("2.有疑问请拨400-1234-567(9:00-18:00)或联系在线客服。");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4089C9"));
        // The span runs from index 32 to the end, covering the closing "contact online service"
        // phrase and its full stop. Editing the text shifts this start index.
        spannableString.setSpan(span, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tishi.setText(spannableString);
    }

    /**
     * 初始化修改手机号
     */
    private void initModifyPhoneUI() {
        tv_title.setText("修改绑定手机");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_phone_can_receive = (TextView) layout.findViewById(R.id.tv_phone_can_receive);
        tv_phone_disable_receive = (TextView) layout.findViewById(R.id.tv_phone_disable_receive);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
        // The type 2 step reuses this same container but shows a different pair of options inside
        // it.
        relative_modify_body.setVisibility(View.VISIBLE);
        tv_phone_can_receive.setVisibility(View.VISIBLE);
        tv_phone_disable_receive.setVisibility(View.VISIBLE);

        tv_tishi.setOnClickListener(this);
        tv_phone_can_receive.setOnClickListener(this);
        tv_phone_disable_receive.setOnClickListener(this);
        setSpannableString(tv_tishi);
    }

    /**
     * 验证手机号
     */
    private void checkTelephone() {
        tv_title.setText("验证手机号");
        relative_phone_sms = (RelativeLayout) layout.findViewById(R.id.relative_phone_sms);
        edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        btn_send_sms = (Button) layout.findViewById(R.id.btn_send_sms);
        edit_sms = (EditText) layout.findViewById(R.id.edit_sms);
        btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        tv_tishi3 = (TextView) layout.findViewById(R.id.tv_tishi_relative);

        relative_phone_sms.setVisibility(View.VISIBLE);
        btn_send_sms.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_tishi3.setOnClickListener(this);
        setTishiSpannableString(tv_tishi3);
        edit_phone.setText(mTelephone);
        // A known number is shown read-only so the SMS code is checked against it. Only when no
        // number was passed can the user type one in.
        if (TextUtils.isEmpty(mTelephone)) {
            edit_phone.setEnabled(true);
        } else {
            edit_phone.setEnabled(false);
        }
        // Bound to the send button, and started only by success() after PublicClass reports that
        // the SMS request went through.
        countdownUtiles = new CountdownUtiles(countTime, 1000, btn_send_sms);
    }

    /**
     * 验证身份选择
     */
    private void checkBodyChoice() {
        tv_title.setText("身份验证");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_pay_psw = (TextView) layout.findViewById(R.id.tv_pay_psw);
        tv_body_message = (TextView) layout.findViewById(R.id.tv_body_message);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
        relative_modify_body.setVisibility(View.VISIBLE);
        tv_pay_psw.setVisibility(View.VISIBLE);
        tv_body_message.setVisibility(View.VISIBLE);
        tv_tishi.setOnClickListener(this);
        tv_pay_psw.setOnClickListener(this);
        tv_body_message.setOnClickListener(this);
        setSpannableString(tv_tishi);
    }

    /**
     * 支付密码
     */
    private void payPsw() {
        tv_title.setText("身份验证");
        linear_input_psw = (LinearLayout) layout.findViewById(R.id.linear_input_psw);
        edit_pay_psw = (EditText) layout.findViewById(R.id.edit_pay_psw);
        btn_psw_next = (Button) layout.findViewById(R.id.btn_psw_next);
        linear_input_psw.setVisibility(View.VISIBLE);
        btn_psw_next.setOnClickListener(this);
        // Masks the typed characters of the pay password.
        edit_pay_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 验证身份信息
     */
    private void checkBodyMessage() {
        tv_title.setText("验证身份");
        linear_yanzheng_body = (LinearLayout) layout.findViewById(R.id.linear_yanzheng_body);
        relative_choice_bank = (RelativeLayout) layout.findViewById(R.id.relative_choice_bank);
        tv_bank_message = (TextView) layout.findViewById(R.id.tv_bank_message);
        edit_bank_id = (EditText) layout.findViewById(R.id.edit_bank_id);
        edit_body_id = (EditText) layout.findViewById(R.id.edit_body_id);
        btn_body_next = (Button) layout.findViewById(R.id.btn_body_next);
        linear_yanzheng_body.setVisibility(View.VISIBLE);
        // Tapping the card row first asks the server whether a card is bound (see checkIsBindBank)
        // before any chooser opens.
        relative_choice_bank.setOnClickListener(this);
        btn_body_next.setOnClickListener(this);
    }

    /**
     * 申诉流程跳转
     *
     * @param type               类型
     * @param isFromDisableReceive 判断是否从不能接受验证码点击进入
     * @param telephone
     */
    private void setFragment(int type, boolean isFromDisableReceive, String telephone) {
        // This is called from network callbacks, which can fire after the fragment is detached;
        // without this check getActivity() would be null on the next line.
        if (getActivity() == null) return;
        FragmentModifyTelephone fragment = getFragment(type, fragmentId, isFromDisableReceive, telephone);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing inside the same container and adding to the back stack lets the back arrow of
        // a later step pop to the previous one. commitAllowingStateLoss lets the swap happen even
        // if a response arrives after the activity saved its state.
        transaction.replace(fragmentId, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, so cancelling the bank chooser leaves the current
        // choice in place.
        if (data != null) {
            // Request code 2 carries the picked card, which sets bankId and selectPosition and
            // fills the label that btn_body_next checks for emptiness.
            if (requestCode == 2) {
                String bank_name = data.getStringExtra("bank_name");
                bankId = data.getIntExtra("bank_id", 0);
                String bankTailCode = data.getStringExtra("bankTailCode");
                selectPosition = data.getIntExtra("position", -1);
                tv_bank_message.setText(bank_name + "(尾号" + bankTailCode + ")");
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // Only the entry step closes the activity; later steps pop one level, so back from
                // type 3 returns to whichever step pushed it.
                if (type == 0) {
                    getActivity().finish();
                } else {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    fm.popBackStack();
                }
                break;
            case R.id.btn_sure:
                String telephone1 = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                String smsCode = SettingUtiles.getFilterContent(edit_sms.getText().toString());

                // checkTelephone(String) returns true when the number is invalid and has already
                // shown its own toast, so the SMS code is checked only when it returns false.
                if (!checkTelephone(telephone1)) {
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                    } else {
                        checkPhoneSms(telephone1, smsCode);
                    }
                }
                break;
            case R.id.tv_tishi:
            case R.id.tv_tishi_relative:
                // Both hint texts open online service. The cast assumes the host is
                // ModifyTelephoneActivity.
                ModifyTelephoneActivity activity = (ModifyTelephoneActivity) getActivity();
                activity.openOnlineService();
                break;
            case R.id.btn_send_sms:
                String telephone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                if (!checkTelephone(telephone)) {
                    PublicClass publicClass = new PublicClass(mContext);
                    publicClass.setSendSmsListenner(this);
                    // Countdown starts only through the success() callback registered just above,
                    // not at the moment of the tap.
                    publicClass.sendSMSRequest(telephone, "login", 0);
                }
                break;
            case R.id.tv_phone_can_receive:
                // Step 1 keeps isFromDisableReceive false, so after the SMS check the flow goes on
                // to the step 2 choice.
                setFragment(1, false, mTelephone);
                break;
            case R.id.tv_phone_disable_receive:
                // Going straight to the password step with the flag set routes a correct password
                // to the type 4 step instead of ModifyMessageActivity.
                setFragment(3, true, mTelephone);//修改手机号3需要支付密码
                break;
            case R.id.tv_pay_psw:
                setFragment(3, false, mTelephone);//修改手机号3需要支付密码
                break;
            case R.id.tv_body_message:
                setFragment(4, false, mTelephone);//修改手机号4需要验证身份信息
                break;
            case R.id.btn_psw_next:
                String payPsw = SettingUtiles.getFilterContent(edit_pay_psw.getText().toString());
                if (TextUtils.isEmpty(payPsw)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
                } else {
                    // When no pay password is recorded locally, the typed value is not sent.
                    // ModifyMessageActivity opens with 3 instead.
                    boolean isSetPayPw = SettingUtiles.getIsSetPayPw(mContext);
                    if (isSetPayPw) {
                        checkPayPsw(payPsw);
                    } else {
                        ModifyMessageActivity.openModifyMessageActivity(mContext, 3);
                    }
                }
                break;
            case R.id.relative_choice_bank:
                checkIsBindBank();
                break;
            case R.id.btn_body_next:
                String bodyCode = SettingUtiles.getFilterContent(edit_body_id.getText().toString());
                String bankCode = SettingUtiles.getFilterContent(edit_bank_id.getText().toString());
                // The label is filled only by onActivityResult in this code, so an empty label
                // means no card was picked here. The checks run in order, card, card number, ID
                // number, ID format, and only the first failure is shown.
                if (TextUtils.isEmpty(tv_bank_message.getText().toString())) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(bankCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写卡号", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(bodyCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写身份证号", Toast.LENGTH_SHORT);
                } else if (!SettingUtiles.checkBodyCode(bodyCode)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "身份证号格式出错", Toast.LENGTH_SHORT);
                } else {
                    requestBankAndBodyCard(bankCode, bodyCode);
                }
                break;
        }
    }

    /**
     * 判断是否绑定过银行卡
     */
    private void checkIsBindBank() {
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + SettingUtiles.getUserId(mContext));
        params.put("session_id", "" + SettingUtiles.getSessionId(mContext));
        // The token is derived from the same timestamp sent in "timestamp", so both come from the
        // single timeTamp read.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        HTTPUtils.post(mContext, IConstants.URL.url_mobile_shop_my_income, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                // A bank value of 1 leads to authentication or binding instead of the chooser; any
                // other value opens the card chooser.
                if (resultData.getBank() == 1) {
                    int userStyle = SettingUtiles.getIsAlreadyAuthentication(mContext);
                    // Values 0 and 1 both open real-name authentication, but only 0 also shows the
                    // "authenticate first" toast. Any other value opens card binding with type 0
                    // and the modify-phone flag.
                    if (userStyle == 0 || userStyle == 1) {
                        Intent intent_shiming = new Intent(mContext, RealNameAuthenticationActivity.class);
                        startActivity(intent_shiming);
                        if (userStyle == 0)
                            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                    } else {Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                        intent_bank.putExtra("type", 0);
                        intent_bank.putExtra("isFromModifyPhone", true);
                        startActivity(intent_bank);

                    }
                } else {
                    // Passes this fragment and the last picked index to the chooser.
                    ChoiceBankCardActivity.openChoiceBankActivity(mContext, FragmentModifyTelephone.this, selectPosition);
                }
            }
        });
    }

    /**
     * 验证密码
     *
     * @param payPsw
     */
    private void checkPayPsw(String payPsw) {
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId("" + userId);
        commonData.setPayPd(payPsw);
        String info = new Gson().toJson(commonData);
        ApiClient.request_check_paypsw(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                CommonData responseData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = responseData.getResult();
                String message = responseData.getMessage();
                if (result) {
                    // The flag decides the next step after a correct password: the "cannot receive
                    // SMS" path still needs the bank card and ID check (type 4). The path that
                    // came through step 2 is done and opens ModifyMessageActivity.
                    if (isFromDisableReceive) {
                        setFragment(4, false, mTelephone);//修改手机号4需要验证身份信息
                    } else {
                        // Guards the launch below when the response arrives after the fragment is
                        // detached.
                        if (getActivity() == null) return;
                        ModifyMessageActivity.openModifyMessageFragmentActivity(mContext, FragmentModifyTelephone.this, 5);
                    }
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 验证手机号验证码
     *
     * @param telephone
     * @param smsCode
     */
    private void checkPhoneSms(String telephone, String smsCode) {
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId("" + userId);
        commonData.setTel(telephone);
        commonData.setSmsCode(smsCode);
        String info = new Gson().toJson(commonData);
        ApiClient.request_check_telephone_sms(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                CommonData responseData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = responseData.getResult();
                String message = responseData.getMessage();
                if (result) {
                    // A correct SMS code always leads to the step 2 choice between the pay
                    // password and identity checks.
                    setFragment(2, false, mTelephone);//修改手机号2需要验证身份
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 请求校验身份当银行卡信息
     *
     * @param bankCode
     * @param bodyCode
     */
    private void requestBankAndBodyCard(String bankCode, String bodyCode) {
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId("" + userId);
        commonData.setBankCode(bankCode);
        // Sent as text; it is 0 when no card has been picked, though btn_body_next already
        // requires a picked card label before calling this.
        commonData.setBankId("" + bankId);
        commonData.setIdCard(bodyCode);
        String info = new Gson().toJson(commonData);
        ApiClient.request_user_bank_cert(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                CommonData responseData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = responseData.getResult();
                String message = responseData.getMessage();
                if (result) {
                    // Opened with 5 from this fragment, so its returned data reaches
                    // onActivityResult and, with a request code other than 2, finishes the
                    // activity.
                    ModifyMessageActivity.openModifyMessageFragmentActivity(mContext, FragmentModifyTelephone.this, 5);
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 判断手机号码
     *
     * @param telephone
     */
    private boolean checkTelephone(String telephone) {
        // Starts invalid and clears only when the number is non-empty and passes the mobile format
        // check. For example, an empty field returns true after the "cannot be empty" toast.
        boolean isInvalid = true;
        if (TextUtils.isEmpty(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
        } else if (!RegexValidateUtil.checkMobileNumber(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
        } else {
            isInvalid = false;
        }
        return isInvalid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // countdownUtiles exists only in the type 1 step, hence the null check; cancelling stops
        // it updating a button whose view is gone.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
    }

    @Override
    public void success() {
        // Called only after a send from the type 1 step, where countdownUtiles was created in
        // checkTelephone().
        countdownUtiles.start();
    }
}
