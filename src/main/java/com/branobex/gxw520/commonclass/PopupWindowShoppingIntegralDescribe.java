/*
 * Shows a full-screen animated popup containing two alternative panels, only one of which is
 * visible at a time. The confirm button or the top area dismisses it. setIsIntegralDescribe uses
 * fields assigned in initPopupWindow, so it must be called after that method; before it, those
 * fields are null and the call throws.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.branobex.gxw520.R;

public class PopupWindowShoppingIntegralDescribe implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private RelativeLayout relative_top;
    private LinearLayout linear_chengzhang,linear_integral_describe;

    public PopupWindowShoppingIntegralDescribe(Context context){
        mContext =context;
    }

    public PopupWindow initPopupWindow(){

        View popup_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_integral_describe,null);
        relative_top = (RelativeLayout) popup_layout.findViewById(R.id.relative_top);
        linear_chengzhang = (LinearLayout) popup_layout.findViewById(R.id.linear_chengzhang);
        linear_integral_describe = (LinearLayout) popup_layout.findViewById(R.id.linear_integral_describe);
        ListView listView = (ListView) popup_layout.findViewById(R.id.listview);
        Button btn_sure = (Button) popup_layout.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        relative_top.setOnClickListener(this);
        // The two-argument constructor builds a non-focusable window; focus is turned on below so
        // the popup takes key and touch focus while shown.
        mPopupWindow = new PopupWindow(popup_layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        return mPopupWindow;
    }

    /**
     * True shows linear_integral_describe and removes linear_chengzhang from the layout; false
     * does the opposite. GONE frees the hidden panel's space, so the visible one fills it.
     */
    public void setIsIntegralDescribe(boolean isIntegralDescribe){
        if(isIntegralDescribe){
            linear_chengzhang.setVisibility(View.GONE);
            linear_integral_describe.setVisibility(View.VISIBLE);
        }else{
            linear_chengzhang.setVisibility(View.VISIBLE);
            linear_integral_describe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids fall through to the same dismiss, so either the confirm button or the top area
        // closes the popup.
        switch (view.getId()){
            case R.id.btn_sure:
            case R.id.relative_top:
                mPopupWindow.dismiss();
                break;
        }
    }
}
