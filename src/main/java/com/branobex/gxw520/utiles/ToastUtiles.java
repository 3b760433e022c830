/*
 * Shows a message in a custom toast: each call inflates the item_toast layout, writes the title
 * into its tv_show text, and shows it with the given gravity and duration.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;

public class ToastUtiles {
	/**
	 * Holds the layout from the latest call; each call replaces it.
	 */
	static View layout_toast;
	/**
	 * view 出栈显示  显示toast 工具类
	 * @param context
	 * @param gracity 显示位置
	 * @param title 设置title
	 * @param duration 设置显示时长
	 */
	public static void makeToast(Context context,int gracity,String title,int duration){
		// A null context shows nothing.
		if(context!=null){
			Context mContext=context.getApplicationContext();
			layout_toast  = LayoutInflater.from(mContext).inflate(R.layout.item_toast,null);
			TextView  tv_show =(TextView) layout_toast.findViewById(R.id.tv_show);
			Toast toast = new Toast(mContext);
			toast.setView(layout_toast);
			toast.setDuration(duration);
			toast.setGravity(gracity, 0 , 0);
			tv_show.setText(title);
			toast.show();
		}

	}



}
