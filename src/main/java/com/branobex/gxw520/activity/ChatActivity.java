/*
 * Loads a chat link from the kefuLink extra into a WebView and picks the title from the
 * isFromShoppingMall extra. A loading dialog is shown while each page loads. Links that start with
 * http stay inside the WebView, and any other scheme is handed to an external app through a VIEW
 * intent.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

public class ChatActivity extends Activity {
    private ImageView image_back;
    private TextView tv_title;
    private WebView webview_activity;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing extra defaults to true, which selects the first title.
        boolean isFromShoppingMall = getIntent().getBooleanExtra("isFromShoppingMall", true);
        String kefuLink = getIntent().getStringExtra("kefuLink");
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview_activity = (WebView) findViewById(R.id.webview_chat);
        WebSettings webSettings = webview_activity.getSettings();
        // Clears the WebView cache before loading, so the page is fetched fresh each time the
        // screen opens.
        webview_activity.clearCache(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // The client must be set before loadUrl so that the first page load already shows and
        // dismisses the loading dialog.
        webview_activity.setWebViewClient(new MyWebViewClient());
        webview_activity.loadUrl(kefuLink);
        Log.e("qq", "" + kefuLink);
        if (isFromShoppingMall) {
            tv_title.setText("商城客服聊天");
        } else {
            tv_title.setText("车险客服聊天");
        }

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.finish();
            }
        });
    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with the dismiss in onPageFinished, so every page load, including redirects
            // followed below, shows the dialog while it runs.
            LoadDialog.show(ChatActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(ChatActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http") && !url.startsWith("https")){
                boolean QQAvilible = SettingUtiles.isAppAvilible(ChatActivity.this, "com.tencent.mobileqq");
                if (QQAvilible) {
                    // startActivity can still throw if no app handles the scheme; the catch turns
                    // that into a toast instead of a crash.
                    try {
                        Intent intent_qq = new Intent("android.intent.action.VIEW",Uri.parse(url));
                        startActivity(intent_qq);
                    } catch (Exception e) {
                        ToastUtiles.makeToast(ChatActivity.this,Gravity.CENTER,"无法打开该链接",Toast.LENGTH_SHORT);
                    }
                }else {
                    ToastUtiles.makeToast(ChatActivity.this,Gravity.CENTER,"请先安装QQ客户端",Toast.LENGTH_SHORT);
                }
            }else{
                view.loadUrl(url);
            }
            return true;
        }
    }
}
