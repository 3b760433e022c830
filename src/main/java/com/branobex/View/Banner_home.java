/*
 * Builds the home banner view and feeds it ads. initMBanner inflates the layout and sets up three
 * things: a ViewPager adapter that reads mAds, an indicator that follows scrolling, and a timer
 * that runs only while the view is attached to a window. setMBanner later swaps the ad list and
 * refreshes both the pager and the indicator. Call initMBanner before setMBanner, because
 * setMBanner uses the pager and indicator it creates.
 */
package com.branobex.View;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.branobex.fragment.FragmentBannerItem;
import com.branobex.gxw520.R;
import com.branobex.model.Home.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播海报：ViewPager逐页显示广告（FragmentBannerItem，无广告时一页默认图），指示器随滑动移动，
 * 显示期间每3秒自动翻到下一页
 */
public class Banner_home {
	private static final long INTERVAL = 3000;
	private final FragmentActivity mActivity;
	private final List<Ad> mAds = new ArrayList<Ad>();
	private final Handler mHandler = new Handler();
	private ViewPager mViewPager;
	private ViewPagerIndicator mIndicator;
	/**
	 * Moves forward one page and wraps, so with 3 ads page 2 goes to 0. With one ad or none it
	 * only re-posts itself, so the 3-second cycle keeps running.
	 */
	private final Runnable mNextPage = new Runnable() {
		@Override
		public void run() {
			if (mAds.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAds.size());
			}
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public Banner_home(FragmentActivity activity) {
		mActivity = activity;
	}

	/**
	 * 创建banner布局
	 */
	public View initMBanner() {
		View banner = LayoutInflater.from(mActivity).inflate(R.layout.banner_home, null);
		mViewPager = (ViewPager) banner.findViewById(R.id.viewPager_banner_home);
		mIndicator = (ViewPagerIndicator) banner.findViewById(R.id.viewPagerIndicator_banner_home);
		mIndicator.setCount(1);
		mViewPager.setAdapter(new FragmentStatePagerAdapter(mActivity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// With no ads, the single default page gets a null Ad.
				return new FragmentBannerItem(mAds.isEmpty() ? null : mAds.get(position));
			}

			@Override
			public int getCount() {
				return Math.max(1, mAds.size());
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged rebuild every page, so new ads show
				// instead of stale cached fragments.
				return PagerAdapter.POSITION_NONE;
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// On the last page the offset is pinned to 0, so the indicator does not slide past
				// the final dot.
				mIndicator.move(position, position == mAds.size() - 1 ? 0 : offset);
			}
		});
		banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Attach posts the timer and detach removes it, so only one timer chain runs and
				// none outlives the view.
				mHandler.postDelayed(mNextPage, INTERVAL);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mHandler.removeCallbacks(mNextPage);
			}
		});
		return banner;
	}

	/**
	 * 换上新的广告
	 */
	public void setMBanner(ArrayList<Ad> ads) {
		mAds.clear();
		// ads must not be null.
		mAds.addAll(ads);
		mIndicator.setCount(mAds.size());
		mViewPager.getAdapter().notifyDataSetChanged();
	}
}
