/*
 * Splash screen that stores the activity in BaseApp and the display width in settings, then goes
 * full screen. After 3000 ms it opens MainActivity if the stored flag is true. Otherwise it sets
 * the flag to true and opens GuideActivity, and it finishes itself in both cases.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.branobex.app.BaseApp;
import com.branobex.gxw520.R;
import com.branobex.utils.SettingUtils;

@SuppressLint("NewApi")
public class WelcomeActivity extends ActionBarActivity {
	Handler mhandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//引入上下文
		BaseApp.setActivity(this);
		//引入窗口管理
		WindowManager wm = this.getWindowManager();  
		int width = wm.getDefaultDisplay().getWidth();
		SettingUtils.setWindowWidth(this, width);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	 				
		setContentView(R.layout.activity_welcome);
		
		mhandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				boolean isFrist = SettingUtils.getIsFirst(WelcomeActivity.this);				
				// After the first run the flag is true, so GuideActivity opens only while the flag
				// is still unset.
				if(isFrist){
					startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
				}else{
					SettingUtils.setIsFirst(WelcomeActivity.this, true);
					startActivity(new Intent(WelcomeActivity.this,GuideActivity.class));
				}
				WelcomeActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Clears the pending delayed runnable, so leaving within 3 seconds starts no next
		// activity.
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
