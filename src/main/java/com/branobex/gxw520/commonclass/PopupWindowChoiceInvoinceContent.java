/*
 * Shows a full-screen popup listing strings in a vertical RecyclerView, keeps one row marked as
 * selected, and reports the selected string and its index to a listener when the confirm view is
 * tapped. The constructor stores the starting index and the listener. initPopupWindow fills the
 * list and builds the window. A row tap updates currentPosition and selectInvoinceContent. The
 * adapter's convert reads that same currentPosition when it rebinds rows. The confirm tap passes
 * both values on and then dismisses the window.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowChoiceInvoinceContent implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private RecyclerView recycler_invoince;
    private String selectInvoinceContent;
    private int currentPosition;
    private ArrayList<String> list_invoince_content = new ArrayList<String>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private SelectContentListenner mListenner;

    public PopupWindowChoiceInvoinceContent(Context context, int position, SelectContentListenner selectContentListenner){
        mContext = context;
        mListenner = selectContentListenner;
        currentPosition = position;
    }

    public PopupWindow initPopupWindow(ArrayList<String> temp){
        // The list is cleared before copying, so calling initPopupWindow again replaces the items
        // instead of appending duplicates; later changes to the caller's list do not reach this
        // one.
        list_invoince_content.clear();
        list_invoince_content.addAll(temp);
        // The starting index must be valid for temp: a position of 2 with a two-item list throws
        // IndexOutOfBoundsException here.
        selectInvoinceContent = list_invoince_content.get(currentPosition);
        View popup_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_choice_invoince,null);
        TextView tv_sure = (TextView) popup_layout.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        recycler_invoince = (RecyclerView) popup_layout.findViewById(R.id.recycler_invoince);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_invoince.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(mContext,R.layout.item_recyclerview_invoince,list_invoince_content);
        recycler_invoince.setAdapter(recyclerViewAdapter);
        RecyclerViewItemListenner recyclerViewItemListenner = new RecyclerViewItemListenner();
        recyclerViewAdapter.setOnItemClickListener(recyclerViewItemListenner);
        // The window is built non-focusable but made focusable below; the background drawable
        // together with outside-touchable lets a touch outside the content dismiss it.
        mPopupWindow = new PopupWindow(popup_layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        return mPopupWindow;
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.tv_sure:
               if(mListenner != null){
                   // The values sent are those of the last tapped row, or the starting index and
                   // its string if no row was tapped. When there is no listener, the tap only
                   // dismisses.
                   mListenner.choiceInvoinceContent(selectInvoinceContent,currentPosition);
               }
               mPopupWindow.dismiss();
               break;
       }
    }

    class RecyclerViewAdapter extends CommonAdapter<String> {
        public RecyclerViewAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            TextView item_content = holder.getView(R.id.item_content);
            item_content.setText(s);
            // Both branches are needed because row views are recycled; otherwise a reused view
            // could keep a stale selected state.
            if(currentPosition ==position){
                item_content.setSelected(true);
            }else{
                item_content.setSelected(false);
            }
        }
    }

    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            currentPosition = position;
            selectInvoinceContent = list_invoince_content.get(position);
            // All rows are rebound so that the previously marked row loses its selected state and
            // only the new currentPosition row keeps it.
            recyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

    public interface  SelectContentListenner{
        void choiceInvoinceContent(String selectContent,int position);
    }
}
