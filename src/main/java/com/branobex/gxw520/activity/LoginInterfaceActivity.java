/*
 * Shows the login screen, sends its clicks to a PresenterLoginInterface and applies the view
 * changes that presenter asks for through the two LoginViewInterface methods at the end. onCreate
 * initialises MobSDK, builds the presenter, then reads the device ID or requests the phone-state
 * permission, before finding the views and attaching listeners. Login and SMS clicks pass the
 * filtered phone, password and SMS text, plus the stored device ID, to the presenter. The
 * isFromOtherLogin flag is set by clicks and read in onActivityResult. It decides whether a result
 * with code 101 completes a third-party login or fills in the phone and password fields.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.branobex.gxw520.R;
import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.presenter.PresenterLoginInterface;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.LoginViewInterface;

/**
 * 登录的
 */

public class LoginInterfaceActivity extends BaseActivityPermisionActivity implements View.OnClickListener,LoginViewInterface {
    private ImageView image_back;
    private TextView tv_title, tv_operate, tv_line;
    private EditText edit_telephone, edit_psw,edit_sms;
    private ImageView change_psw_state;
    private TextView tv_forget_psw, tv_phone_login;
    private ImageView image_wx_login;
    private ImageView image_qq_login;
    private ImageView image_wb_login;
    private ImageView image_alipay_login;
    private TextView tv_line2;//这条线是手机号登录才显示的
    private RelativeLayout relative_psw, relative_sms;//一个布局是密码登录，另一个是验证码登录
    private Button btn_login;
    private Button btn_send_sms;//发送验证码

    private PresenterLoginInterface mPresenterLoginInterface;


    /**
     * Device ID read through SettingUtiles. It stays null until judgeHaveReadPhonePermission or
     * readPhone assigns it, and login and register calls pass whatever value it holds at that
     * moment.
     */
    private String telepPhoneID;

