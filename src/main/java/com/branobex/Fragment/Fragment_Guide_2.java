/*
 * Shows the second guide page. The fragment follows the same cycle: it decodes a drawable into a
 * bitmap background when the view is created and recycles it when the view is destroyed. A single
 * text button reports to the listener the host registered.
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
 * Suppresses the lint warning for inflating with a null parent.
 */
@SuppressLint("InflateParams")
public class Fragment_Guide_2 extends Fragment implements View.OnClickListener {
	private LayoutInflater mInflater;
	private ImageView image;
	/**
	 * Must be set before the button is tapped, because onClick calls it without a null check.
	 */
	private OnFragmentGuide2Listener listener;
	public void setOnFragmentGuide2Listener(OnFragmentGuide2Listener listener){
		this.listener = listener;
	}
	public interface OnFragmentGuide2Listener{
		void OnFragmentGuide2();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflated without a parent, so the root's layout parameters are not resolved against a
		// container.
		View layout = mInflater.inflate(R.layout.fragment_guide_2, null);
		initUI(layout);
		return layout;
	}


	private void initUI(View layout) {
		// Assigned before initBackground, which sets this view's background.
		image = (ImageView) layout.findViewById(R.id.imageView_guide_2);
		TextView btn_over = (TextView) layout.findViewById(R.id.textView_guide_2_over);
		btn_over.setOnClickListener(this);
		initBackground();
	}
	/**
	 * Keeps its own bitmap reference through the BitmapDrawable so onDestroyView can recycle
	 * exactly this bitmap.
	 */
	private void initBackground() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_guide_2);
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The background is detached before its bitmap is recycled, so the view never draws a
		// recycled bitmap. The background is null if initBackground could not set one.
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
		case R.id.textView_guide_2_over:
			listener.OnFragmentGuide2();
			break;
		default:
			break;
		}
	}
}
