/*
 * Shows the flagship-store upgrade agreement and lets the user accept it. The rule URL from the
 * opener loads into a WebView set up by CommonWebViewActivity.setWebView, so page loads show the
 * same loading dialog. Agreeing opens BuyGoodsUpdateStoreActivity and finishes this screen, so
 * pressing back from there skips the agreement.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.LoadDialog;

/**
 * 升级旗舰店协议：展示店铺信息里返回的协议链接(rule)，同意后进入买货上新（升级旗舰店）界面
 */
public class FlagshipStoreAgreementActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_agree;
    private WebView webview_agreement;

    /**
     * rule is the agreement page's URL and is loaded unchanged.
     */
    public static void openFlagshipStoreAgreementActivity(Context mContext, String rule) {
        Intent intent = new Intent(mContext, FlagshipStoreAgreementActivity.class);
        intent.putExtra("rule", rule);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flagship_store_agreement);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        webview_agreement = (WebView) findViewById(R.id.webview_agreement);
        tv_title.setText(R.string.flagship_store_agreement);
        image_back.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        CommonWebViewActivity.setWebView(this, webview_agreement);
        webview_agreement.loadUrl(getIntent().getStringExtra("rule"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_agree://同意协议，去买货升级旗舰店
                BuyGoodsUpdateStoreActivity.openBuyGoodsUpdateStoreActivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView client may still be showing the loading dialog, so it is closed before the
        // activity goes away.
        LoadDialog.dismiss(this);
        super.onDestroy();
    }
}
