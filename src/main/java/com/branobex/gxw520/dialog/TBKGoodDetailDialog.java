/*
 * Adapts the inherited ChoiceDialog by mode. Mode 0 centres the message, shows both buttons, hides
 * the close icon, lets an outside touch close the dialog and labels the confirm button with
 * click_see. Mode 1 hides the cancel button and close icon and labels confirm with knowns. Any
 * other mode only hides the cancel button.
 */
package com.branobex.gxw520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.branobex.gxw520.R;

public class TBKGoodDetailDialog extends ChoiceDialog {
	private int mFromType;

	public TBKGoodDetailDialog(Context context, ChoiceDialog.ClickButtonListenner listenner, String error_msg, int fromType) {
		super(context, listenner, error_msg);
		mFromType = fromType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_cancel.setVisibility(View.GONE);
		if (0 == mFromType) {
			tv_content.setGravity(Gravity.CENTER);
			setCanceledOnTouchOutside(true);
			tv_cancel.setVisibility(View.VISIBLE);
			image_close.setVisibility(View.GONE);
			tv_sure.setText(R.string.click_see);
		} else if (1 == mFromType) {
			image_close.setVisibility(View.GONE);
			tv_sure.setText(R.string.knowns);

		}
	}

}
