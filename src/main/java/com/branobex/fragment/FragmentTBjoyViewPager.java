/*
 * Shows one banner image. The fragment keeps the position and the URL list given to its
 * two-argument constructor, and onCreateView loads the URL at that position into the banner item
 * layout without animation.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;

import java.util.List;

/**
 * One page of the guess item's image banner (TBjoyDetailActivity): the image at its position.
 */
public class FragmentTBjoyViewPager extends Fragment {

	private int position;
	private List<String> imageUrlList;

	public FragmentTBjoyViewPager(int position, List<String> imageUrlList) {
		super();
		this.position = position;
		this.imageUrlList = imageUrlList;
	}

	/**
	 * When the framework recreates the fragment it uses this constructor, so imageUrlList stays
	 * null and the page shows no image.
	 */
	public FragmentTBjoyViewPager() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_banner_item, null);
		ImageView mImageView = (ImageView) mView.findViewById(R.id.imageView_banner_item);
		// A missing list or a position past its end leaves the ImageView empty.
		if (imageUrlList != null && position < imageUrlList.size()) {
			UILUtils.displayImageNoAnim(imageUrlList.get(position), mImageView);
		}
		return mView;
	}

}
