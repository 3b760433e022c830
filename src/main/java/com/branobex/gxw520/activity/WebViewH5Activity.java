/*
 * Hosts any H5 page in a WebView. The opener passes a url and a source type through the Intent;
 * onCreate configures the WebView, registers the JS bridge with that type, then loads the url.
 * While a page loads, the shared LoadDialog is shown, and the toolbar title follows the page
 * title. The back icon and the back key both walk the WebView history before closing. A return
 * from the login screen (request code 999) reloads the page.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.JsCallNativedMethod;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.utiles.SettingUtiles;

/**
 * 通用H5界面（会场、拼团、退换货记录等）
 * type 为链接来源类型（7 系统内置H5，8 快活H5，其它为活动弹窗/图片传入的类型），
 * 它作为 fromType 交给 H5 的 JS 接口，H5 调起支付时由它决定支付后的去向。
 */
public class WebViewH5Activity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    protected TextView tv_title;
    protected WebView webview_h5;
    private String url;
    private int type;

    public static void openWebViewH5Activity(Context mContext, String url, int type) {
        Intent intent = new Intent(mContext, WebViewH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 以请求码102打开，页面关闭后调用者的 onActivityResult 收到102
     */
    public static void openWebViewH5ActivityWithResult(Context mContext, String url, int type) {
        Intent intent = new Intent(mContext, WebViewH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        ((Activity) mContext).startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_h5);
        url = getIntent().getStringExtra("url");
        // Defaults to 0 when the opener gave no type.
        type = getIntent().getIntExtra("type", 0);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview_h5 = (WebView) findViewById(R.id.webview_h5);
        image_back.setOnClickListener(this);
        setWebView();
        loadPage();
    }

    /**
     * 打开传入的链接
     */
    protected void loadPage() {
        webview_h5.loadUrl(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWebView() {
        WebSettings webSettings = webview_h5.getSettings();
        // DOM storage lets the pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS page may still load some HTTP content such as
            // images; older versions have no such setting.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fixes text at 100%, so the system font size does not rescale the page layout.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webview_h5.setWebViewClient(new MyWebViewClient());
        webview_h5.setWebChromeClient(new MyWebChromeClient());
        //H5 调用原生的方法，页面里以 O2OHome 调用
        JsCallNativedMethod jsCallNativedMethod = new JsCallNativedMethod(this, null, webview_h5, type);
        // Registered before loadPage runs in onCreate, so the first page already sees the bridge.
        webview_h5.addJavascriptInterface(jsCallNativedMethod, "O2OHome");
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Redirects can start several pages in a row. LoadDialog.show on the same activity
            // only updates the text, so one dialog stays open until onPageFinished.
            LoadDialog.show(WebViewH5Activity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(WebViewH5Activity.this);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        //标题取网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tv_title.setText(title);
        }
    }

    /**
     * 网页有上一页时先返回上一页，否则关闭界面
     */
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
            // The back key is always consumed here, so the activity closes through goBack only
            // when there is no history.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //H5 调起登录（请求码999）登录成功后刷新页面
        if (requestCode == 999 && SettingUtiles.getIsAlreadyLogin(this)) {
            webview_h5.reload();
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
