/*
 * Hosts the O2O mall web page in a WebView and bridges it to native features. onCreateView builds
 * the home URL from the stored base URL and the logged-in user id, configures the WebView, wipes
 * its cache and cookies, registers a JsCallNativedMethod object under the name O2OHome and then
 * loads the page; it also starts the location flow. The page calls scan and choicePhoto through
 * that bridge; both pass through a camera permission check, and isFromChoicePhoto decides whether
 * a granted camera leads to the photo picker or to the QR scanner. Scan results arrive in
 * onActivityResult, cropped photos come back through MyListenner, and navigation and geolocation
 * are limited to the home URL's host and scheme.
 */
package com.branobex.gxw520.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MyService;
import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.commonclass.JsCallNativedMethod;
import com.branobex.gxw520.dialog.ChangeHeadPicture;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.utiles.ChoicePictureUtilesO2OHome;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

import org.greenrobot.eventbus.EventBus;

/**
 * O2O商场
 * */
public class FragmentO2OMall extends BasePermisionFragment implements JsCallNativedMethod.JsCallScanAndChoicePhotoListenner{

    private Context mContext;
    private View layout;
    private WebView mWebView;
    private String o2oHomeUrl;
    private WebSettings webSettings;
    /**
     * Starts true and is cleared after the first GPS-off toast, so that toast appears at most once
     * per fragment instance.
     */
    private boolean isShowLocation = true;
    private ChoicePictureUtilesO2OHome choicePictureUtiles;
    /**
     * Index passed by the page in choicePhoto and sent back to getImage with the image; it stays
     * null until choicePhoto runs.
     */
    private String o2o_index;
    private int currentLoginUserId;//当前登录的用户
    /**
     * Decides what a granted camera permission leads to: true means photo upload, false means the
     * scanner.
     */
    private boolean isFromChoicePhoto;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation first asks ActivityManagerUtiles to finish all the activities it
        // tracks.
        ActivityManagerUtiles.getInstance().finishAllActivity();
        choicePictureUtiles = ChoicePictureUtilesO2OHome.getInstance(850, 550);
        // Must be read before initUI, which puts it into the home URL.
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        layout = inflater.inflate(R.layout.fragment_fragment_o2_omall, container, false);
        // Cropped images from the picker come back through MyListenner as base64 text.
        choicePictureUtiles.setOnClipReturnListenner(new MyListenner());
        initUI();
        initSettingWebView();
        initLocation();
        // Posts a DataSynEvent with count 9 on the default EventBus each time the view is created.
        DataSynEvent dataSynEvent = new DataSynEvent();
        dataSynEvent.setCount(9);
        EventBus.getDefault().post(dataSynEvent);
        return layout;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private void initUI(){
        String o2oIndexUrl = SettingUtiles.getO2OHomeUrl(getActivity());
        // Example: with user id 42 the URL becomes the stored base followed by
        // "?user-id=42&is-app=2". isHomeUrl and isHomeOrigin compare against this value and return
        // false until it is set.
        o2oHomeUrl = o2oIndexUrl + "?user-id=" + currentLoginUserId + "&is-app=2";
        mWebView = (WebView) layout.findViewById(R.id.webview_o2o_home);
        // mContext is cast to Activity to reach the application, so the host activity's
        // application must be a BaseApp or the cast fails.
        BaseApp application = (BaseApp) ((Activity) mContext).getApplication();
        application.setWebViewView(mWebView);
    }

    private void initSettingWebView() {
        webSettings = mWebView.getSettings(); //获得WebSettings
        // Fixed at 100 percent so the system font-size setting does not scale the page text.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        // Caps the application cache at 1024 × 1024 × 8 = 8,388,608 bytes, stored under the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许从https页面,发起http请求加载图片
        }

        // Cache and cookies are wiped on every view creation and a blank page is loaded first, so
        // the home page starts with nothing left over in this WebView or in the app-wide cookie
        // store.
        mWebView.clearCache(true);
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();

        // 不调用第三方浏览器打开
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // The bridge receives this fragment both as a constructor argument and as its scan/photo
        // listener; page scripts reach it as the global O2OHome object.
        JsCallNativedMethod jsCallNativedMethod = new JsCallNativedMethod(mContext, this, mWebView, 5);
        jsCallNativedMethod.setJsCallScanAndChoicePhotoListenner(this);
        mWebView.addJavascriptInterface(jsCallNativedMethod, "O2OHome");
        // JavaScript is switched on and the URL loaded only after every setting and the bridge are
        // in place, so the first load already sees them.
        webSettings.setJavaScriptEnabled(true);

