/*
 * Shows a web page inside a WebView and connects it to native back navigation and picture picking.
 * The launch url and fromType travel in the Intent. onCreate and onNewIntent both read them and
 * run initUI, setUI and initWebViewSetting in that order, so setUI can append user parameters
 * before the page loads. The page reaches native code through the O2OHome bridge. Its choicePhoto
 * call opens a camera-or-gallery dialog, and onActivityResult later sends the picture back to the
 * page's getImage function as a base64 data URI.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.JsCallNativedMethod;
import com.branobex.gxw520.dialog.ChangeHeadPicture;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * O2O共享店铺订单
 */
public class O2OAllOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener, JsCallNativedMethod.JsCallNativeListenner {
    /**
     * Holds the launch URL, and after setUI the full URL actually loaded. goBack and onClick
     * compare the WebView's current URL with it to tell whether the user is still on the first
     * page.
     */
    private String url;
    private WebView mWebViewO2O;
    private ChoicePictureUtiles choicePictureUtiles;
    private JsCallNativedMethod jsCallNativedMethod;
    /**
     * 0 hides the title bar. Any other value shows it and also adds token and session parameters
     * to the URL.
     */
    private int fromType = 0;
    private RelativeLayout relative_o2o_title;
    private ImageView image_back;
    private ImageView image_share;
    private TextView tv_title;
    /**
     * Index passed by the page in choicePhoto and echoed back to getImage, so the page can tell
     * which slot the picture belongs to.
     */
    private String index;
    private WebSettings webSettings;
    /**
     * Starts with '&', so the launch URL is expected to already contain a query string.
     */
    private String query = "&is-app=2&user-id=";
    // 防止返回操作在短时间内被重复触发
    private boolean isClickBack = true;

