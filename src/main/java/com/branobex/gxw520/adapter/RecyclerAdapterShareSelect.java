/*
 * A string-backed list adapter built on CommonAdapter. convert looks up the image, name and two
 * price views in each row by id. A single ItemLitenner, registered in the constructor, handles
 * taps for every row. Its tap handler reads the adapter's current data list, and its long-press
 * handler returns false, so long presses are left to other handlers.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RecyclerAdapterShareSelect extends com.zhy.adapter.recyclerview.CommonAdapter<String> {
    private Context mContext;

    public RecyclerAdapterShareSelect(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext=context;
        //设置item点击监听
        setOnItemClickListener(new ItemLitenner());
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String bestMessageBean, int position) {
        ImageView image_good= (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name= (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_vip_price= (TextView) holder.getView(R.id.tv_vip_price);
        TextView tv_shopping_mall_price= (TextView) holder.getView(R.id.tv_shopping_mall_price);
    }

    class ItemLitenner implements MultiItemTypeAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            List<String>  list_infomessage=getDatas();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false marks the long press as not consumed.
            return false;
        }
    }
}
