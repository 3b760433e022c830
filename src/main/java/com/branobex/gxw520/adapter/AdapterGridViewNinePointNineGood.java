/*
 * Binds goods into a RecyclerView grid through the zhy CommonAdapter. Each bind first sizes the
 * product image as a square cell. For home-page goods items it then fills in the image, title and
 * coupon values and makes the row open the product detail screen. Items of any other type get only
 * the image resizing.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;

import java.util.List;

public class AdapterGridViewNinePointNineGood<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {
    private Context mContext;
    /**
     * Square side in pixels, fixed at construction: the screen width minus 40dp, halved for two
     * columns. It is not recomputed later, for example after rotation.
     */
    private final int imageWith;

    public AdapterGridViewNinePointNineGood(Context mContext, int layoutId, List<T> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 40)) / 2;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final T object, int position) {
        // init data
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        ImageView image_taobao_guess_like_good = holder.getView(R.id.image_taobao_guess_like_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_after_quan_price = holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = holder.getView(R.id.tv_quan_num);

        // Applied on every bind because holders are reused, so every cell keeps the same square
        // size whatever item it shows.
        ViewGroup.LayoutParams layoutParams = image_taobao_guess_like_good.getLayoutParams();
        layoutParams.width = imageWith;
        layoutParams.height = imageWith;
        image_taobao_guess_like_good.setLayoutParams(layoutParams);
        if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {

            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            tv_good_name.setText(goodsArrBean.getTitle());
            // Concatenating with "" makes the amount a string, so setText uses the text overload
            // rather than treating a number as a resource id.
            tv_after_quan_price.setText("" + goodsArrBean.getCoupon_left_amount());
            tv_quan_num.setText("券￥" + goodsArrBean.getCoupon_amount());

            // The listener captures this bind's bean, so a recycled holder opens the goods it
            // currently displays.
            relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBean.getNum_iid(), goodsArrBean.getCoupon_left_amount(), goodsArrBean.getCoupon_amount(), goodsArrBean.getCoupon_click_url(), goodsArrBean.getCommission_amount(), goodsArrBean.getVip_commission_amount());
                }
            });


        }
    }
}