    /**
     * Starts the page for a result with request code 210. With no fragment, the context must be an
     * Activity because of the cast; a given fragment receives the result in its own
     * onActivityResult.
     */
    public static void openO2OAllOrderActivityWithResult(Context mContext, Fragment mFragment, String url, int fromType) {
        Intent intent = new Intent(mContext, O2OAllOrderActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fromType", fromType);
        if (mFragment == null) {
            ((Activity)mContext).startActivityForResult(intent, 210);
        } else {
            mFragment.startActivityForResult(intent, 210);
        }
    }

    /**
     * Starts without a result and adds no new-task flag, so callers should pass an Activity
     * context.
     */
    public static void openO2OAllOrderActivity(Context mContext, String url, int fromType) {
        Intent intent = new Intent(mContext, O2OAllOrderActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fromType", fromType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2_oall_order);
        choicePictureUtiles = new ChoicePictureUtiles(this, 900, 600);
        fromType = getIntent().getIntExtra("fromType", 0);
        initActivityData();
    }

    /**
     * Rereads url from the Intent on every run, so setUI always appends to the raw URL and the
     * address does not grow with repeated new intents.
     */
    private void initActivityData() {
        url = getIntent().getStringExtra("url");//网页要加载的网址
        initUI();
        setUI();
        initWebViewSetting();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because initActivityData reads the url through getIntent(); without it, a reused
        // activity would reload the old address.
        setIntent(intent);
        fromType = intent.getIntExtra("fromType", 0);
        initActivityData();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        relative_o2o_title = (RelativeLayout) findViewById(R.id.relative_o2o_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The message popup area is shown, while the more and share buttons are hidden.
        RelativeLayout mRelative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
        mRelative_message_popup.setVisibility(View.VISIBLE);
        View image_more = findViewById(R.id.image_more);
        image_more.setVisibility(View.GONE);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_share.setVisibility(View.GONE);
        mWebViewO2O = (WebView) findViewById(R.id.webView_o2o);
    }

    /**
     * 根据界面显示的场景来判断UI
     */
    private void setUI() {
        if (fromType == 0)
        {
            relative_o2o_title.setVisibility(View.GONE);
            url += query + SettingUtiles.getUserId(this);
        } else
        {
            relative_o2o_title.setVisibility(View.VISIBLE);
            tv_title.setText("共享E店");
            image_back.setOnClickListener(this);
            image_share.setOnClickListener(this);
            url = url + query + SettingUtiles.getUserId(this) + "&token=" + SettingUtiles.getToken(this) + "&session_id=" + SettingUtiles.getSessionId(this);
        }
    }

    /**
     * 初始化WebVIew
     */
    private void initWebViewSetting() {
        webSettings = mWebViewO2O.getSettings();
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存文件最大值为8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);//设置缓存路径
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setAppCacheEnabled(true);// 应用可以有缓存
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setTextZoom(100);
        // Clears the cache, including disk files, each time settings are applied, so every load
        // fetches fresh content.
        mWebViewO2O.clearCache(true);
        mWebViewO2O.setWebViewClient(new MyWebViewClient());
        mWebViewO2O.setWebChromeClient(new MyWebChromeClient());

        // JavaScript and the O2OHome bridge are set up before loadUrl, so scripts can call native
        // methods as soon as the page runs.
        webSettings.setJavaScriptEnabled(true);
        jsCallNativedMethod = new JsCallNativedMethod(this, null, image_back, 5);
        jsCallNativedMethod.setmListenner(this);
        mWebViewO2O.addJavascriptInterface(jsCallNativedMethod, "O2OHome");
        mWebViewO2O.loadUrl(url);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading dialog covers each page load: it is shown here and dismissed in
            // onPageFinished.
            LoadDialog.show(O2OAllOrderActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(O2OAllOrderActivity.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of proceeding.
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to every requesting origin without retaining the decision, so the
            // prompt path runs again on later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through web history while there is any, without the URL
        // comparison or the 500 ms guard that goBack uses. With no history, the default behaviour
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewO2O.canGoBack()) {
            mWebViewO2O.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread; only a count of 2 triggers goBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        if (dataSynEvent.getCount() == 2) {
            goBack();
        }
    }

    /**
     * With history and a current URL other than url, it goes back one page; on url itself, or with
     * no history, it finishes. Afterwards isClickBack stays false for 500 ms, so calls at 0 ms and
     * 300 ms act once, and a call at 600 ms acts again.
     */
    public void goBack() {
        if (isClickBack) {
            if (mWebViewO2O.canGoBack()) {
                if (!url.equals(mWebViewO2O.getUrl())) {
                    mWebViewO2O.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            isClickBack = false;
            // The Handler binds to the calling thread's looper, which is the main thread when
            // called from onDataSynEvent, so the reset runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickBack = true;
                }
            }, 500);
        }
    }

    @Override
    public void choicePhoto(String index) {
        // Saved for onActivityResult, which passes it back with the picture.
        this.index = index;
        popChangeHeadPictureDialog();
    }

    private void judgeHaveCameraPermission() {
        // With camera permission, the camera opens at once; otherwise permission is requested with
        // code 2 and the camera is not opened here.
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        if (hasCameraPermission) {
            choicePictureUtiles.choicePictureFromCamera(null);
        } else {
            requestPermision(2, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void callCamera() {
        super.callCamera();
        // Opens the camera after the base class handling, making the same call as the granted
        // branch of judgeHaveCameraPermission.
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    private void popChangeHeadPictureDialog() {
        // Skips showing the dialog fragment once the activity is finishing.
        if (!isFinishing()) {
            ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
            changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                @Override
                public void takePhotoUpLoadListenner() {
                    judgeHaveCameraPermission();
                }

                @Override
                public void localPhotoUpLoadListenner() {
                    choicePictureUtiles.choicePictureFromLocal(null);
                }
            });
            changeHeadPicture.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // Same rule as goBack, but without the 500 ms guard.
                if (mWebViewO2O.canGoBack()) {
                    if (!url.equals(mWebViewO2O.getUrl())) {
                        mWebViewO2O.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.image_share:
                // Opens the share panel with four empty strings.
                new ShareUtile(this, image_back).openShare("", "", "", "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10000 and 10001 hand a gallery or camera result to ChoicePictureUtiles only when
        // the result is OK. Code 10002 needs only non-null data and carries the final image_path.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromLocal(data, null, false);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, false);
        } else if (requestCode == 10002 && data != null) {
            String imagePath = data.getStringExtra("image_path");//图片的本地路径
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // A path that cannot be decoded returns early and leaves the page unchanged.
            if (bitmap == null) {
                return;
            }
            // The source bitmap is recycled after scaling to free its memory before the base64
            // string is built.
            Bitmap mBitmap = BitmapUtils.imageZoom(bitmap, 2048);
            bitmap.recycle();
            String mImageBase64 = "data:image/jpeg;base64,";
            String imgs = BitmapUtils.bitmapToBase64(mBitmap);
            mImageBase64 += imgs;
            // Calls the page's getImage with the data URI and the index saved in choicePhoto, as
            // two single-quoted string arguments.
            mWebViewO2O.loadUrl("javascript:getImage('" + mImageBase64 + "','" + index + "')");
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebViewO2O != null) {
            // Blanking the page and clearing history first stops further loading. The WebView is
            // then detached from its parent before destroy, and the field is nulled so the null
            // check skips a second teardown.
            mWebViewO2O.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebViewO2O.clearHistory();
            ((ViewGroup) mWebViewO2O.getParent()).removeView(mWebViewO2O);
            mWebViewO2O.destroy();
            mWebViewO2O = null;
        }
        super.onDestroy();
    }
}
