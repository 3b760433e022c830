/*
 * Inflates the prompt layout, puts the given text into its TextView and shows it as a focusable
 * popup that fills the screen, centred over the activity's decor view. The popup is kept in a
 * static field, so closeWindow dismisses whichever popup setPopupWindow created last and needs
 * that call to have happened first.
 */
package com.branobex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * 全屏提示框
 *
 */
public class ShowPopupWindowUtiles {
	private static View view;
	/**
	 * Shared across calls, so a second setPopupWindow replaces the reference and the earlier popup
	 * can no longer be closed here.
	 */
	static PopupWindow popWin;
	
	public static void setPopupWindow(Context context,String title){
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mLayoutInflater.inflate(R.layout.popupwindow_request_item, null);
		TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		tv_tishi.setText(title);
        popWin=new PopupWindow(view,LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT);
        popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        //设置PopupWindow可获得焦点
        popWin.setFocusable(true);
        //设置popupWindow的背景
    	popWin.setBackgroundDrawable(new BitmapDrawable());
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        popWin.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public static void closeWindow(){
		popWin.dismiss();
	}
	
}
