/*
 * Hosts one of several fragments in a single container, chosen by the integer extra "myintegral"
 * (1 to 6) in the launching intent. onCreate reads all extras first, then initFragment builds the
 * matching fragment and replaces the container with it; only type 6 uses the level, position,
 * percent and image URL extras. For type 4 the fragment gets callbacks that swap the container to
 * the points or orders fragment with the same replace-and-commit.
 */
package com.branobex.gxw520.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branobex.fragment.HistoricalRecordFragment;
import com.branobex.fragment.MyInvitationListFragment;
import com.branobex.fragment.MyPointsDetailFragment;
import com.branobex.fragment.OrdersPreFragment;
import com.branobex.fragment.PointsForFragment;
import com.branobex.fragment.UserLevelFragment;
import com.branobex.gxw520.R;

/**
 * 用来向不同的fragment传值
 */
public class MyIntegralActivity extends FragmentActivity {
	private Fragment fragment;
	/**
	 * Each int extra becomes -1 when the intent does not carry it.
	 */
	private int type, userlevel, position, percent;
	private String image_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		Intent intent = getIntent();
		type = intent.getIntExtra("myintegral", -1);
		position = intent.getIntExtra("position", -1);
		percent = intent.getIntExtra("percent", -1);
		userlevel = intent.getIntExtra("userlevel", -1);
		image_url = intent.getStringExtra("imageurl");
		initFragment();
	}

	/**
	 * 向不同fragment传递值
	 */
	private void initFragment() {
		if (type == 1) {
			fragment = new MyPointsDetailFragment();
		} else if (type == 2) {
			fragment = new OrdersPreFragment();
		} else if (type == 3) {
			fragment = new PointsForFragment();
		} else if (type == 4) {
			// These callbacks replace the fragment without adding to the back stack, so switching
			// views adds no back step.
			fragment = new HistoricalRecordFragment(new HistoricalRecordFragment.ClickOnTextViewToChange() {

				@Override
				public void jumpToPoints() {
					Fragment fragment = new PointsForFragment();
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.replace(R.id.relative_integral, fragment);
					transaction.commit();
				}

				@Override
				public void jumpToIntegral() {
					Fragment fragment = new OrdersPreFragment();
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.replace(R.id.relative_integral, fragment);
					transaction.commit();
				}
			});
		} else if (type == 5) {
			fragment = new MyInvitationListFragment();
		} else if (type == 6) {
			fragment = new UserLevelFragment(image_url, userlevel, position, percent);
		}
		// Replace rather than add, so exactly one fragment occupies relative_integral at a time.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.relative_integral, fragment);
		transaction.commit();
	}
}
