/*
 * Binds product items into grid rows for two item shapes: guess-like detail beans and home-page
 * goods. Each branch copies the fields it needs into local strings. Shared code then writes the
 * title with a leading icon, the prices, the sales and the coupon amount, and wires the row to
 * open the product detail screen with the collected values. Only the detail-bean branch shows the
 * savings line, and only the goods branch resizes the image to a square cell.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.CenterAlignImageSpan;

public class AdapterGridViewTaoBaoHomeGuessLike<T> extends CommonAdapter<T> {
    private Context mContext;
    /**
     * Square image side in pixels: the screen width minus 40dp, halved so two columns fit. For
     * example, on a 1080px-wide screen where convertDpToPixel returns 120 for 40dp, the side is
     * (1080 - 120) / 2 = 480.
     */
    private int imageWith;

    public AdapterGridViewTaoBaoHomeGuessLike(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
        imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 40)) / 2;
    }

    @Override
    public void getView(ViewHolder holder, final T object, int position) {
        //init data
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = holder.getView(R.id.tv_taobao_price);
        TextView tv_month_salse = holder.getView(R.id.tv_month_salse);
        TextView tv_after_quan_price = holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = holder.getView(R.id.tv_quan_num);
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        // Empty-string defaults mean an item of any other type still binds without errors, showing
        // only the fixed labels and the icon, and its click passes empty values.
        String good_name = "";
        String taobao_price = "";
        String salse_month = "";
        String after_quan_price = "";
        String quan_num = "";
        String goodId = "", click_url = "", shop_province = "",shop_province_vip="";
        if (object instanceof TaoKeGoodDetailGuessLikeDataBen.DataBean) {
            TaoKeGoodDetailGuessLikeDataBen.DataBean dataBean = (TaoKeGoodDetailGuessLikeDataBen.DataBean) object;
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_province_shop = holder.getView(R.id.tv_province_shop);
            good_name = dataBean.getTitle();
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
            taobao_price = dataBean.getZk_final_price();
            // Concatenating with "" turns the volume into a string before it is shown.
            salse_month = "" + dataBean.getVolume();
            after_quan_price = dataBean.getCoupon_left_amount();
            quan_num = dataBean.getCoupon_amount();
            goodId = dataBean.getNum_iid() + "";
            click_url = dataBean.getCoupon_click_url();
            shop_province = dataBean.getCommission_amount();
            shop_province_vip = dataBean.getVip_commission_amount();
            // Any non-zero VIP setting selects the VIP commission; otherwise the regular
            // commission is used. In both cases the savings line is visible only when the amount
            // is non-empty and not "0", but its text is set even while it is hidden.
            if (SettingUtiles.getisVip(mContext) != 0) {
                if (!"0".equals(dataBean.getVip_commission_amount()) && !TextUtils.isEmpty(dataBean.getVip_commission_amount())) {
                    tv_province_shop.setVisibility(View.VISIBLE);
                } else {
                    tv_province_shop.setVisibility(View.GONE);
                }
                tv_province_shop.setText("购物省:" + dataBean.getVip_commission_amount());
            } else {
                if (!"0".equals(dataBean.getCommission_amount()) && !TextUtils.isEmpty(dataBean.getCommission_amount())) {
                    tv_province_shop.setVisibility(View.VISIBLE);
                } else {
                    tv_province_shop.setVisibility(View.GONE);
                }
                tv_province_shop.setText("购物省:" + dataBean.getCommission_amount());
            }

        } else if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {

            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageView image_taobao_guess_like_good = holder.getView(R.id.image_taobao_guess_like_good);
            // Only this branch forces the image to an imageWith square; the detail-bean branch
            // leaves its image at the size given in the layout.
            ViewGroup.LayoutParams layoutParams = image_taobao_guess_like_good.getLayoutParams();
            layoutParams.width = imageWith;
            layoutParams.height = imageWith;
            image_taobao_guess_like_good.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            good_name = goodsArrBean.getTitle();
            taobao_price = goodsArrBean.getZk_final_price();
            salse_month = goodsArrBean.getVolume();
            after_quan_price = goodsArrBean.getCoupon_left_amount();
            quan_num = goodsArrBean.getCoupon_amount();
            goodId = goodsArrBean.getNum_iid();
            click_url = goodsArrBean.getCoupon_click_url();
            shop_province = goodsArrBean.getCommission_amount();
            shop_province_vip = goodsArrBean.getVip_commission_amount();

        } else if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageView image_taobao_guess_like_good = holder.getView(R.id.image_taobao_guess_like_good);
            ViewGroup.LayoutParams layoutParams = image_taobao_guess_like_good.getLayoutParams();
            layoutParams.width = imageWith;
            layoutParams.height = imageWith;
            image_taobao_guess_like_good.setLayoutParams(layoutParams);
            tv_taobao_price.setVisibility(View.INVISIBLE);
            tv_month_salse.setVisibility(View.INVISIBLE);
            good_name = goodsArrBean.getTitle();
            after_quan_price = goodsArrBean.getCoupon_left_amount();
            quan_num = goodsArrBean.getCoupon_amount();
            goodId = goodsArrBean.getNum_iid();
            click_url = goodsArrBean.getCoupon_click_url();
            shop_province = goodsArrBean.getCommission_amount();
            shop_province_vip = goodsArrBean.getVip_commission_amount();
        }
        // The two leading spaces reserve room for the icon. The span covers index 0 to 1, so the
        // first space is drawn as the taobao drawable and the second stays as a gap before the
        // name.
        SpannableString spannableString = new SpannableString("  " + good_name);
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_good_name.setText(spannableString);
        tv_taobao_price.setText("淘宝价￥" + taobao_price);
        tv_month_salse.setText("月销" + salse_month);
        tv_after_quan_price.setText(after_quan_price);
        tv_quan_num.setText("券￥" + quan_num);
        // The anonymous listener below can only capture effectively final locals, so the values
        // gathered above are copied into final variables.
        final String finalGoodId = goodId;
        final String finalAfter_quan_price = after_quan_price;
        final String finalQuan_num = quan_num;
        final String finalClick_url = click_url;
        final String finalShop_province = shop_province;
        final String finalShop_province_vip = shop_province_vip;
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, finalGoodId, finalAfter_quan_price, finalQuan_num, finalClick_url, finalShop_province, finalShop_province_vip);
            }
        });
    }

}
