/*
 * Gates a flow on two checks in order: real-name authentication, read from local settings, then
 * bank card binding, read from the server. If a check fails, it opens the screen that resolves it
 * and stops. If both pass, it tells the listener through isAuth and then isBind. The listener is
 * optional and is only ever called with true.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.activity.MobileShopBindBankActivity;
import com.branobex.gxw520.activity.RealNameAuthenticationActivity;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查是否实名认证，绑定银行卡类
 */
public class CheckIsBindBankAndAuth
{
    /**
     * Optional. When it is null, the checks still open screens but report nothing.
     */
    public AuthAndBindInterface mListenner;

    private Context mContext;

    public CheckIsBindBankAndAuth(Context con)
    {
        this.mContext = con;
    }

    public void setAuthAndBindListenner(AuthAndBindInterface mListenner)
    {
        this.mListenner = mListenner;
    }

    public interface AuthAndBindInterface
    {
        void isAuth(boolean isNeedAuth);

        void isBind(boolean isNeedBind);
    }

    /**
     * 检查是否实名认证及是否绑定银行卡
     */
    public void checkIsBindBank()
    {

        // Status values 0 and 1 both send the user to the authentication screen; only 0 also shows
        // the prompt toast.
        int userStyle = SettingUtiles.getIsAlreadyAuthentication(mContext);
        if (userStyle == 0 || userStyle == 1)
        {
            Intent intent_shiming = new Intent(mContext, RealNameAuthenticationActivity.class);
            mContext.startActivity(intent_shiming);
            if (userStyle == 0)
            {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
            }
            return;
        }

        if (mListenner != null)
        {
            // Called before the bank request, so the listener hears about authentication even if
            // the bank request later fails.
            mListenner.isAuth(true);
        }
        // One timestamp reading feeds both access_token, through getMD5, and the plain timestamp
        // param.
        long timeTamp = SettingUtiles.getTimeTamp();
        //请求银行卡绑定状态
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SettingUtiles.getUserId(mContext) + "");
        params.put("session_id", SettingUtiles.getSessionId(mContext) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        HTTPUtils.post(mContext, IConstants.URL.url_mobile_shop_my_income, params,
                new VolleyListener()
                {
                    @Override
                    public void onResponse(String result)
                    {
                        CommonData resultData = GsonUtils.parseJSON(result,
                                CommonData.class);
                        // A bank value of 1 opens the binding screen with type 0 and returns
                        // without calling isBind; any other value is treated as bound.
                        if (resultData.getBank() == 1)
                        {
                            Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                            intent_bank.putExtra("type", 0);
                            mContext.startActivity(intent_bank);
                            return;
                        }
                        if (mListenner != null)
                        {
                            mListenner.isBind(true);
                        }
                    }

                    // A failed request opens no screen and calls no listener method.
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                    }
                });
    }
}
