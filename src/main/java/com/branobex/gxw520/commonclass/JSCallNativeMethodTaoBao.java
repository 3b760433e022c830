/*
 * Exposes shopping-SDK actions to JavaScript in a WebView, on top of every bridge method inherited
 * from JsCallNativedMethod. goTaoBaoCoupon shows a loading dialog and opens the given page through
 * AlibcTrade.show. It opens the page natively when SettingUtiles reports the app package
 * installed, and as H5 otherwise. Either trade callback dismisses the dialog. It then notifies the
 * optional app listener. goTaoKeShareTwo passes its string to the optional share listener, and
 * each listener is skipped while it is null.
 */
package com.branobex.gxw520.commonclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 调用 Native的类方法实现处理类
 */

public class JSCallNativeMethodTaoBao extends JsCallNativedMethod {
    /**
     * Kept here as well as in the base class because the base fields are private; goTaoBaoCoupon
     * casts it to Activity, so the constructor must receive one.
     */
    private Context mContext;
    private Fragment mFragment;
    /**
     * Optional; while it is null, goTaoKeShareTwo does nothing.
     */
    private CallTaoBaoShareInterface mCallShareListenner;
    /**
     * Optional; while it is null, goTaoBaoCoupon skips the notification after opening the page.
     */
    private CallTaoBaoAppInterface mCalltbkAppListenner;

    /**
     * 构造器
     *
     * @param mContext  Content上下文
     * @param mFragment Fragment
     */

    public JSCallNativeMethodTaoBao(Context mContext, Fragment mFragment, View mView, int fromType) {
        super(mContext, mFragment, mView, fromType);
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    public void setmCallShareListenner(CallTaoBaoShareInterface mCallShareListenner) {
        this.mCallShareListenner = mCallShareListenner;
    }
        public void setmCallAppListenner(CallTaoBaoAppInterface callTaoBaoApp){
        this.mCalltbkAppListenner = callTaoBaoApp;
        }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goTaoBaoCoupon(String coorde) {
        // Only the two trade callbacks dismiss this dialog, so it stays up until the SDK reports
        // success or failure.
        LoadDialog.show(mContext);
        AlibcShowParams showParams = null;
        // Native open type is chosen only when SettingUtiles reports the package installed; in
        // every other case the page opens as H5.
        if(SettingUtiles.isAppAvilible(mContext, "com.taobao.taobao") == true){
            showParams = new AlibcShowParams(OpenType.Native, false);;
        }else{
            showParams = new AlibcShowParams(OpenType.H5, false);;
        }
        // The string from JavaScript is used directly as the page URL.
        AlibcBasePage detailPage = new AlibcPage(coorde);

        AlibcTaokeParams alibcTaokeParams =new AlibcTaokeParams();
        alibcTaokeParams.adzoneid = "";//adzoneid,请填写自己的adzoneid
        alibcTaokeParams.pid = "";//pid,请填写自己的pid
        alibcTaokeParams.extraParams=new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey","");//appkey
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        // The cast needs the constructor's context to be an Activity, otherwise it throws
        // ClassCastException.
        AlibcTrade.show((Activity) mContext, detailPage, showParams, alibcTaokeParams, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LoadDialog.dismiss(mContext);
                    }
                });
        // This runs as soon as show returns, before either callback, so the listener is told about
        // the request, not its outcome.
        if(mCalltbkAppListenner != null){
            mCalltbkAppListenner.callTaoBaoApp();
        }
    }

    @JavascriptInterface
    public void goTaoKeShare(String uuid) {

    }

    @JavascriptInterface
    public void goTaoKeShareTwo(String taoKouling) {
        // The string from the page is forwarded unchanged.
        if(mCallShareListenner != null){
            mCallShareListenner.callTaoBaoShare(taoKouling);
        }
    }
    public interface CallTaoBaoShareInterface{
        void callTaoBaoShare(String taoKouling);
    }
    public interface  CallTaoBaoAppInterface{
        void callTaoBaoApp();
    }
}
