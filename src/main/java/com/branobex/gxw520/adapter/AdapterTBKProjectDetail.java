/*
 * Binds a goods list for one commission project and supports two row layouts. The layout in use is
 * detected by whether it contains relative_item: without it, a ranked row shows a 1-based rank and
 * labelled prices. With it, a grid card shows a square image, coupon and sales data, and a title
 * led by an inline icon. Both paths end by setting the title and loading the picture URL.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.widget.CenterAlignImageSpan;

/**
 * 淘客项目商品列表页面
 */

public class AdapterTBKProjectDetail<T> extends CommonAdapter<T> {

    private Context mContext;
    /**
     * Side of the square card image: the screen width minus ScreenUtils' value for 40, halved. For
     * example, with a 1080 px screen and a converted value of 120, the side is (1080 − 120) / 2 =
     * 480 px.
     */
    private int mImageWith;

    public AdapterTBKProjectDetail(Context context, int layoutId) {
        super(context,layoutId);
        mContext=context;
        mImageWith=(ScreenUtils.getScreenWidth(mContext)- ScreenUtils.convertDpToPixel(mContext,40))/2;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        // Items must be GoodsArrBean; any other type throws ClassCastException.
        TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBeanItem= (TaoBaoHomeData.DataBean.GoodsArrBean)object;
        RelativeLayout relative_item_module_two=holder.getView(R.id.relative_item);
        CharSequence  goodName="";
        String couponLeftamount = "";
        TextView tv_good_name;
        ImageView image_taobao_guess_like_good;
        // A null result means the inflated layout lacks relative_item, which selects the
        // ranked-row branch.
        if (relative_item_module_two==null){
            goodName=goodsArrBeanItem.getTitle();
            tv_good_name = holder.getView(R.id.tv_goodName);
            image_taobao_guess_like_good = holder.getView(R.id.image_good);
            holder.getView(R.id.relative_love).setVisibility(View.GONE);
            holder.getView(R.id.relative_center).setVisibility(View.GONE);
            TextView  tv_taobao_price = holder.getView(R.id.tv_current_price);
            TextView tv_after_quan_price=holder.getView(R.id.tv_after_quan);
            TextView tv_list_number=holder.getView(R.id.tv_list_number);
            couponLeftamount = "券后价:￥"+goodsArrBeanItem.getCoupon_left_amount();
            tv_taobao_price.setText("淘宝价:￥"+goodsArrBeanItem.getZk_final_price());
            tv_after_quan_price.setText(couponLeftamount);
            // The rank shown is position + 1, so the first row reads 1.
            tv_list_number.setText((position+1)+"");
        }else {
            goodName=goodsArrBeanItem.getTitle();
            tv_good_name = holder.getView(R.id.tv_good_name);
            image_taobao_guess_like_good = holder.getView(R.id.image_taobao_guess_like_good);
            TextView  tv_taobao_price = holder.getView(R.id.tv_taobao_price);
            TextView tv_month_salse=holder.getView(R.id.tv_month_salse);
            TextView tv_after_quan_price=holder.getView(R.id.tv_after_quan_price);
            TextView  tv_quan_num =holder.getView(R.id.tv_quan_num);
            //layoutParams
            ViewGroup.LayoutParams layoutParams=image_taobao_guess_like_good.getLayoutParams();
            layoutParams.width=mImageWith;
            layoutParams.height=mImageWith;
            image_taobao_guess_like_good.setLayoutParams(layoutParams);
            tv_quan_num.setText("券￥"+goodsArrBeanItem.getCoupon_amount());
            tv_taobao_price.setText("淘宝价:￥"+goodsArrBeanItem.getZk_final_price());
            tv_month_salse.setText("月销"+goodsArrBeanItem.getVolume());
            // In the grid card the coupon-left amount is shown bare, without the label used in the
            // ranked row.
            couponLeftamount=goodsArrBeanItem.getCoupon_left_amount();
            tv_after_quan_price.setText(couponLeftamount);
            // The two leading spaces leave room for the icon: the span replaces the first space,
            // and the second separates the icon from the title.
            SpannableString ss = new SpannableString("  "+goodsArrBeanItem.getTitle());
            CenterAlignImageSpan span = new CenterAlignImageSpan(mContext,R.mipmap.taobao,1);
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodName = ss;
        }
        tv_good_name.setText(goodName);
        ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good,goodsArrBeanItem.getPict_url());

    }
}
