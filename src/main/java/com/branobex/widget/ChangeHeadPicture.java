/*
 * Shows a titleless dialog with two choices for a new head picture: take a photo or pick one from
 * the local album. Each click calls the matching method on the listener passed to the constructor
 * and then closes the dialog. With the no-argument constructor the listener stays null, so both
 * clicks do nothing and the dialog stays open.
 */
package com.branobex.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class ChangeHeadPicture extends DialogFragment {

	ChangeHeadPortraitListenner listenner;
	public ChangeHeadPicture() {
	}

	// 创建更新头像的Listenner对象的构造器
	public ChangeHeadPicture(ChangeHeadPortraitListenner listenner) {
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater
				.inflate(R.layout.dialog_change_headpicture, null);
		TextView tv_take_photo = (TextView) layout
				.findViewById(R.id.tv_take_photo); // 拍照上传
		TextView tv_local_phoyo = (TextView) layout
				.findViewById(R.id.tv_local_phoyo); // 本地相册上传

		// Removes the dialog's title bar. This runs in onCreateView because the window feature has
		// to be requested before the dialog's content is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**
		 * 从相机中拍照上传
		 */
		tv_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listenner != null) {
					listenner.takePhotoUpLoadListenner();
					// Dismissal is inside the null check, so it only happens after the callback
					// has run.
					dismiss();
				}
			}
		});
		/**
		 * 从本地相册中选取照片上传
		 */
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

	/**
	 * Description:头像点击选取时回调处理的方法
	*/
	public interface ChangeHeadPortraitListenner {
		/**
		 * Description:从相机中拍照上传时回调的方法
		*/
		void takePhotoUpLoadListenner();
		/**
		 * Description:从本地相册中选取照片上传时回调的方法
		*/
		void localPhotoUpLoadListenner();
	}

}
