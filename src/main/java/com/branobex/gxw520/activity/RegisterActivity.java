/*
 * Registers an account from a phone number, SMS code and password, then logs in with the same
 * credentials and stores the returned session. Typing a well-formed number makes PublicClass check
 * whether it exists. The phoneNoExit callback stores the answer in isAlreadyExit, which both the
 * send-SMS and register buttons require to be false. A successful SMS send calls success(), which
 * starts a 60-second countdown on the send button. On register success, userNameLogin logs in and
 * saveState persists the login through SettingUtiles, returns result code 0 to the caller,
 * finishes and posts a DataSynEvent.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.LoginResultData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.CountdownUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicClass.JudgePhoneAlreadyExitListenner, PublicClass.SendSMSSuccessListenner {

    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_telephone;
    private EditText edit_sms;
    private Button btn_send_sms;
    private EditText edit_psw;
    private ImageView image_agree;
    private TextView tv_register_xieyi;
    private Button btn_register;
    /**
     * Starts true to match image_agree being selected in setUI; each image_agree click flips it,
     * and registration is refused while it is false.
     */
    private boolean isAgree = true;
    private CountdownUtiles countdownUtiles;
    private PublicClass publicClass;
    /**
     * Starts true, so sending an SMS and registering are both refused until a phoneNoExit callback
     * reports false for a checked number.
     */
    private boolean isAlreadyExit = true;
    private String phoneId;
    /**
     * Device ID from SettingUtiles, set in judgeHaveReadPhonePermission or readPhone; it stays
     * null if neither path runs before registration.
     */
    private String telepPhoneID;

    /**
     * mContext is cast to Activity, so callers must pass an Activity; the caller receives the
     * result set in saveState under request code 998.
     */
    public static void openRegisterActivity(Context mContext, String phoneId) {
        Intent myIntent = new Intent(mContext, RegisterActivity.class);
        myIntent.putExtra("phone_id", phoneId);
        ((Activity) mContext).startActivityForResult(myIntent, 998);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneId = getIntent().getStringExtra("phone_id");
        // publicClass must exist and have this as its existence listener before setUI attaches the
        // text watcher that calls checkPhone.
        publicClass = new PublicClass(this);
        publicClass.setIsExitListenner(this);
        judgeHaveReadPhonePermission();
        initUI();
        setUI();
    }

    /**
     * 判断是不是有读取手机的需求
     */
    private void judgeHaveReadPhonePermission() {
        //判断是否有读取手机的权限
        boolean hasPermission = hasPermission(Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {//已经获得权限  提供读取手机机具码
            telepPhoneID = SettingUtiles.getTelepPhoneID(this);
            SettingUtiles.setPhoneId(this, telepPhoneID);
        } else {//没有获得权限 则申请权限
            // Request code 6; per the note on readPhone, the parent calls readPhone once the
            // permission is granted, so telepPhoneID is filled later on that path.
            requestPermision(6, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 申请权限后读取手机的机具码
     * 在父类中调用
     */
    @Override
    public void readPhone() {
        // Called by the parent once the permission is granted. It stores the same ID that the
        // granted branch of judgeHaveReadPhonePermission stores.
        super.readPhone();
        telepPhoneID = SettingUtiles.getTelepPhoneID(this);
        SettingUtiles.setPhoneId(this, telepPhoneID);

    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        image_agree = (ImageView) findViewById(R.id.image_agree);
        tv_register_xieyi = (TextView) findViewById(R.id.tv_register_xieyi);
        btn_register = (Button) findViewById(R.id.btn_register);
    }

    private void setUI() {
        //设置协议部分文字的颜色
        setSpannableString(tv_register_xieyi);
        image_agree.setSelected(true);
        tv_title.setText("注册");
        image_agree.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_register_xieyi.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        // Only the telephone field is watched; the SMS code and password are read when the
        // register button is clicked.
        edit_telephone.addTextChangedListener(editTextChangeListenner);
    }

    private void setSpannableString(TextView tv_content) {
        SpannableString spannableString = new SpannableString("同意《用户注册协议》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B4282D"));
        // The text has 10 characters, so the span covers indexes 2 to 10: the bracketed agreement
        // title turns red and the first two characters keep the default colour.
        spannableString.setSpan(colorSpan, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
    }

    //文本输入框的监听 输入电话号码后请求电话号码是不是已存在
    class EditTextChangeListenner implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so each edit that leaves a number passing checkMobileNumber
            // sends a new existence check; empty or malformed text sends nothing and leaves
            // isAlreadyExit unchanged.
            String telephone = SettingUtiles.getFilterContent(s.toString());
            if (!TextUtils.isEmpty(telephone)) {
                if (RegexValidateUtil.checkMobileNumber(telephone)) {
                    publicClass.checkPhone(telephone);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void phoneNoExit(boolean isExit) {
        // Overwritten by each response, so the flag reflects the last check answered, not
        // necessarily the number now in the field.
        this.isAlreadyExit = isExit;
    }

    @Override
    public void success() {
        // Created once and reused for later sends: 60 000 ms in 1 000 ms ticks, bound to
        // btn_send_sms.
        if (countdownUtiles == null) {
            countdownUtiles = new CountdownUtiles(60 * 1000, 1000, btn_send_sms);
        }
        countdownUtiles.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is destroyed.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the password field's window token as the activity closes.
        imm.hideSoftInputFromWindow(edit_psw.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_agree:
                //是否同意了注册协议
                isAgree = !isAgree;
                if (isAgree) {
                    image_agree.setSelected(true);
                } else {
                    image_agree.setSelected(false);
                }
                break;
            case R.id.btn_send_sms:
                //发送注册验证码
                String sendTelephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                if(TextUtils.isEmpty(sendTelephone)){
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
                }else{
                    // The SMS listener is registered just before sending so that a successful send
                    // reaches success() and starts the countdown.
                    if (!isAlreadyExit) {
                        publicClass.setSendSmsListenner(this);
                        publicClass.sendSMSRequest(sendTelephone, "register", 0);
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btn_register:
                //注册按钮
                String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                String smsCode = SettingUtiles.getFilterContent(edit_sms.getText().toString());
                String psw = SettingUtiles.getFilterContent(edit_psw.getText().toString());
                // Checks run in order: phone format, not already registered, SMS code present,
                // password format, agreement accepted; the two RegexValidateUtil helpers are
                // negated, so the chain continues only when they return false.
                if(!RegexValidateUtil.checkPhoneRex(this, telephone)){
                    if (!isAlreadyExit) {
                        if(TextUtils.isEmpty(smsCode)){
                            ToastUtiles.makeToast(this, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                        }else{
                            if(!RegexValidateUtil.checkPswRex(this, psw, edit_psw)){
                                if (!isAgree) {
                                    ToastUtiles.makeToast(this, Gravity.CENTER, "请先同意共享网注册协议", Toast.LENGTH_SHORT);
                                } else {
                                    registerRequest(telephone, smsCode, psw);
                                }
                            }
                        }
                     }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_register_xieyi:
                //自己内部的共享网协议
                CommonWebViewActivity.openCommonWebViewActivity(this, IConstants.URL.url_user_xieyi, 0);
                break;
        }
    }

    /**
     * 手机号码的注册
     * @param telephone
     * @param smsCode
     * @param psw
     */
    private void registerRequest(final String telephone, String smsCode, final String psw) {
        // Builds the registration body from the filtered phone number, password and SMS code.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tel", telephone);
        jsonObject.addProperty("pw", psw);
        jsonObject.addProperty("smscode", smsCode);
        jsonObject.addProperty("client_type", 4);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_register(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                // On false, the server message is shown and the user stays on this screen to
                // correct the input.
                boolean result = resultData.getResult();
                String message = resultData.getMessage();
                if (result) {
                    // Registration success leads straight to login with the same phone number and
                    // password that were just registered.
                    userNameLogin(telephone,psw,telepPhoneID);
                } else {
                    ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 注册成功后自动登录
     * @param telephone
     * @param psw
     */
    public void userNameLogin(final String telephone, String psw, String telephoneId) {
        JsonObject jsonObject = new JsonObject();
        // The phone number is sent as the username, so the account just created is logged in
        // without further input.
        jsonObject.addProperty("username", telephone);
        jsonObject.addProperty("pw", psw);
        jsonObject.addProperty("logintype", 1);
        jsonObject.addProperty("login_type", 4);
        // Adds the client ID stored in SettingUtiles to the login body.
        jsonObject.addProperty("client_id", SettingUtiles.getClientId(this));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_login(RegisterActivity.this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                LoginResultData verification = GsonUtils.parseJSON(json, LoginResultData.class);
                boolean result = verification.isResult();
                String message = verification.getMessage();
                // The server message is shown whether login succeeded or not; only success goes on
                // to saveState.
                ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    // false records that this login did not come from WeChat.
                    saveState(verification.getData(), false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 保存登录成功的状态
     *
     * @param isLoginFromWx
     */
    public void saveState(LoginResultData.DataBean dataBean, boolean isLoginFromWx) {
        // Persists the flags and identifiers the rest of the app reads to treat the user as logged
        // in; the token comes from the nested auth object.
        SettingUtiles.setIsFromWXLogin(this, isLoginFromWx);
        SettingUtiles.setIsAlreadyLogin(this, true);
        SettingUtiles.setSessionId(this, dataBean.getSessionId());
        SettingUtiles.setUserId(this, dataBean.getUserId());
        SettingUtiles.setToken(this, dataBean.getAuth().getToken());
        SettingUtiles.setIsVip(this, dataBean.getIsVip());
        SettingUtiles.setTelephone(this,dataBean.getTelephone());
        Intent intent = new Intent();
        // Empty telephone and psw extras are returned with result code 0 to the activity that
        // opened this one.
        intent.putExtra("telephone", "");
        intent.putExtra("psw", "");
        setResult(0, intent);
        // finish only schedules the close, so the event below is still posted from this method.
        finish();
        DataSynEvent dataSynEvent = new DataSynEvent();
        // Posts the event with count 5 on the default EventBus after the login state has been
        // saved.
        dataSynEvent.setCount(5);
        EventBus.getDefault().post(dataSynEvent);
    }
}
