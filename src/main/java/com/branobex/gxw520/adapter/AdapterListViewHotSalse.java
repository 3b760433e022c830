/*
 * Binds ranked best-seller rows. Positions 0 to 2 show a first, second or third badge. Every row
 * shows a home-page goods item's image, title, price, monthly sales and coupon amount, and tapping
 * the card opens the product detail screen.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;

public class AdapterListViewHotSalse<T> extends CommonAdapter<T> {
    private Context mContext;
    /**
     * Badge drawables indexed by row position, so the array order is the ranking order.
     */
    private int[] image_ranking_id = {R.mipmap.first, R.mipmap.second, R.mipmap.three};

    public AdapterListViewHotSalse(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        //init data
        ImageView image_good = holder.getView(R.id.image_good);
        ImageView image_ranking = holder.getView(R.id.image_ranking);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = holder.getView(R.id.tv_taobao_price);
        TextView tv_month_salse = holder.getView(R.id.tv_month_salse);
        TextView tv_after_quan_price = holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = holder.getView(R.id.tv_quan_num);
        CardView card_view = holder.getView(R.id.card_view);


        // Keeps the index inside the three-entry badge array; later positions clear the badge.
        if (position < 3) {
            image_ranking.setImageResource(image_ranking_id[position]);
        } else {
            // Clearing the image matters because a recycled row view may still carry a badge from
            // one of the top three rows.
            image_ranking.setImageDrawable(null);
        }

        // Every item is assumed to be a home-page goods bean; any other type makes this cast throw
        // ClassCastException during the bind.
        final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodsArrBean.getPict_url());
        tv_good_name.setText(goodsArrBean.getTitle());
        tv_taobao_price.setText("淘宝价:￥" + goodsArrBean.getZk_final_price());
        tv_month_salse.setText("月销:" + goodsArrBean.getVolume());
        tv_after_quan_price.setText(goodsArrBean.getCoupon_left_amount());
        tv_quan_num.setText("券￥" + goodsArrBean.getCoupon_amount());

        // The listener captures this bind's bean, so a recycled card opens the goods it currently
        // shows.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBean.getNum_iid(), goodsArrBean.getCoupon_left_amount(), goodsArrBean.getCoupon_amount(), goodsArrBean.getCoupon_click_url(), goodsArrBean.getCommission_amount(), goodsArrBean.getVip_commission_amount());
            }
        });
    }

}
