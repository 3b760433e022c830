/*
 * Binds GoodList items into a grid of recommended goods and opens the goods detail screen when one
 * is tapped. The constructor passes the layout id to CommonAdapter and attaches its own click
 * listener to the grid. getView fills each cell with the item's image, name, price, points,
 * crossed-out market price and comment summary.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;

/**
 * 推荐商品的适配器
 */

public class GridViewRecommendAdapter extends CommonAdapter<GoodList> {

    private Context mContext;  //上下文

    public GridViewRecommendAdapter(Context context, int layoutId, GridView mGridView) {
        super(context, layoutId);
        this.mContext = context;
        GridViewItemListenner mListenner = new GridViewItemListenner();
        // The grid must already exist when the adapter is built, since the listener is attached
        // here rather than by the caller.
        mGridView.setOnItemClickListener(mListenner);
    }

    /**
     * 元素的点击事件
     */
    class GridViewItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GoodList mGoodList = getItem(position);
            // Only the goods id comes from the tapped item; the other arguments to
            // openGoodDetailActivity are fixed values.
            String goodsId = mGoodList.getGoodsId();
            //跳转到商品详情界面
            GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false, "1",false,"");
        }
    }

    @Override
    public void getView(ViewHolder holder, GoodList goodlist, int position) {
        ImageView image_good = (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
        TextView tv_delete_price = (TextView) holder.getView(R.id.tv_delete_price);
        TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
        ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);

        //显示图片
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodlist.getGoodsImage());
        //显示商品名称
        tv_good_name.setText(goodlist.getGoodsName());
        //设置商品 的价格
        tv_price.setText("￥" + goodlist.getPrice());
        //设置积分的数量
        tv_integral.setText("积分:" + goodlist.getTbcPrice());
        //设置商品的原价
        tv_delete_price.setText(SettingUtiles.setSpannablePrice("￥" + goodlist.getMarketPrice()));
        //设置商品的好评信息
        String rate = goodlist.getCommentRate();
        // A rate of "0%" is shown as full praise; for example 12 comments with "0%" show "12人评论
        // 100%好评", while "95%" shows "12人评论 95%好评".
        if ("0%".equals(rate)) {
            tv_comment.setText(goodlist.getCommentNum() + "人评论 100%好评");
        } else {
            tv_comment.setText(goodlist.getCommentNum() + "人评论 " + rate + "好评");
        }
        //设置是否显示积分的布局
        SettingUtiles.setIsHaveIntegral(goodlist.getTbcPrice(), tv_integral, image_no_integral);
    }
}