        Log.e("图片", o2oHomeUrl);
        mWebView.loadUrl(o2oHomeUrl);
    }

    private void initLocation(){
        try {
        LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            // Both branches end in judgeHaveLocalPermission; GPS being off only adds the one-time
            // toast.
            boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(isOpen){
                judgeHaveLocalPermission();
            }else{
                if(isShowLocation == true){
                    isShowLocation = false;
                    ToastUtiles.makeToast(mContext, Gravity.TOP, "请打开gps,才能获得更精确的位置!", Toast.LENGTH_SHORT);
                }
                judgeHaveLocalPermission();
            }
        }catch (Exception e){

        }
    }

    /**
     * Starts MyService directly when fine location is granted, otherwise asks
     * BasePermisionFragment for it under request code 5.
     */
    private void judgeHaveLocalPermission(){
        boolean hasPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ;
        //如果已经开启了权限
        if (hasPermission ) {
            Intent intent=new Intent(mContext,MyService.class);
            mContext.startService(intent);
        }else{
            requestPermision(5, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void getLocations() {
        super.getLocations();
        Intent intent=new Intent(mContext,MyService.class);
        mContext.startService(intent);
    }

    //开启摄像头权限扫描二维码
    @Override
    public void scan() {
        // Reached through the bridge listener; clearing the flag makes a granted camera lead to
        // btnMsg and the scanner.
        isFromChoicePhoto = false;
        judgeHaveCameraPermission();
    }

    //o2o_index上传头像
    @Override
    public void choicePhoto(String index) {
        // Kept until the cropped image returns, when MyListenner sends it back to the page with
        // the image.
        this.o2o_index = index;
        isFromChoicePhoto = true;
        popChangeHeadPictureDialog();
    }

    //上传头像菜单
    private void popChangeHeadPictureDialog() {
        ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
        changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
            @Override
            public void takePhotoUpLoadListenner() {
                // Taking a photo needs camera permission, with isFromChoicePhoto already true;
                // picking from local storage goes straight to choicePictureFromLocal with no check
                // here.
                judgeHaveCameraPermission();
            }

            @Override
            public void localPhotoUpLoadListenner() {
                choicePictureUtiles.choicePictureFromLocal(getActivity());
            }
        });
        changeHeadPicture.show(getChildFragmentManager(), null);
    }

    //判断是否有拍照权限
    private void judgeHaveCameraPermission(){
        // Without camera permission the request goes out under code 2, and the flow continues in
        // callCamera.
        boolean hasPermission = hasPermission(Manifest.permission.CAMERA) ;
        //如果已经开启了权限
        if (hasPermission ) {
            if(isFromChoicePhoto){//如果是从h5调用本地上传图片
                choicePictureUtiles.choicePictureFromCamera(getActivity());
            }else{//扫一扫获取数据
                btnMsg();
            }
        }else{
            requestPermision(2, Manifest.permission.CAMERA);
        }
    }

    //调用照相机
    @Override
    public void callCamera() {
        // Override of BasePermisionFragment; repeats the granted branch of
        // judgeHaveCameraPermission, so the flag set by scan or choicePhoto still picks the
        // target.
        super.callCamera();
        if(isFromChoicePhoto){//如果是从h5调用本地上传图片
            choicePictureUtiles.choicePictureFromCamera(getActivity());
        }else{//扫一扫
            btnMsg();
        }
    }

    private void btnMsg(){
        Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 666 is what onActivityResult matches to recognise a scan result.
        startActivityForResult(openCameraIntent, 666);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the scanned text is read from the "result" extra and handed to
        // SettingUtiles.delScanCodeUrl; a cancelled scan does nothing.
        if(requestCode == 666){
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResultUrl = bundle.getString("result");
                SettingUtiles.delScanCodeUrl(mContext, scanResultUrl);
            }
        }else {//如果登录成功 刷新
            // Every request code other than 666, with any result code, reloads the page when
            // SettingUtiles reports that the user is logged in.
            if(SettingUtiles.getIsAlreadyLogin(mContext) == true){
                mWebView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isHomeUrl(String url) {
        if (!isHomeOrigin(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && scheme.equalsIgnoreCase(Uri.parse(o2oHomeUrl).getScheme());
    }

    private boolean isHomeOrigin(String origin) {
        // Null on either side counts as not home, including every call made before initUI has set
        // o2oHomeUrl.
        if (origin == null || o2oHomeUrl == null) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(o2oHomeUrl).getHost());
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Geolocation is granted only to origins on the home host; retain false means the
            // answer is not remembered, so later requests are decided again here.
            callback.invoke(origin, isHomeOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A loading dialog is shown for each page start and dismissed in onPageFinished.
            LoadDialog.show(mContext);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDialog.dismiss(mContext);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A page of another host or scheme opens outside this WebView, away from the O2OHome bridge.
            if (!isHomeUrl(url)) {
                // Any startActivity failure, such as no app handling the scheme, is swallowed and
                // the URL is simply not opened; returning true keeps the WebView on its current
                // page either way.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
            // For home URLs the default returns false, so the WebView loads them itself with the
            // bridge still attached.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class MyListenner implements ChoicePictureUtilesO2OHome.SetOnClipReturnListenner{
        @Override
        public void getImageBase64(String imageBase64) {
            // Builds a javascript: call such as getImage('<base64>','3'); base64 text has no quote
            // characters, so single quotes can delimit it. If choicePhoto never ran, o2o_index is
            // null and the page receives the text 'null'.
            mWebView.loadUrl("javascript:getImage('" + imageBase64 + "'," + "'" + o2o_index + "'" + ")");
        }
    }
}
