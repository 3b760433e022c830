/*
 * Renders one page of a product image pager and routes taps on it. Each instance receives its
 * position, the full image URL list and an optional video URL through the arguments bundle built
 * by getFragment. onCreateView draws the image at that position as a screen-width square, showing
 * the video badge only on page 0 when a video URL exists. A tap opens the video screen from page 0
 * in that case and the large-image viewer otherwise. onResume and onPause report page start and
 * end to Umeng analytics.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LookLargerImageActivity;
import com.branobex.gxw520.activity.VideoDetailActivity;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;

import java.util.ArrayList;

public class FragmentDetailCommodityViewPager extends Fragment implements View.OnClickListener {

    private ImageView image_video;
    private ImageView image_viewPager;
    private int screenWidth;
    private View layout;
    private Context mContext;
    private ArrayList<String> imageurl_list = new ArrayList<>();
    private String videoUrl;
    private int position;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * Values travel in the arguments bundle, which the fragment framework keeps when it recreates
     * the fragment.
     */
    public static FragmentDetailCommodityViewPager getFragment(int position, ArrayList<String> url_list, String videoUrl) {
        FragmentDetailCommodityViewPager fragmentDetailCommodityViewPager = new FragmentDetailCommodityViewPager();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("videoUrl", videoUrl);
        bundle.putStringArrayList("images", url_list);
        fragmentDetailCommodityViewPager.setArguments(bundle);
        return fragmentDetailCommodityViewPager;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in a field and reused on later onCreateView calls. The
        // arguments are still re-read and the image is reloaded each time.
        if (layout == null) {
            screenWidth = ScreenUtils.getScreenWidth(getActivity());
            layout = inflater.inflate(R.layout.fragment_detail_commodity_viewpager, container, false);
            image_viewPager = (ImageView) layout.findViewById(R.id.image_Commodity_ViewPager);
            image_video = (ImageView)layout. findViewById(R.id.image_video);
        }
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        videoUrl = bundle.getString("videoUrl", "");
        imageurl_list = bundle.getStringArrayList("images");
        // With no images it returns before setting the click listener, so taps do nothing and
        // get(position) is never reached.
        if (imageurl_list.size() == 0) {
            return layout;
        }
        // Forces a square as wide as the screen, e.g. 1080 × 1080 on a screen 1080 px wide.
        ViewGroup.LayoutParams lp = image_viewPager.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        image_viewPager.setLayoutParams(lp);
        String imageUrl = imageurl_list.get(position);
        ImageLoaderManager.getInstance(getActivity()).displayImage(image_viewPager, imageUrl);
        image_viewPager.setOnClickListener(this);
        if (TextUtils.isEmpty(videoUrl)) {
            image_video.setVisibility(View.GONE);
        } else {
            // Only page 0 carries the video badge, even though the URL is passed to every page.
            if (position == 0) {
                image_video.setVisibility(View.VISIBLE);
            } else {
                image_video.setVisibility(View.GONE);
            }
        }
        return layout;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so Umeng times how long this page is visible.
        MobclickAgent.onPageStart("FragmentDetailCommodityViewPager");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentDetailCommodityViewPager");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_Commodity_ViewPager:
                if (TextUtils.isEmpty(videoUrl)) {
                    //为空则不显示播放视频的图标，直接跳转到LookLargerImageActivity
                    LookLargerImageActivity.openLookLargerImageActivity(mContext, position, imageurl_list);
                } else {
                    //不为空  可能是0位置（跳转到视屏播放界面），也可能大于0、其实是跳转到LookLargerImageActivity
                    if (position == 0) {
                        // Passes page 0's image URL together with the video URL.
                        VideoDetailActivity.openVideoDetailActivity(mContext, imageurl_list.get(0), videoUrl);
                    } else {
                        LookLargerImageActivity.openLookLargerImageActivity(mContext, position, imageurl_list);
                    }
                }
                break;
        }
    }
}
