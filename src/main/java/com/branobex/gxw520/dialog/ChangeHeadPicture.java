/*
 * Shows a title-less dialog fragment with two ways to get a new head picture, taking a photo or
 * picking a local one, and passes the choice to a listener set beforehand through
 * setChangeHeadListenner. A tap calls the listener's matching method and then dismisses the
 * dialog.
 */
package com.branobex.gxw520.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class ChangeHeadPicture extends DialogFragment {
	/**
	 * Null until setChangeHeadListenner is called; while it is null, a tap on either choice does
	 * nothing and the dialog stays open.
	 */
	ChangeHeadPortraitListenner listenner;

	public interface ChangeHeadPortraitListenner {
		void takePhotoUpLoadListenner();

		void localPhotoUpLoadListenner();
	}

	public ChangeHeadPicture() {
	}

	public void setChangeHeadListenner(ChangeHeadPortraitListenner listenner) {
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.dialog_change_headpicture, null);
		TextView tv_take_photo = (TextView) layout
				.findViewById(R.id.tv_take_photo);

		TextView tv_local_phoyo = (TextView) layout
				.findViewById(R.id.tv_local_phoyo);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 拍照
		tv_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listenner != null) {
					listenner.takePhotoUpLoadListenner();
					dismiss();
				}
			}
		});

		// 从图库选择图片
		tv_local_phoyo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listenner != null) {
					listenner.localPhotoUpLoadListenner();
					dismiss();
				}
			}
		});

		return layout;
	}

}
