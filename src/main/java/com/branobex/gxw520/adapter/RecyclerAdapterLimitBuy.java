/*
 * Shows limited-time goods in a RecyclerView and opens the goods detail screen when one is tapped.
 * The adapter is generic, but binding and clicks act only on items that are SplikGoodData. For
 * items of any other type, convert sets nothing, so a recycled view keeps its old content, and a
 * tap does nothing.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.model.SplikGoodData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterLimitBuy<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {
    private Context mContext;
    private int fromType;
    private ArrayList<T> list_data = new ArrayList<T>();

    public RecyclerAdapterLimitBuy(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        list_data.clear();
        list_data.addAll(datas);

        // Registers the tap handler through the library's item-click hook.
        setOnItemClickListener(new ItemListenner());
    }

    public void setType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T bean, int position) {
        ImageView image_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_delete_price = holder.getView(R.id.tv_delete_price);
        //判断item类型
        if (bean instanceof SplikGoodData) {
            // Sets the image, name and price, and passes the market price, prefixed with the
            // currency sign, through SettingUtiles.setSpannablePrice for the second price view.
            SplikGoodData splikGoodData = (SplikGoodData) bean;
            GlideUtile.disImage(mContext, splikGoodData.getGoodsImage(), image_good);
            tv_good_name.setText(splikGoodData.getGoodsName());
            tv_price.setText(splikGoodData.getPrice());
            tv_delete_price.setText(SettingUtiles.setSpannablePrice("￥" + splikGoodData.getMarketPrice()));
        }
    }


    //  Item 点击事件
    class ItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Takes the tapped item from the adapter's own data list at the adapter position.
            List<T> datas = getDatas();
            T bean = datas.get(position);
            //判断item类型
            if (bean instanceof SplikGoodData) {
                // Opens the detail screen for that goods id; the "1" argument differs from the "0"
                // that the guess-you-like list passes.
                SplikGoodData splikGoodData = (SplikGoodData) bean;
                //跳转到商品详情
                GoodDetailActivity.openGoodDetailActivity(mContext, splikGoodData.getGoodsId(), false, "1", false, "");
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

}
