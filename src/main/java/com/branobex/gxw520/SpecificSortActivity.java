/*
 * Product results screen that hosts a display fragment and, for filter launches, a drawer
 * fragment. onCreate reads the SpecificSortInfo and flags from the intent, initUI finds the
 * DrawerLayout, and setUI adds the fragments, each of which receives that layout. Filter choices
 * made in the drawer reach the display fragment through a callback.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;

import com.branobex.Fragment.FragmentSpecificSortDisplay;
import com.branobex.Fragment.FragmentSpecificSortDrawer;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.model.SpecificSortInfo;

@SuppressLint("NewApi")
public class SpecificSortActivity extends ActionBarActivity {

	private SpecificSortInfo Info;
	private FragmentSpecificSortDisplay fragmentSpecificSortDisplay;
	private FragmentSpecificSortDrawer fragmentSpecificSortDrawer;
	private FragmentTransaction transaction;
	private DrawerLayout mDrawerLayout;
	private boolean isfilter;// 分类页面 筛选按钮， 还是搜索
	private boolean isStore;
	private boolean isFromStoreSpecifice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specific_sort);
		ActivityManagerUtiles.getInstance().put(this);
		Intent intent = this.getIntent();
		// "info" holds the query that is passed on to the display fragment, and its category id
		// goes to the drawer.
		Info = (SpecificSortInfo) intent.getExtras().getSerializable("info");
		isfilter = intent.getBooleanExtra("filter", false);
		isStore = intent.getBooleanExtra("ComefromStore", false);
		isFromStoreSpecifice = intent.getBooleanExtra("StoreSpecifice", false);

		// 获取控件并监听
		initUI();

		// 设置UI
		setUI();
	}

	private void setUI() {
		// 主布局
		initMainFrament();

		// 滑动布局
		if (isfilter) {
			initDrawerFrament();
		}
	}

	private void initUI() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}

	/**
	 * 初始化Display框架
	 */
	private void initMainFrament() {
		// Any display fragment already in the container is removed in the same transaction that
		// adds a fresh one, so repeated calls do not stack fragments. The flags travel to it as
		// arguments.
		transaction = getSupportFragmentManager().beginTransaction();
		fragmentSpecificSortDisplay = (FragmentSpecificSortDisplay) getSupportFragmentManager()
				.findFragmentById(R.id.FrameLayout_main_layout1);

		if (fragmentSpecificSortDisplay != null) {
			transaction.remove(fragmentSpecificSortDisplay);
			fragmentSpecificSortDisplay = null;
		}

		fragmentSpecificSortDisplay = new FragmentSpecificSortDisplay(
				mDrawerLayout);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", Info);
		bundle.putBoolean("filter", isfilter);
		bundle.putBoolean("ComefromStore", isStore);
		bundle.putBoolean("StoreSpecifice", isFromStoreSpecifice);
		fragmentSpecificSortDisplay.setArguments(bundle);
		transaction.add(R.id.FrameLayout_main_layout1,
				fragmentSpecificSortDisplay);

		transaction.commit();
	}

	/**
	 * 初始化DrawerLayout框架
	 */
	private void initDrawerFrament() {
		// Called only when isfilter is true; the drawer is built with the category id from Info.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		if (this.fragmentSpecificSortDrawer != null) {
			transaction.remove(this.fragmentSpecificSortDrawer);
			this.fragmentSpecificSortDrawer = null;
		}

		FragmentSpecificSortDrawer fragmentSpecificSortDrawer = new FragmentSpecificSortDrawer(
				mDrawerLayout, Info.getCatId(),
				new FragmentSpecificSortDrawer.SpecificSortDrawerListenner() {

					@Override
					public void onSpecificSortDrawer(
							SpecificSortInfo specificSortInfo) {
						// Depends on fragmentSpecificSortDisplay, which initMainFrament sets
						// before the drawer is built.
						fragmentSpecificSortDisplay.setInfo(specificSortInfo);
					}
				});

		transaction.replace(R.id.relative_Drawer, fragmentSpecificSortDrawer);

		// commitAllowingStateLoss lets the commit go through even after the activity's state is
		// saved, though the change can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
}
