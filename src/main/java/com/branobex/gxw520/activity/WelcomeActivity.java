/*
 * Splash screen that stores the display width in settings, goes fullscreen and waits 3 seconds. It
 * then opens MainActivity when the stored flag is set; otherwise it sets the flag and opens
 * GuideActivity, so the guide shows only on the first launch. onDestroy removes the pending
 * runnable, so leaving early launches nothing.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.SettingUtils;

/**
 * 欢迎
 */
@SuppressLint("NewApi")
public class WelcomeActivity extends ActionBarActivity {
	private Handler mhandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagerUtiles.getInstance().put(this);
		// 设置窗口宽度
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		SettingUtils.setWindowWidth(WelcomeActivity.this, width);
		// 程序全屏，必须设置在setContentView之前
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean isFirst = SettingUtils
						.getIsFirst(WelcomeActivity.this);
				if (isFirst) {
					startActivity(new Intent(WelcomeActivity.this,
							MainActivity.class));
				} else {
					SettingUtils.setIsFirst(WelcomeActivity.this, true);
					startActivity(new Intent(WelcomeActivity.this,
							GuideActivity.class));
				}
				finish();
			}
		}, 3000L);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler.
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
