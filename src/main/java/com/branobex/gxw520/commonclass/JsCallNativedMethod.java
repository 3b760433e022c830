/*
 * Bridges JavaScript calls from H5 pages in a WebView to native screens and data. The constructor
 * stores the context, fragment, view and fromType that the bridge methods reuse. Most methods
 * launch a native Activity through its static opener. Some post a DataSynEvent whose count tells
 * EventBus subscribers what happened. The getters hand location and login values from
 * SettingUtiles back to the page. Photo choice and scanning are delegated to optional listeners.
 * addShoppingCart checks the login first, then sends a request and opens the cart if the server
 * reports success.
 */
package com.branobex.gxw520.commonclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.qiyukf.unicorn.api.ConsultSource;
import com.branobex.gxw520.activity.BuyMemberActivity;
import com.branobex.gxw520.activity.CashCouponsAndVouchersActivity;
import com.branobex.gxw520.activity.ChoicePayMethodActivity;
import com.branobex.gxw520.activity.CouponRedemptionCentreActivity;
import com.branobex.gxw520.activity.EveryDaySnapUpActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.gxw520.activity.ModifyTelephoneActivity;
import com.branobex.gxw520.activity.MyCouponsActivity;
import com.branobex.gxw520.activity.MyInvitePeopleActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.ProjectSelectionActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.activity.ShenZhouH5Activity;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.activity.TaoBaoProjectActivity;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.PayDataFromH5;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import org.greenrobot.eventbus.EventBus;

/**
 * H5 调用 Native的类方法实现处理基类
 */

public class JsCallNativedMethod {
    /**
     * Used for every screen launch; goBack and GoBack cast it to Activity, so it must be one for
     * those calls.
     */
    private Context mContext;
    /**
     * Handed to openers that take a fragment, such as login, news, modifyTel, buyVipCard and
     * banner handling.
     */
    private Fragment mFragment;
    /**
     * Used only by share, which hands it to ShareUtile.
     */
    private View mView;
    /**
     * The default of 5 is always overwritten by the constructor; payWith copies the value into
     * Info.
     */
    private int fromType = 5;
    /**
     * Optional; only sendImage uses it.
     */
    private JsCallNativeListenner mListenner;
    /**
     * Optional; serves both scan requests and photo choice, since its interface extends
     * JsCallNativeListenner.
     */
    private JsCallScanAndChoicePhotoListenner mScanAndChoicePhotoListenner;

    /**
     * 构造器
     *
     * @param mContext  Content上下文
     * @param mFragment Fragment
     */

