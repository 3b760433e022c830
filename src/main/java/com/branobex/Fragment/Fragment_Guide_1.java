/*
 * Shows the first guide page. The fragment inflates its layout, decodes a large drawable into a
 * bitmap and sets it as the image view's background. When the view is destroyed, the background is
 * detached and that bitmap is recycled. Its one text button reports to the listener the host
 * registered.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * Suppresses the lint warning for inflating with a null parent in onCreateView.
 */
@SuppressLint("InflateParams")
public class Fragment_Guide_1 extends Fragment implements View.OnClickListener {
	private LayoutInflater mInflater;
	private ImageView image;
	/**
	 * Must be set before the button is tapped, because onClick calls it without a null check.
	 */
	private OnFragmentGuide1Listener listener;
	public void setOnFragmentGuide1Listener(OnFragmentGuide1Listener listener){
		this.listener = listener;
	}
	
	public interface OnFragmentGuide1Listener{
		void OnFragmentGuide1();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mInflater = inflater;
		// A null parent means the root's layout parameters are not resolved against a container.
		View layout = mInflater.inflate(R.layout.fragment_guide_1, null);
		initUI(layout);
		return layout;
	}

	/**
	 * Decodes the full drawable into one bitmap so onDestroyView can recycle it explicitly.
	 */
	private void initBackground() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_guide_1);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
		}
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				BitmapDrawable bd = new BitmapDrawable(getActivity().getResources(), bitmap);
				image.setBackgroundDrawable(bd);
			}
		}
	}

	private void initUI(View layout) {
		// image is assigned before initBackground runs, because initBackground sets its
		// background.
		image = (ImageView) layout.findViewById(R.id.imageView_guide_1);
		TextView btn_over = (TextView) layout.findViewById(R.id.textView_guide_1_over);
		btn_over.setOnClickListener(this);
		initBackground();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The background is detached before its bitmap is recycled, so the view never draws a
		// recycled bitmap. initBackground sets a BitmapDrawable, or no background if decoding failed.
		BitmapDrawable bd = (BitmapDrawable) image.getBackground();
		image.setBackgroundResource(0);
		if (bd != null) {
			bd.setCallback(null);
			bd.getBitmap().recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_guide_1_over:
			listener.OnFragmentGuide1();
			break;
		default:
			break;
		}
	}
}
