/*
 * Shows a web page in a simple titled screen. The static opener passes url and type, and onCreate
 * sets the title for type 0 and loads the URL into a WebView set up by setWebView. setWebView is
 * package-visible and also used by FlagshipStoreAgreementActivity. Its client shows a loading
 * dialog whenever a page starts and hides it when the page finishes. onDestroy hides it again in
 * case the screen closes while a page is loading.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.LoadDialog;

/**
 * 通用网页界面（type 0：用户注册协议）
 */
public class CommonWebViewActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private WebView webview_common;

    public static void openCommonWebViewActivity(Context mContext, String url, int type) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview_common = (WebView) findViewById(R.id.webview_common);
        // Any other type value keeps the title from the layout.
        if (getIntent().getIntExtra("type", 0) == 0) {
            tv_title.setText(R.string.user_register_agreement);
        }
        image_back.setOnClickListener(this);
        setWebView(this, webview_common);
        webview_common.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 网页设置（也用于旗舰店协议）：允许混合内容、字号不随系统缩放，页面加载时显示加载框
     */
    static void setWebView(final Activity activity, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from Lollipop on; older versions keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fixed at 100%, so page text ignores the system font size.
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadDialog.show(activity);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dismiss is skipped while the activity is finishing; onDestroy dismisses the
                // dialog instead.
                if (!activity.isFinishing()) {
                    LoadDialog.dismiss(activity);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy closes a dialog left open by a page that was still
        // loading.
        LoadDialog.dismiss(this);
        super.onDestroy();
    }
}
