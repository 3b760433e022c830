/*
 * Prepares process-wide services when the app starts: multidex support, analytics, a greenDAO
 * database session, and the customer-service and trade SDKs. It also holds objects that screens
 * share through the application instance: a WebView reference and a static SDK response object.
 */
package com.branobex.gxw520.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.mob.MobApplication;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.commonclass.UILImageLoader;
import com.branobex.gxw520.model.DaoMaster;
import com.branobex.gxw520.model.DaoSession;

import org.greenrobot.greendao.database.Database;

public class BaseApp extends MobApplication
{
	private DaoSession daoSession;
	private WebView mWebView;

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// Installing here, before onCreate, lets classes from secondary dex files load during the
		// rest of startup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

		// Turns off automatic per-activity duration tracking in analytics.
		MobclickAgent.openActivityDurationTrack(false);

		// greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
		// so stored search history does not survive a schema upgrade.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"historySearch-db");
		Database db = helper.getWritableDb();
		// The single session is created once here and handed out by getDaoSession for the life of
		// the process.
		daoSession = new DaoMaster(db).newSession();
		//七鱼客服
		Unicorn.init(this, "YOUR_QIYU_APP_KEY",options(),new UILImageLoader());
		// Initialization runs asynchronously, and neither callback acts on the result.
		AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
			/**
			 * 初始化成功回调
			 */
			@Override
			public void onSuccess() {

			}

			/**
			 * 初始化失败回调
			 * @param code 错误码
			 * @param msg 错误信息
			 */
			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	private YSFOptions options() {
		YSFOptions options = new YSFOptions();
		StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
		statusBarNotificationConfig.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
		options.statusBarNotificationConfig = statusBarNotificationConfig;
		return options;
	}
	/**
	 * Holds whichever WebView was set last; the reference lives as long as the application object.
	 */
	public void setWebViewView(WebView mWebView)
	{
		this.mWebView = mWebView;
	}

	public WebView getWebView()
	{
		return mWebView;
	}

	public DaoSession getDaoSession()
	{
		return daoSession;
	}


	/**
	 * 微信回调信息
	 */
	static BaseResp resp;

	/**
	 * The field is static, so one value is shared across the process. Each call replaces the
	 * previous response, and getBaseResp returns null until the first call.
	 */
	public static void setBaseResp(BaseResp mResp)
	{
		resp = mResp;
	}

	public static BaseResp getBaseResp()
	{
		return resp;
	}

}
