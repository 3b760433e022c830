/*
 * Shows a title-less confirmation fragment with text from the caller. Confirming calls the
 * listener's sure method and then dismisses; cancelling only dismisses. The listener and text must
 * be given through the two-argument constructor or setContent before the view is created, because
 * onCreateView reads them at that point.
 */
package com.branobex.gxw520.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class DeleteDialog extends DialogFragment {
	dialogClickOnListenner listenner;
	String title;
	public interface dialogClickOnListenner{
		void sure();
	}
	public DeleteDialog() {
	}
	public DeleteDialog(dialogClickOnListenner listenner,String title) {
		setContent(listenner, title);
	}
	public void setContent(dialogClickOnListenner listenner,String title) {
		this.listenner = listenner;
		this.title = title;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.delete_goods_dialog, null);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		// If no title was set, the text view shows nothing.
		tv_title.setText(title);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenner!=null) {
					listenner.sure();
				}
				dismiss();
			}
		});
		return layout;
	}
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(this, tag).addToBackStack(null);
		return transaction.commitAllowingStateLoss();
	}
}
