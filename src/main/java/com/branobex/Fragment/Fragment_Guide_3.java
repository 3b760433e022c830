/*
 * Shows the third and last guide page. Like the other pages, it decodes a drawable into a bitmap
 * background when the view is created and recycles it when the view is destroyed. Here two text
 * buttons both fire the same listener method, so the host gets one signal whichever button is
 * tapped. The image view is looked up in onCreateView itself, because initUI on this page only
 * wires the buttons.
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
public class Fragment_Guide_3 extends Fragment implements View.OnClickListener{
	private LayoutInflater mInflater;
	private ImageView imageView_guide_3;
	/**
	 * Must be set before either button is tapped, because onClick calls it without a null check.
	 */
	private OnFragmentGuide3Listener listener;
	public void setOnFragmentGuide3Listener(OnFragmentGuide3Listener listener){
		this.listener = listener;
	}
	public interface OnFragmentGuide3Listener{
		void OnFragmentGuide3();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mInflater = inflater;
		View layout = mInflater.inflate(R.layout.fragment_guide_3, null);
		// Must come before initBackground, which sets this view's background.
		imageView_guide_3 = (ImageView) layout.findViewById(R.id.imageView_guide_3);
		initBackground();
		initUI(layout);
		return layout;
	}
	
	private void initUI(View layout) {
		TextView btn_over = (TextView) layout.findViewById(R.id.textView_guide_3_btnOver);
		btn_over.setOnClickListener(this);
		TextView btn_opent = (TextView) layout.findViewById(R.id.textView_guide_3_btnOpent);
		btn_opent.setOnClickListener(this);
	}
	
	/**
	 * Decodes the whole drawable into one bitmap owned by this fragment, so onDestroyView can
	 * recycle it.
	 */
	private void initBackground() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_guide_3);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
		}
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				BitmapDrawable bd = new BitmapDrawable(getActivity().getResources(), bitmap);
				imageView_guide_3.setBackgroundDrawable(bd);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The background is detached before its bitmap is recycled, so the view never draws a
		// recycled bitmap. This cast relies on initBackground having set a BitmapDrawable, or none.
		BitmapDrawable bd = (BitmapDrawable) imageView_guide_3.getBackground();
		imageView_guide_3.setBackgroundResource(0);
		if (bd != null) {
			bd.setCallback(null);
			bd.getBitmap().recycle();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_guide_3_btnOver:
			listener.OnFragmentGuide3();
			break;
		// This button fires the same callback as the first, so the host cannot tell which of the
		// two was tapped.
		case R.id.textView_guide_3_btnOpent:
			listener.OnFragmentGuide3();
			break;
		default:
			break;
		}
	}
}
