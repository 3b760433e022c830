/*
 * Runs a full-screen, three-page swipe guide with a dot indicator that follows the scroll
 * position. onCreate derives the dot radius from the screen width, builds the pages, wires the
 * pager to a fixed-size adapter, then writes a flag to settings. Each page reports back through
 * its own listener, and every listener opens the main screen and closes the guide.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.branobex.app.BaseApp;
import com.branobex.fragment.Fragment_Guide_1;
import com.branobex.fragment.Fragment_Guide_2;
import com.branobex.fragment.Fragment_Guide_3;
import com.branobex.gxw520.R;
import com.branobex.utils.SettingUtils;
import com.branobex.view.ViewPagerIndicator_Guide;

/**
 * 导航页面
 */
@SuppressLint("NewApi")
public class GuideActivity extends ActionBarActivity {

	/**
	 * Indicator dot radius in pixels; it stays 0 when the reported window width is 0, because
	 * onCreate only assigns it for a non-zero width.
	 */
	private float radius;

	/**
	 * viewpager-->指示器
	 */
	private ViewPagerIndicator_Guide pagerIndicator_guide;
	private ViewPager viewPager_guide;

	private Fragment_Guide_1 fragment_Guide_1;
	private Fragment_Guide_2 fragment_Guide_2;
	private Fragment_Guide_3 fragment_Guide_3;

	private FragmentPagerAdapter pagerAdapter_guide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.setActivity(this);
		int windowwidth = SettingUtils.getWindowWidth(this);
		if (windowwidth != 0) {
			// 2.4 percent of the window width; for example, 1080 px gives 25.92 px.
			radius = (float) (windowwidth * 0.024);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);

		setContentView(R.layout.activity_guide);

		initUI();

		// Written after the pager is set up, and stored as true each time this screen is created.
		SettingUtils.setIsFirst(this, true);
	}

	/**
	 * 初始化指示器-->指示器
	 */
	private void initUI() {
		viewPager_guide = (ViewPager) findViewById(R.id.viewPager_guide);
		pagerIndicator_guide = (ViewPagerIndicator_Guide) findViewById(R.id.viewPagerIndicatorGuide);
		// The pages must exist before the pager asks the adapter for them, because getItem returns
		// these fields rather than creating fragments.
		initViewPagerItem_guide();
		pagerAdapter_guide = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// 设置view_page一共有3个item
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				// Index 0, 1 and 2 map to the three pages; any other index falls back to the first
				// page.
				Fragment fragment = position == 0 ? fragment_Guide_1
						: position == 1 ? fragment_Guide_2
								: position == 2 ? fragment_Guide_3
										: fragment_Guide_1;
				return fragment;
			}
		};

		// The dot count is kept equal to the adapter's fixed count of 3.
		pagerIndicator_guide.setCount(3);
		pagerIndicator_guide.setRadius(radius);

		viewPager_guide.setAdapter(pagerAdapter_guide);

		viewPager_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float percent, int offsetPixels) {
				// Passes the left page index and the scroll fraction, so the dots track the
				// finger; halfway from page 0 to page 1 calls move(0, 0.5).
				pagerIndicator_guide.move(position, percent);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 初始化viewpager的默认的item界面
	 */
	private void initViewPagerItem_guide() {
		fragment_Guide_1 = new Fragment_Guide_1();
		fragment_Guide_1
				.setOnFragmentGuide1Listener(new Fragment_Guide_1.OnFragmentGuide1Listener() {

					@Override
					public void OnFragmentGuide1() {
						// Leaving from any page opens the main screen and finishes the guide, so
						// Back does not return here.
						startActivity(new Intent(GuideActivity.this,
								MainActivity.class));
						finish();
					}
				});

		fragment_Guide_2 = new Fragment_Guide_2();
		fragment_Guide_2
				.setOnFragmentGuide2Listener(new Fragment_Guide_2.OnFragmentGuide2Listener() {

					@Override
					public void OnFragmentGuide2() {
						startActivity(new Intent(GuideActivity.this,
								MainActivity.class));
						finish();
					}
				});

		fragment_Guide_3 = new Fragment_Guide_3();
		fragment_Guide_3
				.setOnFragmentGuide3Listener(new Fragment_Guide_3.OnFragmentGuide3Listener() {

					@Override
					public void OnFragmentGuide3() {
						startActivity(new Intent(GuideActivity.this,
								MainActivity.class));
						finish();
					}
				});

	}

}
