/*
 * Shows one banner image, picked by position from its own copy of a URL list, for use as a single
 * page. The view is inflated once and reused. Each onCreateView loads the image again when the
 * list is not empty and leaves it blank when it is.
 */
package com.branobex.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xinbo.utils.UILUtils;
import com.branobex.gxw520.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentDetailCommodityViewPager extends Fragment implements
		View.OnClickListener {
	private View layout;
	ArrayList<String> imageurl_list = new ArrayList<String>();
	private ImageView image_viewPager;
	int position;

	public FragmentDetailCommodityViewPager(int position,
			List<String> commodity_BannerData) {
		this.position = position;
		// Copies the URLs, so later changes to the caller's list do not reach this page; a null
		// list throws here.
		imageurl_list.addAll(commodity_BannerData);
	}

	public FragmentDetailCommodityViewPager() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if(layout==null){
			layout = inflater.inflate(R.layout.fragment_detail_commodity_viewpager,
					container, false);
			image_viewPager = (ImageView) layout
					.findViewById(R.id.image_Commodity_ViewPager);
		}
		
		
		if (imageurl_list.size() == 0) {

		} else {
			// 图片地址
			String imageUrl = imageurl_list.get(position);
			UILUtils.displayImageNoAnim(imageUrl, image_viewPager);
		}
		return layout;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

}
