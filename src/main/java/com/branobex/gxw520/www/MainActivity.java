/*
 * Hosts the app's four bottom tabs and treats the back key as a double-press exit. onCreate
 * registers the activity with BaseApp, runs the update check, binds the FragmentTabHost to the
 * realtabcontent container, and adds the home, sort, shopping cart and user fragments in that
 * order. Last, it applies the stored push setting.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.branobex.app.BaseApp;
import com.branobex.fragment.FragmentHome;
import com.branobex.fragment.FragmentShoppingCart;
import com.branobex.fragment.FragmentSort;
import com.branobex.fragment.FragmentUser;
import com.branobex.gxw520.R;
import com.branobex.utils.AutoUpData;
import com.branobex.utils.SettingUtils;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

	private FragmentTabHost mTabHost;
	/**
	 * Set by a first back press and cleared by a delayed task 2000 ms later; a back press while it
	 * is true finishes the activity and exits the process.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		BaseApp.setActivity(this);
		//判断版本
		AutoUpData.getUpData(MainActivity.this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must run before any addTab call, because the host needs the fragment manager and
		// the container id to attach each tab's fragment.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		mTabHost.addTab(
				mTabHost.newTabSpec("simple").setIndicator(
						tabsIndicator(R.layout.layout_tabwidget_item1)),
						FragmentHome.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("Sort").setIndicator(
						tabsIndicator(R.layout.layout_tabwidget_item2)),
						FragmentSort.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("ShoppingCart").setIndicator(
						tabsIndicator(R.layout.layout_tabwidget_item4)),
						FragmentShoppingCart.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("More").setIndicator(
						tabsIndicator(R.layout.layout_tabwidget_item5)),
						FragmentUser.class, null);

		//添加推送服务
		initGeTuiSDK();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = true;
		// 判断手机按下是否退出键
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isExit) {
				finish();
				System.exit(0);
			} else {
				Toast.makeText(MainActivity.this, "亲~确定要退出吗？", Toast.LENGTH_SHORT).show();
				isExit = true;
			}
			// A reset is posted on every back press. With presses at 0 ms and 2500 ms, the flag is
			// cleared at 2000 ms, so the second press shows the toast again instead of exiting.
			mTabHost.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);

		} else {
			// Keys other than back get the default handling, and its result is returned.
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	// 设置每个Tab的View
	private View tabsIndicator(int layoutID) {
		View layout = getLayoutInflater().inflate(layoutID, null);
		return layout;

	}

	// 添加SDK
	private void initGeTuiSDK() {
		// 判断推送开关状态
		SettingUtils.switchPush(this, SettingUtils.isPush(this));
	}

}
