/*
 * Shows guess-you-like goods in a ListView, each with image, name, price and points, and opens the
 * goods detail screen on click. The adapter's own rows come from CommonAdapter. The click handler
 * instead reads goods ids from a separate list that the caller supplies through setLoveData. That
 * list must hold the same goods in the same order as the rows.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.ArrayList;

public class ListviewAdapterGuessYouLike extends CommonAdapter<ShoppingMallHomeData.GoodlistBean> {
    private Context mContext;
    /**
     * Starts empty, so setLoveData must be called before any row can be clicked.
     */
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_love_data = new ArrayList<ShoppingMallHomeData.GoodlistBean>();

    public ListviewAdapterGuessYouLike(Context context, ListView mListview) {
        super(context, R.layout.item_listview_common_layout);
        mContext = context;
        //商城首页猜你喜欢点击事件
        ListViewItemListenner listViewItemListenner = new ListViewItemListenner();
        // Replaces any item-click listener already on the ListView.
        mListview.setOnItemClickListener(listViewItemListenner);
    }

    public void setLoveData(ArrayList<ShoppingMallHomeData.GoodlistBean> list_love_data) {
        // Stores the caller's list itself, so later changes the caller makes to it are seen by the
        // click handler.
        this.list_love_data = list_love_data;
    }

    @Override
    public void getView(ViewHolder holder, ShoppingMallHomeData.GoodlistBean object, int position) {
        ImageView image_good_common = holder.getView(R.id.image_good_common);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_integral = holder.getView(R.id.tv_integral);
        // The points text is set first; the utility then receives the raw points value together
        // with both views, and it decides how the points are shown.
        ImageView image_no_integral = holder.getView(R.id.image_no_integral);

        //设置图片
        GlideUtile.disImage(mContext, object.getGoods_image(), image_good_common);
        //设置商品名称
        tv_good_name.setText(object.getGoods_name());
        //设置价格
        tv_price.setText("￥" + object.getPrice());
        //设置积分
        tv_integral.setText("积分:" + object.getTbcprice());
        //积分的显示
        SettingUtiles.setIsHaveIntegral(object.getTbcprice(), tv_integral, image_no_integral);
    }

    //    点击事件
    class ListViewItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Indexes list_love_data directly by the ListView click position, then opens the
            // detail screen for that goods id with fixed remaining arguments.
            GoodDetailActivity.openGoodDetailActivity(mContext, list_love_data.get(position).getGoods_id(), false, "0", false, "");
        }
    }

}
