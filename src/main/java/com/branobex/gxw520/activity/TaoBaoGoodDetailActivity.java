/*
 * Shows one product's detail page inside a WebView whose address initData builds from the stored
 * base URL, the user id and the intent extras; setWebViewSetting then loads that address. Page
 * scripts call back through the O2OHome bridge: a share call opens the share screen, and an
 * app-open call sets a flag that makes onRestart show a reward dialog once. While the screen is
 * resumed, an EventBus event with count 2 triggers a debounced back step. A loading dialog covers
 * each page load and is dismissed again on finish or onStop.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.JSCallNativeMethodTaoBao;
import com.branobex.gxw520.dialog.ChoiceDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.dialog.TBKGoodDetailDialog;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.utiles.SettingUtiles;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：商品详情页处理类
 */

public class TaoBaoGoodDetailActivity extends BaseActivityPermisionActivity implements JSCallNativeMethodTaoBao.CallTaoBaoShareInterface,JSCallNativeMethodTaoBao.CallTaoBaoAppInterface{

    private WebView mWebViewTaoBao;
    private WebSettings webSettings;
    /**
     * The two prefixes differ only in their first character: "?" starts a new query string, "&"
     * continues one that already exists.
     */
    private String query_two = "?is-app=2&user-id=";
    private String query_one = "&is-app=2&user-id=";
    private Context mContext;
    private int userId;
    private String mGoodDetailId;
    private String mGoodDetailUrl;
    private JSCallNativeMethodTaoBao jsCallNativedMethod;
    private String couponsMoney;
    private String afterQuanMoner;
    private String openUrl;
    /**
     * Debounce gate for goBack: it is false for 500 ms after each handled back step.
     */
    private boolean isClickBack = true;
    /**
     * Set by the bridge's app-open callback and consumed by the next onRestart, so the reward
     * dialog appears once per callback.
     */
    private boolean isFromTaoKe = false;
    private String mShopProvince;
    private String mShopProvinceVip;

