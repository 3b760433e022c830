/*
 * Shows a confirmation dialog with a title from the caller. Cancel only closes the dialog. Confirm
 * calls sure() on the listener, if there is one, and then closes.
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

public class DeleteDialog extends DialogFragment {

	dialogClickOnListenner listenner;
	String title;

	public DeleteDialog() {
	}

	public DeleteDialog(dialogClickOnListenner listenner, String title) {
		this.listenner = listenner;
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取对应的View
		View layout = inflater.inflate(R.layout.delete_goods_dialog, null);
		// 获取对应的控件
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);

		// With the no-argument constructor, title is null and the TextView shows empty text.
		tv_title.setText(title);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 * 点击取消时的处理
		 */
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		/**
		 * 点击删除时的处理
		 */
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listenner != null) {
					listenner.sure();
				}
				// Sits outside the null check, so confirm closes the dialog even without a
				// listener.
				dismiss();
			}
		});
		return layout;

	}

	/**
	 * 点击删除时回调的接口
	 */
	public interface dialogClickOnListenner {

		/**
		 * 删除
		 */
		public void sure();

	}

}
