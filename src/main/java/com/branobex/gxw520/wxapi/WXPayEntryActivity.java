/*
 * Receives WeChat SDK callbacks: each intent that starts or reaches this activity goes to
 * IWXAPI.handleIntent, which calls onReq or onResp back on this handler.
 */
package com.branobex.gxw520.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branobex.gxw520.app.BaseApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调:把结果存入BaseApp,支付页面在onStart中处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent when the running activity is launched again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        BaseApp.setBaseResp(resp);
        // The activity sets no layout, so it closes as soon as the response is stored.
        finish();
    }
}
