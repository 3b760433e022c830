/*
 * Hosts four tab fragments (home, sort, shopping cart, user) in a FragmentTabHost, and registers
 * the activity and the tab host with BaseApp so other code can reach them. Creation also calls
 * AutoUpData.getUpData and reapplies the saved push setting. Each onStart switches to the tab
 * index saved as the skip type in SettingUtils, then resets that value to -1. The back key must be
 * pressed twice within 2000 ms to exit.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.branobex.App.BaseApp;
import com.branobex.Fragment.FragmentHome;
import com.branobex.Fragment.FragmentShoppingCart;
import com.branobex.Fragment.FragmentSort;
import com.branobex.Fragment.FragmentUser;
import com.branobex.Utils.AutoUpData;
import com.branobex.Utils.SettingUtils;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {
	private boolean isExit = false;

	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BaseApp.setMainActivity(MainActivity.this);
		AutoUpData.getUpData(MainActivity.this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		BaseApp.saveTabHost(mTabHost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The order of addTab calls fixes the tab indices used by the skip type: 0 home, 1 sort, 2
		// shopping cart, 3 user.
		mTabHost.addTab(mTabHost.newTabSpec("simple").setIndicator(tabsIndicator(R.layout.layout_tabwidget_item1)), FragmentHome.class,
				null);
		mTabHost.addTab(mTabHost.newTabSpec("Sort").setIndicator(tabsIndicator(R.layout.layout_tabwidget_item2)), FragmentSort.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("ShoppingCart").setIndicator(tabsIndicator(R.layout.layout_tabwidget_item4)),
				FragmentShoppingCart.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("More").setIndicator(tabsIndicator(R.layout.layout_tabwidget_item5)), FragmentUser.class, null);
		initGeTuiSDK();
	}

	@Override
	protected void onStart() {
		super.onStart();
		int skip_type = SettingUtils.getSkipType(MainActivity.this);
		// TabHost ignores an out-of-range index, so the reset value -1 leaves the current tab as
		// it is on later starts until other code stores a new index.
		mTabHost.setCurrentTab(skip_type);
		SettingUtils.setSkipType(MainActivity.this, -1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The first press only shows a toast and sets isExit. A press while it is still true ends
		// the activity and the process. Each press posts a 2000 ms task that clears the flag, so
		// the window is counted from the first press.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isExit) {
				finish();
				System.exit(0);
			} else {
				Toast.makeText(this, "亲~确定要退出吗？", Toast.LENGTH_SHORT).show();
				isExit = true;
			}
			mTabHost.postDelayed(new Runnable() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		// Returning true for the back key consumes it, so the default back behaviour of finishing
		// the activity never runs here.
		return flag;
	}

	private View tabsIndicator(int layoutID) {
		// Inflating with a null parent drops the layout_ attributes on the root of the tab layout.
		View layout = getLayoutInflater().inflate(layoutID, null);
		return layout;
	}

	/**
	 * 初始化个推
	 */
	private void initGeTuiSDK() {
		// The stored push preference is applied again on every creation, so the push state follows
		// the saved setting.
		boolean flag = SettingUtils.isPush(MainActivity.this);
		SettingUtils.switchPush(MainActivity.this, flag);
	}
}
