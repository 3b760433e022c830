/*
 * Presenter for the login screen. It checks input, serialises a request model with Gson, sends it
 * through ApiClient, and on success persists the session through SettingUtiles, closes the hosting
 * Activity and posts a DataSynEvent. Password and SMS-code login share one entry point and switch
 * on isUserPswLogin, and sendSMS starts a 60-second button countdown once PublicClass reports the
 * code was sent. Third-party login runs as a chain: ShareSDK authorization fills unionid, nickName
 * and headImageUrl, the server is asked whether that id has a phone bound, and either
 * requestOtherLogin runs at once or ModifyMessageActivity opens. requestOtherLogin reads the
 * third-party fields cached on this instance, so authorization has to come first.
 */
package com.branobex.gxw520.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.gxw520.activity.RegisterActivity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.LoginRequestData;
import com.branobex.gxw520.model.LoginResultData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.CountdownUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.LoginViewInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PresenterLoginInterface implements PublicClass.SendSMSSuccessListenner {
    /**
     * Created on the first SMS-sent callback and reused after that.
     */
    public CountdownUtiles countdownUtiles;
    /**
     * Starts in password mode and decides which field loginRequest checks and which request it
     * sends.
     */
    public boolean isUserPswLogin = true;
    /**
     * Starts true and is flipped by changePswShowType before the view is told.
     */
    private boolean isHidden = true;
    private LoginViewInterface mLoginViewInterface;
    private Context mContext;
    /**
     * Button saved by sendSMS so success() can attach the countdown to it.
     */
    private Button btnSend;

    //第三方登陆
    private IWXAPI wxapi;
    private String weixinCode;
    /**
     * WeChat's unionid or another platform's userID; it is sent as open_id in both the bind check
     * and the third-party login.
     */
    private String unionid;
    private String nickName;
    private String headImageUrl;

    public PresenterLoginInterface(Context context, LoginViewInterface loginViewInterface) {
        mContext = context;
        mLoginViewInterface = loginViewInterface;
    }

    // 设置登陆模式
    public void changeLoginMethod() {
        isUserPswLogin = !isUserPswLogin;
        mLoginViewInterface.changeLoginMethod(isUserPswLogin);
    }

    // 设置密码的显示状态
    public void changePswShowType() {
        isHidden = !isHidden;
        mLoginViewInterface.chngePswShowType(isHidden);
    }

    // 忘记密码
    public void forgetPsw() {
        ModifyMessageActivity.openModifyMessageActivity(mContext, 6);
    }

    // 注册操作
    public void registerOperate(String phoneId) {
        RegisterActivity.openRegisterActivity(mContext, phoneId);
    }

    // 登陆
    public void loginRequest(String telephone, String psw, String smsConde, String telephoneId) {
        if (TextUtils.isEmpty(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);

        } else {
            if (!RegexValidateUtil.checkMobileNumber(telephone)) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            } else {
                if (isUserPswLogin) {
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "密码不能为空", Toast.LENGTH_SHORT);
                    } else {
                        userNameLogin(telephone, psw, telephoneId);
                    }
                } else {
                    if (TextUtils.isEmpty(smsConde)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                    } else {
                        telephoneSMSLogin(telephone, smsConde, telephoneId);
                    }
                }
            }
        }

    }


    // 用户名登陆
    public void userNameLogin(String telephone, String psw, String telephoneId) {
        LoginRequestData loginRequestData = new LoginRequestData();
        loginRequestData.setUsername(telephone);
        loginRequestData.setPw(psw);
        loginRequestData.setLogintype("1");
        loginRequestData.setLogin_type("4");
        loginRequestData.setClient_id(SettingUtiles.getClientId(mContext));
        // Gson serialises the model's fields into the JSON body that ApiClient sends.
        String info = new Gson().toJson(loginRequestData);
        ApiClient.request_common_login(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LoginResultData loginResultData = GsonUtils.parseJSON(s, LoginResultData.class);
                boolean result = loginResultData.isResult();
                String message = loginResultData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    saveState(loginResultData.getData(), false);
                }
            }
        });

    }

    // 电话加验证码登陆
    public void telephoneSMSLogin(String telephone, String smsConde, String telephoneId) {
        LoginRequestData loginRequestData = new LoginRequestData();
        loginRequestData.setTel(telephone);
        loginRequestData.setSmscode(smsConde);
        loginRequestData.setLogintype("2");
        loginRequestData.setLogin_type("4");
        loginRequestData.setClient_id(SettingUtiles.getClientId(mContext));
        String info = new Gson().toJson(loginRequestData);
        ApiClient.request_common_login(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LoginResultData loginResultData = GsonUtils.parseJSON(s, LoginResultData.class);
                boolean result = loginResultData.isResult();
                String message = loginResultData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    saveState(loginResultData.getData(), false);
                }
            }
        });
    }


    // 保存用户状态
    public void saveState(LoginResultData.DataBean loginResultData, boolean isFromWXLogin) {
        SettingUtiles.setIsFromWXLogin(mContext, isFromWXLogin);
        SettingUtiles.setIsAlreadyLogin(mContext, true);
        SettingUtiles.setSessionId(mContext, loginResultData.getSessionId());
        SettingUtiles.setUserId(mContext, loginResultData.getUserId());
        // The token is nested in the auth object of the login data.
        SettingUtiles.setToken(mContext, loginResultData.getAuth().getToken());
        SettingUtiles.setIsVip(mContext, loginResultData.getIsVip());
        SettingUtiles.setTelephone(mContext, loginResultData.getTelephone());
        SettingUtiles.setInviteCode(mContext, loginResultData.getCode());
        Intent data = new Intent();
        ((Activity) mContext).setResult(0, data);
        ((Activity) mContext).finish();

        DataSynEvent newsMark = new DataSynEvent();
        newsMark.setCount(5);
        EventBus.getDefault().post(newsMark);
    }

    /**
     * Builds a new PublicClass on each call and sends the code request with "login" and 0. The
     * countdown starts only when success() is called back.
     */
    public void sendSMS(String phone, Button btn_send) {
        btnSend = btn_send;
        PublicClass publicClass = new PublicClass(mContext);
        publicClass.setSendSmsListenner(this);
        publicClass.sendSMSRequest(phone, "login", 0);
    }

    @Override
    public void success() {
        if (countdownUtiles == null) {
            countdownUtiles = new CountdownUtiles(60 * 1000, 1 * 1000, btnSend);
        }
        countdownUtiles.start();
    }

    //=====================================调用第三方登陆进行授权========================================
    //点击第三方登陆
    public void otherLogin(String platName) {
        // The loading dialog shown here is dismissed when the authorization fails or is
        // cancelled, and otherwise by the callbacks of the requests that follow it.
        LoadDialog.show(mContext);
        Platform otherPlatForm = ShareSDK.getPlatform(platName);
        otherPlatForm.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 得到用户信息
                PlatformDb platformDb = platform.getDb();
                Log.e("授权成功回调", "授权成功回调");
                // WeChat accounts are identified by unionid, and other platforms by userID.
                if (platformDb.getPlatformNname().equals(Wechat.NAME)) {
                    unionid = platformDb.get("unionid");
                } else {
                    unionid = platformDb.get("userID");
                }
                nickName = platformDb.get("nickname");
                headImageUrl = platformDb.getUserIcon();
                requestIsHavePhone();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Removing the cached account on error or cancel means the next attempt authorizes
                // again.
                platform.removeAccount(true);
                LoadDialog.dismiss(mContext);
                Log.e("授权回调失败", "授权回调失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                platform.removeAccount(true);
                LoadDialog.dismiss(mContext);
                Log.e("授权回调取消", "授权回调取消");
            }
        });
        otherPlatForm.SSOSetting(false);
        // Starts ShareSDK authorization and user-info retrieval, whose result comes back through
        // the listener set above.
        otherPlatForm.showUser(null);


    }

    //==========================================请求是否绑定手机======================================
    private void requestIsHavePhone() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("open_id", unionid);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_wx_isbind_phone(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onResponse(String s) {
                CommonData resultData = GsonUtils.parseJSON(s, CommonData.class);
                boolean result = resultData.getResult();
                if (result) {
                    // 已绑定手机
                    requestOtherLogin("", "", "");
                } else {
                    //未绑定手机
                    LoadDialog.dismiss(mContext);
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 7);
                }

            }
        });
    }


    //==============================================请求微信登陆========================================
    public void requestOtherLogin(String phone, String smsCode, String inviteCode) {
        LoadDialog.show(mContext);
        CommonData commonData = new CommonData();
        commonData.setOpen_id(unionid);
        commonData.setTelephone(phone);
        commonData.setClient_id(SettingUtiles.getClientId(mContext));
        commonData.setNickname(nickName);
        commonData.setAvatar(headImageUrl);
        commonData.setCode(inviteCode);
        commonData.setSms_code(smsCode);
        commonData.setType("3");
        // Concatenation turns the int version code into a string for the request.
        commonData.setVersion(SettingUtiles.getCurrVersionCode(mContext) +"");
        String info = new Gson().toJson(commonData);
        ApiClient.request_wx_login(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onResponse(String s) {
                // The dialog is closed before parsing, on success as well as error.
                LoadDialog.dismiss(mContext);
                LoginResultData loginResultData = GsonUtils.parseJSON(s, LoginResultData.class);
                boolean result = loginResultData.isResult();
                String message = loginResultData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    // Saved with isFromWXLogin true, unlike the phone logins.
                    saveState(loginResultData.getData(), true);

                }

            }
        });
    }


}
