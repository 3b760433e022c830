/*
 * Shows a full-screen first-run guide of five swipeable FragmentGuide pages, with a dot indicator
 * that follows the swipe. onCreate sizes the indicator dots from the window width, builds the
 * pages, wires the adapter and scroll listener, then calls SettingUtils.setIsFirst.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentGuide;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.widget.ViewPagerIndicator_Guide;

/**
 * First-run guide with five swipeable FragmentGuide pages. A page's skip or open button opens
 * MainActivity and closes the guide.
 */
@SuppressLint("NewApi")
public class GuideActivity extends ActionBarActivity {

	private ViewPager viewPager_guide;
	private ViewPagerIndicator_Guide pagerIndicator_guide;
	private FragmentPagerAdapter pagerAdapter_guide;
	/**
	 * Page fragments are created once in initViewPagerItem_guide and handed out by index, so the
	 * adapter never builds new ones.
	 */
	private Fragment[] fragments_guide = new Fragment[5];
	
	private float radius;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagerUtiles.getInstance().put(this);//加入到队列中
		int windowwidth = SettingUtils.getWindowWidth(this);
		// Dot radius is 2.4% of the window width; for example, 1080 px gives 25.92. A width of 0
		// leaves radius at 0.
		if(windowwidth!=0)radius = (float) (windowwidth * 0.024);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);//启动界面布局
		 // This second call replaces the welcome layout, so the views looked up in initUI come
		 // from activity_guide.
		 setContentView(R.layout.activity_guide);//第一次登陆引导页
		initUI();
		 SettingUtils.setIsFirst(this, true);// 标记第一次登陆引导页
	}

	private void initUI() {
		viewPager_guide = (ViewPager) findViewById(R.id.viewPager_guide);
		// Keeps one page on each side of the current one alive.
		viewPager_guide.setOffscreenPageLimit(1);
		pagerIndicator_guide = (ViewPagerIndicator_Guide) findViewById(R.id.viewPagerIndicatorGuide);
		
		// Fragments must exist before the adapter is created and set, since getItem reads the
		// array directly.
		initViewPagerItem_guide();
		//ViewPager 适配器
		pagerAdapter_guide = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				
				// This must match the indicator's setCount and the pages getItem maps.
				return fragments_guide.length;
			}
			@Override
			public Fragment getItem(int position) {
				return fragments_guide[position];
			}
		};
		pagerIndicator_guide.setCount(fragments_guide.length);
		pagerIndicator_guide.setRadius(radius);
		viewPager_guide.setAdapter(pagerAdapter_guide);
		viewPager_guide.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float percent, int offsetPixels) {
				// The indicator follows the finger: halfway from page 1 to page 2 calls move(1,
				// 0.5).
				pagerIndicator_guide.move(position, percent);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	
	private void initViewPagerItem_guide() {
		for (int i = 0; i < fragments_guide.length; i++) {
			fragments_guide[i] = FragmentGuide.newInstance(i);
		}
	}
	
	
}