    public JsCallNativedMethod(Context mContext, Fragment mFragment, View mView, int fromType) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mView = mView;
        this.fromType = fromType;
    }


    public void setmListenner(JsCallNativeListenner mListenner) {
        this.mListenner = mListenner;
    }

    public void setJsCallScanAndChoicePhotoListenner(JsCallScanAndChoicePhotoListenner mListenner) {
        this.mScanAndChoicePhotoListenner = mListenner;
    }

    @JavascriptInterface
    public void hiddenTabHost() {
        // Count 3 marks hiding the tab host; showTabHost posts 4 and onClickPop posts 2, so
        // subscribers tell these calls apart by count alone.
        DataSynEvent event = new DataSynEvent();
        event.setCount(3);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void showTabHost() {
        DataSynEvent event = new DataSynEvent();
        event.setCount(4);
        EventBus.getDefault().post(event);
    }

    /**
     * h5调用分享的方法
     *
     * @param sharePicture    分享图片的地址
     * @param shareContentUrl 分享内容的地址
     * @param shareTtle       分享的标题
     * @param shareContent    分享的内容
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share(String sharePicture, String shareContentUrl, String shareTtle, String shareContent) {
        Log.e("分享", "分享");
        ShareUtile shareUtile = new ShareUtile(mContext, mView);
        // Argument order differs from this method's parameters: shareContent is passed before
        // shareTtle.
        shareUtile.openShare(sharePicture, shareContentUrl, shareContent, shareTtle);
    }

    /**
     * h5调用支付的方法
     *
     * @param json 从h5传过来的数据
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void payWith(String json) {
        // The getters below rely on the JSON parsing to an object; money is turned into text by
        // string concatenation before Info stores it.
        PayDataFromH5 result = GsonUtils.parseJSON(json, PayDataFromH5.class);
        Info info = new Info();
        // The constructor's fromType travels with the order to the pay-method screen.
        info.setFromType(fromType);
        info.setPayondersn(result.getOrderSn());
        info.setMoney(result.getMoney() + "");
        info.setMetadata(result.getMetadata());
        ChoicePayMethodActivity.openChoicePayMethodActivity(mContext, info);
    }

    /**
     * 获取经度
     *
     * @return
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public double getLnging() {
        double longi = SettingUtiles.getLongitude(mContext);
        return longi;
    }

    /**
     * 获取纬度
     *
     * @return
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public double getLating() {
        double lati = SettingUtiles.getLatitude(mContext);
        return lati;
    }

    /**
     * 从Sp文件里获取session
     *
     * @return
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public int getSession() {
        // Returns the int user id from SettingUtiles; the session id string comes from getSid
        // instead.
        return SettingUtiles.getUserId(mContext);
    }

    /**
     * 从Sp文件里获取sid
     *
     * @return
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getSid() {
        String sid = SettingUtiles.getSessionId(mContext);
        return sid;
    }

    /**
     * 跳到登陆界面
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void isLogin() {
        LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
    }

    /**
     * 消息中心
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void message() {
        NewsActivity.openNewsActivity(mContext, mFragment);
    }

    /**
     * 跳到扫一扫，直接把结果返回给webview
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void saoYiSao() {
        // With no listener set, the scan request is dropped without any feedback to the page.
        if (mScanAndChoicePhotoListenner != null) {
            mScanAndChoicePhotoListenner.scan();
        }
    }

    /**
     * 调用首页搜索的界面
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void search() {
        SearchActivity.openSearchActivityNoResult(mContext, 1, "", "");
    }

    /**
     * 返回上一级界面
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goBack() {
        ((Activity) mContext).finish();
    }

    /**
     * Same behaviour as goBack; both spellings are exposed, so the page can call either name.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void GoBack() {
        ((Activity) mContext).finish();
    }

    /**
     * 跳到修改手机号的界面
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void modifyTel() {
        ModifyTelephoneActivity.openModifyTelephoneActivity(mContext, mFragment, "");
    }

    /**
     * 拨打电话
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void call(String phone) {
        SettingUtiles.callPhone(mContext, phone);
    }

    /**
     * 打开外部浏览器
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openBrowser(String web) {
        // The string is parsed as a URI and sent with ACTION_VIEW, so whichever app handles that
        // scheme opens it; startActivity throws ActivityNotFoundException when no app can.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(web);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * 选择图片，直接把结果返回给webview
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sendImage(String state) {
        // Each listener that is set gets the state in turn, the plain listener first and the
        // scan-and-photo listener second.
        if (mListenner != null) {
            mListenner.choicePhoto(state);
        }
        if (mScanAndChoicePhotoListenner != null) {
            mScanAndChoicePhotoListenner.choicePhoto(state);
        }
    }

    /**
     * 跳到商品详情
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goodDetail(String goodsId) {
        GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false, "1", false, "");
    }

    /**
     * 跳到我的优惠券的界面
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void myCoupon() {
        MyCouponsActivity.openMyCouponseActivity(mContext);
    }

    /**
     * 商家详情
     */

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shopDetail(String storeId) {
        StoreDetailActivity.openStoreDetailActivity(mContext, storeId, false);
    }

    /**
     * 跳转购买会员也面
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void buyVipCard() {
        BuyMemberActivity.openBuyMemberActivityWithResult(mContext, mFragment);
    }

    /**
     * 我的邀请
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void myRequest() {
        MyInvitePeopleActivity.openInvitePeopleActivity(mContext);
    }

    /**
     * 返回商城首页  Tab 0
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shopMall() {
        // Opens MainActivity on tab 0; onClickRoot uses the same opener with tab 2.
        MainActivity.openMainActivity(mContext, 0, false);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTabIndex(String indexTab) {
    }

    /**
     * banner图片跳转页面
     *
     * @param type    链接类型
     * @param content 链接内容
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void bannerSkip(String type, String content) {
        // Parameters are swapped on the way through: dealBannerType receives content before type.
        new DealClickBannerResult(mContext, mFragment).dealBannerType(content, type, "", "");
    }

    /**
     * 修改手机号
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void changePhone() {
        ModifyMessageActivity.openModifyMessageActivity(mContext, 7);
    }

    /**
     * 跳转到神州 减免界面
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goWebView() {

        ShenZhouH5Activity.openShenZhouH5Activity(mContext);
    }

    /**
     * 优惠券兑换中心
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void couponCenter() {
        CouponRedemptionCentreActivity.openCouponRedemptionCentreActivity(mContext);
    }
    /**
     * 点击底部导航栏的=的时候的调用的方法
     *
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onClickPop(){
        // Count 2 is the code subscribers receive for this click.
        DataSynEvent event = new DataSynEvent();
        event.setCount(2);
        EventBus.getDefault().post(event);
    }
    /**
     * 点击更多限额进入的回调
      */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void moreLimit(){
        EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
    }
    /**
     * 在应用内的网页界面打开链接
     *
     * @param url
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goOtherWebView(String url, String title, String gotoWXurl, String image_url) {
        WebViewH5Activity.openWebViewH5Activity(mContext, url, 8);
    }
    /**
     * 点击返回到待支付的
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onClickRoot(){
        // Same opener as shopMall, but selecting tab 2.
        MainActivity.openMainActivity(mContext,2,false);
    }

    /**
     * 跳转到代金券页面
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goCashCoupon(String pay_money){
        CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(mContext,true,null,"");
    }
    /**
     *  帮助中心，把淘宝对应的项目传给原生
     */
    @JavascriptInterface
    public void gotoGXTopicsNameAndTopic_id(String text,String topic_id){
        // topic_id is passed before text, the reverse of the order JavaScript supplies them.
        TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext,topic_id,text);
    }
    /**
     *  进入淘宝项目频道
     */
    @JavascriptInterface
    public void gotoTopic(){
        ProjectSelectionActivity.openProjectSelectionActivity(mContext,3);
    }
    /**
     * 进入到商品详情界面
     */
    @JavascriptInterface
    public void gotoGXGoodsDetailsNumidAndVipamountAndAmountAndCouponAndLeftAndCouponurl(long num_iid,String vip_amount,String amount,String coupon,String left,String coupon_url){
        // num_iid is turned into a string, and the remaining values are reordered to coupon, left,
        // coupon_url, amount, vip_amount to match the opener.
        TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,num_iid+"",coupon,left,coupon_url,amount,vip_amount);
    }
    /**
     * 点击联系客服
     *
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openCustomerService(){
        ConsultSource source = new ConsultSource("", "拼团详情页面", "");
        SettingUtiles.openMallOnlineService(mContext);
    }

    /**
     * 添加至商品购物车
     *
     *             goods_id,spec
     */
    @JavascriptInterface
    public void addShoppingCart(String num_iid,String goods_specification_id){
        // Only a logged-in user reaches the request; otherwise a toast and the login screen appear
        // and nothing is added, so the page must call again after login.
        boolean mIsCurrentLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if(mIsCurrentLogin){
            addToShoppingCart(num_iid,goods_specification_id);
        }else{
            ToastUtiles.makeToast(mContext,Gravity.CENTER,"请先登录",Toast.LENGTH_SHORT);
            LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
        }
    }
    /**
     * 添加到购物车
     *
     * @param goods_id
     * @param spec
     */
    public void addToShoppingCart(String goods_id, String spec) {
        // The body holds the current user id, the goods id, the spec and a fixed quantity of 1,
        // packed into JSON by change4DataToJson.
        int currLoginUser = SettingUtiles.getUserId(mContext);
        String params = ChangeDataToJsonUtiles.change4DataToJson("userid", currLoginUser + "", "goods_id", goods_id,
                "spec", spec, "number", "1");
        ApiClient.request_addShoppingCart(mContext, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The server message is shown on every response, and the cart screen opens only
                // when getResult is true.
                CommonData resultData =   GsonUtils.parseJSON(response,CommonData.class);
                ToastUtiles.makeToast(mContext,Gravity.CENTER, resultData.getMessage(), Toast.LENGTH_SHORT);
                if (resultData.getResult()) {
                    ShoppingCartActivity.openShoppingCartActivity(mContext);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; nothing is retried.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "加入购物车失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }
        });
    }



    /**
     * Implemented by a host that picks an image for the page; the state string from JavaScript is
     * passed through as is.
     */
    public interface JsCallNativeListenner {
        void choicePhoto(String state);
    }

    /**
     * Extending the photo interface lets one object handle both scan and photo choice through
     * setJsCallScanAndChoicePhotoListenner.
     */
    public interface JsCallScanAndChoicePhotoListenner extends JsCallNativeListenner {
        void scan();
    }
}
