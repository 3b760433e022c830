/*
 * Shows one article (a letter) by id. onCreate reads the id, binds the views and configures the
 * WebView, then posts the id as JSON to the article detail API. The response fills the title,
 * author and date, and its content string is loaded as a URL into the WebView. Page tracking is
 * manual: automatic activity timing is turned off so onResume and onPause report a named page. A
 * load dialog is shown when each page starts loading and dismissed when it finishes.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.ArticleDetail;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 书信详情
 */

public class LettersDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener{
    private ImageView image_letter_back;
    private TextView tv_letter_title,tv_letter_author,tv_letter_time;
    private WebView webview_letter;
    private ArticleDetail articleDetail;

    /**
     * Launched with plain startActivity, so no result is returned; the "articleId" key matches the
     * one read in onCreate.
     */
    public static void openLettersDetailActivity(Context mContext,String articleId){
        Intent intent = new Intent(mContext,LettersDetailActivity.class);
        intent.putExtra("articleId",articleId);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letters_detail);
        // With automatic activity timing off, the onPageStart and onPageEnd pair in onResume and
        // onPause reports this screen under the name "LettersDetailActivity".
        MobclickAgent.openActivityDurationTrack(false);
        String articleId = getIntent().getStringExtra("articleId");
        initUI();
        // WebView settings are applied here, before the request, so they are in place when
        // setUIContent calls loadUrl.
        setUI();
        initArticleDetailData(articleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LettersDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LettersDetailActivity");
        MobclickAgent.onPause(this);
    }

    private void initUI(){
        image_letter_back = (ImageView)findViewById(R.id.image_letter_back);
        tv_letter_title = (TextView)findViewById(R.id.tv_letter_title);
        tv_letter_author = (TextView)findViewById(R.id.tv_letter_author);
        tv_letter_time = (TextView)findViewById(R.id.tv_letter_time);
        webview_letter = (WebView)findViewById(R.id.webview_letter);
    }

    private void setUI(){
        image_letter_back.setOnClickListener(this);
        setWebView(webview_letter);
    }

    private void initArticleDetailData(String articleId){
        CommonData commonData = new CommonData();
        commonData.setArticle_id(articleId);
        String info = new Gson().toJson(commonData);
        // On error a short message tells the user that the article could not be loaded.
        ApiClient.request_article_detail(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Stored in the field that setUIContent reads right after.
                articleDetail = GsonUtils.parseJSON(json,ArticleDetail.class);
                setUIContent();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(LettersDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void setUIContent(){
        // Formats in the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // addTime is taken as seconds since the epoch and scaled to milliseconds for Date. For
        // example, 1500000000 becomes 1500000000000 ms. A non-numeric value makes Long.valueOf
        // throw.
        Long longTime = Long.valueOf(articleDetail.getAddTime());
        Date d = new Date(longTime*1000);
        String time_show = dateFormat.format(d);
        tv_letter_title.setText(articleDetail.getTitle());
        tv_letter_author.setText(articleDetail.getAuthor());
        tv_letter_time.setText(time_show);
        // The content field is loaded as a URL, not as HTML text.
        webview_letter.loadUrl(articleDetail.getContent());
    }
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void setWebView(WebView webView){
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load some http resources. The setter exists only from API 21 on,
            // hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容https和http
        }
        settings.setJavaScriptEnabled(true);// 设置可以运行JS脚本
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);// 显示放大缩小本文控制按钮
        settings.setTextSize(WebSettings.TextSize.NORMAL);// 设置文本的大小

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 使页面自动适应屏幕
        // A wide viewport combined with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The argument is a percentage, so the page starts at 5 percent scale.
        webView.setInitialScale(5);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Only forwards progress to the superclass.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Passes URL loading and errors through to the default behaviour. Each page start, including
     * navigation inside the WebView, shows the load dialog and each page finish dismisses it.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        /**
         * 报错信息回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadDialog.show(LettersDetailActivity.this);
        }

        /**
         * 页面加载结束
         */

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(LettersDetailActivity.this);
        }
    }
    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener.
        switch (v.getId()){
            case R.id.image_letter_back:
                finish();
                break;
        }
    }
}
