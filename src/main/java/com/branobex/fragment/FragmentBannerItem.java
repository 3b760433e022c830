/*
 * Renders one banner page as a single image. An Ad given at construction supplies an image URL
 * that UILUtils loads without animation; without an Ad, a bundled drawable is shown.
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
import com.branobex.model.Home.Ad;

/**
 * 轮播图单页的fragment
 */
public class FragmentBannerItem extends Fragment implements View.OnClickListener {

	private LayoutInflater mInflater;
	private ImageView mImageView;
	private Ad ads;

	public FragmentBannerItem(Ad ads) {
		super();
		this.ads = ads;
	}

	public FragmentBannerItem() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflated with a null parent, so the container does not apply the XML root's layout
		// params.
		View mView = mInflater.inflate(R.layout.fragment_banner_item, null);
		initUI(mView);
		return mView;
	}

	private void initUI(View view) {
		mImageView = (ImageView) view.findViewById(R.id.imageView_banner_item);
		// The no-argument constructor leaves ads null, and that case falls back to R.drawable.gxw.
		if (ads == null) {
			mImageView.setImageResource(R.drawable.gxw);
		} else {
			UILUtils.displayImageNoAnim(ads.getImageurl(), mImageView);
		}

		mImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