    /**
     * Starts this screen for a result with request code 999. When a fragment is given, the result
     * comes back to that fragment. Otherwise mContext must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static void openLoginActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, LoginInterfaceActivity.class);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 999);
        }else {
            mFragment.startActivityForResult(intent, 999);
        }
    }

    /**
     * Starts as true. The forget-password and register clicks set it to false. onActivityResult
     * sets it back to true after using it once in the non-third-party branch.
     */
    private boolean isFromOtherLogin = true;//表示从手机号码登录跳转至注册界面而不是从登录界面跳转至注册界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobSDK.init(this);//确保注册设备
        setContentView(R.layout.activity_login_interface);
        // The presenter receives this activity for both constructor arguments. The activity
        // implements LoginViewInterface, whose methods below are how the presenter changes the
        // layout.
        mPresenterLoginInterface = new PresenterLoginInterface(this, this);
        // Runs before initUI because it touches only telepPhoneID and the saved phone ID, not any
        // view.
        judgeHaveReadPhonePermission();
        initUI();
        setUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a loading dialog that may still be showing when the screen returns to the
        // foreground.
        LoadDialog.dismiss(this);
        BaseApp.getBaseResp();
    }

    /**
     * 判断有无读取手机状态权限
     */
    private void judgeHaveReadPhonePermission() {
        // With the permission granted, the ID is read and saved at once. Otherwise the request
        // goes out with code 6, and readPhone below performs the same read-and-save steps.
        boolean hasPermission = hasPermission(Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            telepPhoneID = SettingUtiles.getTelepPhoneID(this);
            SettingUtiles.setPhoneId(this, telepPhoneID);
        } else {
            requestPermision(6, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 读取手机的 IMEI 码(唯一标识别)
     */
    @Override
    public void readPhone() {
        // Calls super first, then reads the device ID and stores it with SettingUtiles.setPhoneId,
        // exactly like the granted branch of judgeHaveReadPhonePermission.
        super.readPhone();
        telepPhoneID = SettingUtiles.getTelepPhoneID(this);
        SettingUtiles.setPhoneId(this, telepPhoneID);
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        relative_psw = (RelativeLayout) findViewById(R.id.relative_psw);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        tv_line = (TextView) findViewById(R.id.tv_line);
        change_psw_state = (ImageView) findViewById(R.id.change_psw_state);
        //验证码相关的UI
        relative_sms = (RelativeLayout) findViewById(R.id.relative_sms);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        btn_login = (Button) findViewById(R.id.btn_login);

        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
        tv_phone_login = (TextView) findViewById(R.id.tv_phone_login);
        image_wx_login = (ImageView) findViewById(R.id.image_wx_login);
        image_qq_login = (ImageView) findViewById(R.id.image_qq_login);
        image_wb_login = (ImageView) findViewById(R.id.image_wb_login);
        image_alipay_login = (ImageView) findViewById(R.id.image_alipay_login);
        // The password starts masked and the toggle starts selected, which matches the isHidden
        // true case of chngePswShowType.
        edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        change_psw_state.setSelected(true);
    }

    private void setUI() {
        tv_title.setText("\u767b\u5f55");
        tv_operate.setText("\u6ce8\u518c");
        // tv_operate acts as the register entry, since onClick sends its click to registerOperate.
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        change_psw_state.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_psw.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
        image_wx_login.setOnClickListener(this);
        image_qq_login.setOnClickListener(this);
        image_wb_login.setOnClickListener(this);
        image_alipay_login.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.change_psw_state:
                mPresenterLoginInterface.changePswShowType();
                break;
            case R.id.btn_send_sms:
                // The phone number is filtered the same way here as for login. The button itself
                // is also handed to the presenter.
                String phone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                mPresenterLoginInterface.sendSMS(phone, btn_send_sms);
                break;
            case R.id.btn_login:
                // All three fields are read whichever layout is showing. The presenter decides
                // whether the password or the SMS code counts.
                String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                String psw = SettingUtiles.getFilterContent(edit_psw.getText().toString());
                String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString());
                mPresenterLoginInterface.loginRequest(telephone, psw,sms, telepPhoneID);
                break;
            case R.id.tv_forget_psw:
                // Marks that a later result with code 101 should fill the phone and password
                // fields instead of finishing a third-party login.
                isFromOtherLogin = false;
                mPresenterLoginInterface.forgetPsw();
                break;
            case R.id.tv_phone_login:
                mPresenterLoginInterface.changeLoginMethod();
                break;
            case R.id.image_wx_login:
                 // Third-party logins pass the ShareSDK platform name and leave isFromOtherLogin
                 // unchanged, so it normally stays true for a later 101 result.
                 mPresenterLoginInterface.otherLogin(Wechat.NAME);
                break;
            case R.id.image_qq_login:
                mPresenterLoginInterface.otherLogin(QZone.NAME);
                break;
            case R.id.image_wb_login:
                mPresenterLoginInterface.otherLogin(TencentWeibo.NAME);
                break;
            case R.id.tv_operate:
                // Same marking as forget-password, so the register screen's 101 result fills the
                // fields here.
                isFromOtherLogin = false;
                mPresenterLoginInterface.registerOperate(telepPhoneID);
                break;
        }
    }

    /** 从注册界面将结果返回到此 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 101 brings back a phone number. A null Intent means nothing was returned, and
            // the result is ignored.
            case 101:
                if (data != null) {
                    // The presenter flag is reset just before changeLoginMethod, so the resulting
                    // layout does not depend on which mode was showing.
                    mPresenterLoginInterface.isUserPswLogin = false;
                    mPresenterLoginInterface.changeLoginMethod();//将界面切换成密码登录界面
                    String telephone = data.getStringExtra("telephone");
                    if(isFromOtherLogin){//当是第三方登录时
                        String smsCode = data.getStringExtra("smsCode");
                        // Third-party branch: the returned phone number and SMS code go to
                        // requestOtherLogin, with an empty third argument.
                        mPresenterLoginInterface.requestOtherLogin(telephone,smsCode,"");

                    }else {//当为手机号注册登录时获取数据
                        // Restored before the fields are filled, so the next 101 result takes the
                        // third-party branch by default again.
                        isFromOtherLogin = true;
                        String psw = data.getStringExtra("psw");
                        edit_telephone.setText(telephone);
                        edit_psw.setText(psw);

                    }
                }

                break;
            // A 998 result with any Intent closes this screen as well.
            case 998:
                if (data != null) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    // The countdown is null until the presenter creates one, hence the check. On every stop, the
    // keyboard is hidden using the password field's window token and the loading dialog is
    // dismissed.
    if(mPresenterLoginInterface.countdownUtiles!=null){
        mPresenterLoginInterface.countdownUtiles.cancel();
    }
        InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow(edit_psw.getWindowToken(), 0);
        LoadDialog.dismiss(this);
    }

    /**
     * 布局发生变化
     * @param isUsePswLogin 是否使用按密码登录
     */
    @Override
    public void changeLoginMethod(boolean isUsePswLogin) {
        // Switching to password mode cancels any running countdown. The two modes swap the
        // password block and tv_line against the SMS block and tv_line2, then relabel the switch
        // link and the title.
        if (isUsePswLogin) {
            if(mPresenterLoginInterface.countdownUtiles!=null){
                mPresenterLoginInterface.countdownUtiles.cancel();
            }
            relative_psw.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
            tv_line2.setVisibility(View.GONE);
            relative_sms.setVisibility(View.GONE);
            tv_phone_login.setText("\u4f7f\u7528\u9a8c\u8bc1\u7801\u767b\u5f55");
            tv_title.setText("\u767b\u5f55");
        } else {
            relative_psw.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            tv_line2.setVisibility(View.VISIBLE);
            relative_sms.setVisibility(View.VISIBLE);
            tv_phone_login.setText("\u4f7f\u7528\u5bc6\u7801\u767b\u5f55");
            tv_title.setText("\u624b\u673a\u767b\u5f55");
        }
    }

    @Override
    public void chngePswShowType(boolean isHidden) {
        // A selected toggle means the password is masked. HideReturnsTransformationMethod shows
        // the characters in clear.
        if(isHidden){
            change_psw_state.setSelected(true);
            edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            change_psw_state.setSelected(false);
            edit_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
