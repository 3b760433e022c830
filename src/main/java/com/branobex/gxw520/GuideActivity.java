package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.branobex.Fragment.Fragment_Guide_1;
import com.branobex.Fragment.Fragment_Guide_1.OnFragmentGuide1Listener;
import com.branobex.Fragment.Fragment_Guide_2;
import com.branobex.Fragment.Fragment_Guide_2.OnFragmentGuide2Listener;
import com.branobex.Fragment.Fragment_Guide_3;
import com.branobex.Fragment.Fragment_Guide_3.OnFragmentGuide3Listener;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.View.ViewPagerIndicator_Guide;

/**
 * First-run guide with three swipeable pages. Each page's listener opens MainActivity and closes
 * the guide.
 */
@SuppressLint("NewApi")
public class GuideActivity extends ActionBarActivity {

	private ViewPager viewPager_guide;
	private ViewPagerIndicator_Guide pagerIndicator_guide;
	private FragmentPagerAdapter pagerAdapter_guide;
	private Fragment_Guide_1 fragment_Guide_1;
	private Fragment_Guide_2 fragment_Guide_2;
	private Fragment_Guide_3 fragment_Guide_3;
	
	private float radius;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagerUtiles.getInstance().put(this);//加入到队列中
		int windowwidth = SettingUtils.getWindowWidth(this);
		// The indicator dot radius is 2.4% of the window width, so 1080 px gives 25.92. A width of
		// 0 leaves radius at 0.0f.
		if(windowwidth!=0)radius = (float) (windowwidth * 0.024);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);//启动界面布局
		 // This call replaces the view set just above, so the views in initUI come from
		 // activity_guide.
		 setContentView(R.layout.activity_guide);//第一次登陆引导页
		initUI();
		 // The guide is marked as seen as soon as it is shown, not when a page is finished.
		 SettingUtils.setIsFirst(this, true);// 标记第一次登陆引导页
	}

	private void initUI() {
		viewPager_guide = (ViewPager) findViewById(R.id.viewPager_guide);
		viewPager_guide.setOffscreenPageLimit(1);
		pagerIndicator_guide = (ViewPagerIndicator_Guide) findViewById(R.id.viewPagerIndicatorGuide);
		
		initViewPagerItem_guide();
		//ViewPager 适配器
		pagerAdapter_guide = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				
				// This must match the indicator's setCount(3) and the positions getItem maps.
				return 3;
			}
			@Override
			public Fragment getItem(int position) {
				// Positions 0 to 2 map to the three guide pages, and any other position falls back
				// to the first one.
				return position==0?fragment_Guide_1:position==1?fragment_Guide_2:position==2?fragment_Guide_3:fragment_Guide_1;
			}
		};
		pagerIndicator_guide.setCount(3);
		pagerIndicator_guide.setRadius(radius);
		viewPager_guide.setAdapter(pagerAdapter_guide);
		viewPager_guide.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float percent, int offsetPixels) {
				// Passes the page index and scroll fraction (0 to 1) so the dot slides between
				// pages.
				pagerIndicator_guide.move(position, percent);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	
	/**
	 * The fragments are built once, before the adapter exists, so getItem hands back these same
	 * instances.
	 */
	private void initViewPagerItem_guide() {
		fragment_Guide_1 = new Fragment_Guide_1();
		fragment_Guide_1.setOnFragmentGuide1Listener(new OnFragmentGuide1Listener() {
			
			@Override
			public void OnFragmentGuide1() {
				startActivity(new Intent(GuideActivity.this,MainActivity.class));
				// Finishing here keeps Back in MainActivity from returning to the guide.
				finish();
			}
		});

		fragment_Guide_2 = new Fragment_Guide_2();
		fragment_Guide_2.setOnFragmentGuide2Listener(new OnFragmentGuide2Listener() {
			
			@Override
			public void OnFragmentGuide2() {
				startActivity(new Intent(GuideActivity.this,MainActivity.class));
				finish();
			}
		});
		fragment_Guide_3 = new Fragment_Guide_3();
		fragment_Guide_3.setOnFragmentGuide3Listener(new OnFragmentGuide3Listener() {
			
			@Override
			public void OnFragmentGuide3() {
				startActivity(new Intent(GuideActivity.this,MainActivity.class));
				finish();
			}
		});
	
	}
	
	
}