    /**
     * Extras are read back under these exact keys in initData; renaming one side alone turns the
     * value into null.
     */
    public static void openTaoBaoGoodDetailActivity(Context mContext, String goodDetailId, String oepUrl, String couponsMoney,String afterQuanMoner,String shopProvince,String vipProvince) {
        Intent intent = new Intent(mContext, TaoBaoGoodDetailActivity.class);
        intent.putExtra("goodDetailId",goodDetailId);
        intent.putExtra("openUrl",oepUrl);
        intent.putExtra("couponsMoney",couponsMoney);
        intent.putExtra("afterQuanMoner",afterQuanMoner);
        intent.putExtra("shop_province",shopProvince);
        intent.putExtra("shop_province_vip",vipProvince);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_detail);
        mWebViewTaoBao= (WebView) findViewById(R.id.webViewTaoBao);
        mContext = this;
        // initData must run first because setWebViewSetting loads mGoodDetailUrl, which initData
        // builds.
        initData();
        setWebViewSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so back events posted while the screen
        // is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears a loading dialog that onPageStarted may have left open when the screen stops
        // before the page finishes.
        LoadDialog.dismiss(mContext);
    }

    private void initData() {
        mGoodDetailUrl = SettingUtiles.getTBKGoodDetailUrl(mContext);
        mGoodDetailId = getIntent().getStringExtra("goodDetailId");
        openUrl = getIntent().getStringExtra("openUrl");
        couponsMoney = getIntent().getStringExtra("couponsMoney");
        afterQuanMoner = getIntent().getStringExtra("afterQuanMoner");
        mShopProvinceVip = getIntent().getStringExtra("shop_province_vip");
        mShopProvince = getIntent().getStringExtra("shop_province");
        userId = SettingUtiles.getUserId(mContext);
        if(SettingUtiles.isContainLetter(mContext,mGoodDetailUrl)){
            mGoodDetailUrl = mGoodDetailUrl + query_one + userId;
        }else{
            mGoodDetailUrl = mGoodDetailUrl + query_two + userId;
        }
        // Parameters are appended in a fixed order after the user query. A missing extra is
        // appended as the text "null", because StringBuffer.append writes null that way.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(mGoodDetailUrl);
        stringBuffer.append("&num_iid=");
        stringBuffer.append(mGoodDetailId);
        stringBuffer.append("&coupon_amount=");
        stringBuffer.append(couponsMoney);
        stringBuffer.append("&coupon_click_url=");
        // Only the coupon link is encoded, because it is itself a URL; raw "&" or "?" characters
        // in it would split the outer query.
        stringBuffer.append(Uri.encode(openUrl));
        stringBuffer.append("&coupon_left_amount=");
        stringBuffer.append(afterQuanMoner);
        stringBuffer.append("&commission_amount=");
        stringBuffer.append(mShopProvince);
        stringBuffer.append("&vip_commission_amount=");
        stringBuffer.append(mShopProvinceVip);
        mGoodDetailUrl = stringBuffer.toString();
    }

    /**
     * 设置加载WebView参数
     */
    @SuppressLint("JavascriptInterface")
    private void setWebViewSetting() {
        webSettings = mWebViewTaoBao.getSettings();

        webSettings.setDomStorageEnabled(true);
        //混合内容中不加载脚本
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        //设置文字尺寸 默认100
        webSettings.setTextZoom(100);
        // Cache is cleared before the first load, so the detail page is fetched fresh each time
        // the activity is created.
        mWebViewTaoBao.clearCache(true);
        mWebViewTaoBao.setWebViewClient(new MyWebViewClient());
        mWebViewTaoBao.setWebChromeClient(new MyWebChromeClient());
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //JS交互
        jsCallNativedMethod = new JSCallNativeMethodTaoBao(this, null, mWebViewTaoBao, 4);
        //设置分享回调
        jsCallNativedMethod.setmCallShareListenner(this);
        //设置打开回调
        jsCallNativedMethod.setmCallAppListenner(this);
        // Page scripts reach the bridge under the name "O2OHome". The interface is added before
        // loadUrl so the first page already sees it.
        mWebViewTaoBao.addJavascriptInterface(jsCallNativedMethod, "O2OHome");
        Log.e("加载的Url:",mGoodDetailUrl + "");
        mWebViewTaoBao.loadUrl(mGoodDetailUrl);
    }

    @Override
    public void callTaoBaoShare(String image) {
        // The image string is passed both as the first and as the last argument of the share
        // screen's opener.
        TaoBaoGoodShareActivity.openTaoBaoGoodShareActivity(mContext,image,mGoodDetailId,couponsMoney,afterQuanMoner,image);
    }

    @Override
    public void callTaoBaoApp() {
        isFromTaoKe = true;
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every navigation in this WebView, not only the first, and dismissed in
            // onPageFinished.
            LoadDialog.show(mContext);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(mContext);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A page of another host or scheme opens outside this WebView, away from the O2OHome bridge.
            Uri home = Uri.parse(mGoodDetailUrl);
            if (!home.getHost().equalsIgnoreCase(request.getUrl().getHost()) || !home.getScheme().equalsIgnoreCase(request.getUrl().getScheme())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (Exception e) {
                }
                // Returning true stops the WebView from loading the link itself; if no app can
                // handle the intent, the exception is swallowed and nothing loads.
                return true;
            }
            // Links on the same scheme and host stay in this WebView, loaded explicitly, and true
            // is returned because the load has already been issued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                view.loadUrl(request.getUrl().toString());
            else
                view.loadUrl(request.toString());
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels loads with certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * 处理警告弹出框
         */

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            String host = Uri.parse(mGoodDetailUrl).getHost();
            // Location is granted only when the requesting origin has the same host as the detail
            // URL, and the final false means the choice is not remembered.
            callback.invoke(origin, host != null && host.equalsIgnoreCase(Uri.parse(origin).getHost()), false);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebViewTaoBao.canGoBack()) {
            // Once the page is back at the start URL, back leaves the activity even if WebView
            // history remains, such as redirects that came before it.
            if(mWebViewTaoBao.getUrl().equals(mGoodDetailUrl)){
                super.onBackPressed();
            }else{
                mWebViewTaoBao.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回事件
     *
     */
    public void goBack() {
        // A second call within 500 ms is ignored; the Handler re-opens the gate on the main looper
        // after that delay.
        if(isClickBack){
            if (mWebViewTaoBao.canGoBack()) {
                mWebViewTaoBao.goBack();
            } else {
                finish();
            }
            isClickBack = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickBack = true;
                }
            },500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Only events with count 2 mean back here; any other count is ignored.
        if (dataSynEvent.getCount() == 2) {
            goBack();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user returns after the activity was stopped, for example from
        // another app opened via the bridge.
        if(isFromTaoKe){
            showRewardDialog();
            isFromTaoKe = false;
        }
    }

    public void showRewardDialog(){

        TBKGoodDetailDialog tbkGoodDetailDialog = new TBKGoodDetailDialog(mContext, new ChoiceDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                // Confirming the dialog opens the shopping order entry screen; this activity stays
                // in the back stack.
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
            }
        },"亲 ! ! ! 您有新的一笔购物奖励",0);
        tbkGoodDetailDialog.show();
    }
}
