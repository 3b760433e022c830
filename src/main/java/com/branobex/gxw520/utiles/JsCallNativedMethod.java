/*
 * Exposes native actions to JavaScript in a WebView: each method marked @JavascriptInterface can
 * be called from page script once an instance is registered on the WebView. Tab-bar visibility is
 * sent as a broadcast with action "hidden" and a boolean "isShow" extra. Page navigation is sent
 * as a broadcast with action "skip", where an integer "type" extra selects the target and
 * type-specific string extras carry the details. Location and login values are read from
 * SettingUtiles through the stored Context, while search and image picking go straight to the
 * listener given at construction.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JsCallNativedMethod {
	
	/**
	 * May be null; search and sendImage then do nothing.
	 */
	private JsCallNativateListenner listenner;
	private Context mContext;
	/**
	 * Bridge methods are invoked on the WebView's JavaScript thread rather than the main thread,
	 * so listener callbacks and broadcasts start from there.
	 */
	public JsCallNativedMethod( Context mContext,JsCallNativateListenner listenner){
		this.listenner = listenner;
		this.mContext = mContext;
	}
	
	/**
	 * 是否隐藏tabHost
	 * @param isHidden
	 */
	@JavascriptInterface
	public void hideBot(boolean isHidden){
		// The flag is inverted into the extra. hideBot(true) broadcasts isShow=false, the same as
		// hiddenTabHost, and hideBot(false) broadcasts isShow=true, the same as showTabHost.
		if(isHidden){
			Intent intent=new Intent();
			intent.putExtra("isShow", false);
			intent.setAction("hidden");
			mContext.sendBroadcast(intent);
		}else{
			Intent intent=new Intent();
			intent.putExtra("isShow", true);
			intent.setAction("hidden");
			mContext.sendBroadcast(intent);
		}

	}
	
	/**
	 * 隐藏tabhost
	 */
	@JavascriptInterface
	public void hiddenTabHost(){
		Intent intent=new Intent();
		intent.putExtra("isShow", false);
		intent.setAction("hidden");
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 显示tabhost
	 */
	@JavascriptInterface
	public void showTabHost(){
		Intent intent=new Intent();
		intent.putExtra("isShow", true);
		intent.setAction("hidden");
		mContext.sendBroadcast(intent);
	}
	
	@JavascriptInterface
	public double getLnging(){
		double lnging = SettingUtiles.getLongitude(mContext);
		return lnging;
	}
	@JavascriptInterface
	public double getLating(){
		double lating = SettingUtiles.getLatitude(mContext);
		return lating;
	}
	@JavascriptInterface
	public int getSession(){
		// Whatever the method name suggests, the value returned is the stored user id from
		// SettingUtiles.getUserId.
		int userId = SettingUtiles.getUserId(mContext);
		return userId;
	}
	@JavascriptInterface
	public String getSid(){
		String userSid = SettingUtiles.getSessionId(mContext);
		return userSid;
	}
	
	@JavascriptInterface
	public void search() {
		if(listenner!=null){
			listenner.goToSearch();
		}
	}
	
	@JavascriptInterface
	public void sendImage(String index) {
		if(listenner!=null){
			listenner.choicePicture(index);
		}		
	}
	
	/**
	 * 进入商品详情页
	 * @param goodId
	 */
	@JavascriptInterface
	public void goodDetail(String goodId){
		// The "type" extra is all that tells "skip" broadcasts apart. The codes in use are 0
		// shopMall, 1 gotoTabIndex, 2 buyVipCard, 3 myRequest, 4 goodDetail, 5 myCoupon, 6
		// shopDetail, 7 bannerSkip, 8 changePhone, 9 goWebView, 10 couponCenter, 11 onClickPop, 12
		// moreLimit and 13 goOtherWebView, so a new action needs a code not on this list.
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("goodId", goodId);
		intent.putExtra("type", 4);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入我的优惠券
	 */
	@JavascriptInterface
	public void myCoupon(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 5);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入店铺详情
	 * @param storeId
	 */
	@JavascriptInterface
	public void shopDetail(String storeId){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("storeId", storeId);
		intent.putExtra("type", 6);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入购买高级vip
	 */
	@JavascriptInterface
	public void buyVipCard(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 2);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 跳转页面
	 * @param index
	 */
	@JavascriptInterface
	public void gotoTabIndex(String index){
		// index is forwarded as the String the page passed and is not parsed here.
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 1);
		intent.putExtra("index", index);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 进入我的发布
	 */
	@JavascriptInterface
	public void myRequest(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 3);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入商城
	 */
	@JavascriptInterface
	public void shopMall(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 0);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 轮播图的点击
	 */
	@JavascriptInterface
	public void bannerSkip(String skipType,String content){
		// Both banner values are forwarded unchanged, under the keys "skip_type" and "content".
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 7);
		intent.putExtra("skip_type", skipType);
		intent.putExtra("content", content);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 切换手机号
	 */
	@JavascriptInterface
	public void changePhone(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 8);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入webView
	 */
	@JavascriptInterface
	public void goWebView(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 9);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 进入领券中心
	 */
	@JavascriptInterface
	public void couponCenter(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 10);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 	积分兑换popWindow中点击最外面控件计入不确定的方法
	 */
	@JavascriptInterface
	public void onClickPop(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 11);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 更多限时抢购活动
	 */
	@JavascriptInterface
	public void moreLimit(){
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 12);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 进入其他的webView页面
	 * @param url
	 * @param title
	 * @param fujiaTitle
	 * @param imageUrl
	 */
	@JavascriptInterface
	public void goOtherWebView(String url,String title,String fujiaTitle,String imageUrl){
		// All four strings are put into the intent as received, each under its own extra key.
		Intent intent = new Intent();
		intent.setAction("skip");
		intent.putExtra("type", 13);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("fujiaTitle", fujiaTitle);
		mContext.sendBroadcast(intent);
	}
	/**
	 * Implemented by the host for the two actions that call Java code directly instead of
	 * broadcasting; choicePicture receives sendImage's index string as is.
	 */
	public interface JsCallNativateListenner{
		//点击搜索
		public void goToSearch();
		//选择图片
		public void choicePicture(String index);
	}
	
}
