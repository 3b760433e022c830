package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.JsCallNativedMethod;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

/**
 * 神州专车减免H5界面：先向服务器请求神州的链接，再在网页里打开
 */
public class ShenZhouH5Activity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private WebView webview_h5;

    public static void openShenZhouH5Activity(Context mContext) {
        Intent intent = new Intent(mContext, ShenZhouH5Activity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_h5);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview_h5 = (WebView) findViewById(R.id.webview_h5);
        tv_title.setText(R.string.shenzhou_car);
        image_back.setOnClickListener(this);
        setWebView();
        initShenZhouUrl();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWebView() {
        WebSettings webSettings = webview_h5.getSettings();
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webview_h5.setWebViewClient(new MyWebViewClient());
        //神州属于本地生活(O2O)，支付来源类型与O2O页面相同为5
        JsCallNativedMethod jsCallNativedMethod = new JsCallNativedMethod(this, null, webview_h5, 5);
        webview_h5.addJavascriptInterface(jsCallNativedMethod, "O2OHome");
    }

    /**
     * 请求神州的链接，返回的 url 在网页里打开
     */
    private void initShenZhouUrl() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(this));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_shenzhou_url(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                if (commonData.getResult() && webview_h5 != null) {
                    webview_h5.loadUrl(commonData.getUrl());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadDialog.show(ShenZhouH5Activity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(ShenZhouH5Activity.this);
        }
    }

    private void goBack() {
        if (webview_h5.canGoBack()) {
            webview_h5.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webview_h5 != null) {
            ((ViewGroup) webview_h5.getParent()).removeView(webview_h5);
            webview_h5.destroy();
            webview_h5 = null;
        }
        super.onDestroy();
    }
}
