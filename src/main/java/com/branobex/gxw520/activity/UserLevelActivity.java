/*
 * Shows one web page in a WebView, with a title chosen by the "fromType" extra. Type 0 loads
 * IConstants.URL.url_level; any other type loads the "actionUrl" extra. A loading dialog opens
 * before the load and closes in onPageFinished. Umeng page statistics are recorded by hand in
 * onResume and onPause.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;

/**
 * 网页说明界面（等级说明、开店协议、常见问题等）
 */

public class UserLevelActivity extends Activity {
    private ImageView image_back;
    private TextView tv_title;
    private WebView webview_level;

    private int type =0;

    private String conyentUrl;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        // Types 1 to 4 set only the title; the page itself always comes from actionUrl.
        type =getIntent().getIntExtra("fromType",0);
        if (type ==0) {
            conyentUrl = IConstants.URL.url_level;
        } else {
            conyentUrl =getIntent().getStringExtra("actionUrl");
        }
        // Turns off automatic activity tracking so that the manual onPageStart and onPageEnd calls
        // below can count this screen.
        MobclickAgent.openActivityDurationTrack(false);
        LoadDialog.show(this);
        image_back  =(ImageView) findViewById(R.id.image_back);
        tv_title =(TextView) findViewById(R.id.tv_title);
        webview_level =(WebView) findViewById(R.id.webview_level);
        webview_level.setWebViewClient(new MyWebViewClient());
        webview_level.setWebChromeClient(new MyChronClient());
        WebSettings webSettings =webview_level.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and above, this lets the page load some insecure subresources over an
            // HTTPS page, following the platform's compatibility rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview_level.loadUrl(conyentUrl);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A type outside 0 to 4 keeps whatever title the layout provides.
        switch (type){
            case 0:
                tv_title.setText("等级说明");
                break;
            case 1:
                tv_title.setText("共享E店开店协议");
                break;
            case 2:
                tv_title.setText("常见问题");
                break;
            case 3:
                tv_title.setText("提现规则");
                break;
            case 4:
                tv_title.setText("奖励公告");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserLevelActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLevelActivity");
        MobclickAgent.onPause(this);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips the dismiss when the activity is already closing, for example after the back
            // button was tapped during loading.
            if (!isFinishing()){
                LoadDialog.dismiss(UserLevelActivity.this);
            }
        }
    }

    class MyChronClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }
}
