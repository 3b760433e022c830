/*
 * Feeds a RecyclerView of goods that shows either one item per row or a two-column grid, and
 * accepts two different model types in one list. setData replaces the list contents and
 * setViewType picks one layout for every row, because getItemViewType returns that single value
 * for any position; neither call notifies the RecyclerView, so the caller has to trigger the
 * refresh. onBindViewHolder copies fields from whichever model the item is into local values, then
 * writes them into the holder for the chosen layout. The click listener it sets passes the same
 * values, plus the item id, to the goods detail screen.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.model.TaoBaoGoodListData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.CenterAlignImageSpan;

import java.util.ArrayList;

public class AdapterMoreTypeUIRecyclerTaoBao extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    /**
     * One layout choice shared by all rows: 1 selects the single-column holder, any other value
     * the grid one, so the default 0 gives the grid until setViewType is called.
     */
    private int viewType;
    /**
     * Typed as Object so TaoBaoGoodListData.DataBean and TaoBaoHomeData GoodsArrBean items can sit
     * in one list; an item of any other type is bound with the empty defaults from
     * onBindViewHolder.
     */
    private ArrayList<Object> list_good = new ArrayList<>();
    /**
     * Side length of the square grid image: half of the screen width left after 40dp. For example,
     * on a 1080px screen where 40dp converts to 120px, (1080 - 120) / 2 = 480px.
     */
    private final int imageWith;


    public AdapterMoreTypeUIRecyclerTaoBao(Context context)
    {
        mContext = context;
        imageWith = (ScreenUtils.getScreenWidth(context) - ScreenUtils.convertDpToPixel(context, 40.0F)) / 2;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach it. A null argument makes addAll throw only after the old contents were already
     * cleared.
     */
    public void setData(ArrayList<Object> data)
    {
        list_good.clear();
        list_good.addAll(data);
    }

    /**
     * Takes effect only for holders created after the next refresh, since it changes the type
     * reported for every position.
     */
    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount()
    {
        return list_good.size();
    }

    /**
     * The viewType parameter here is whatever getItemViewType returned, that is, the adapter-wide
     * field, so all holders in one pass share a layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // 1 is the single-column layout, anything else the two-column one
        if (viewType == 1)
        {
            View baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taobao_good_one_list, parent, false);
            holder = new OneViewHolder(baseView);
        } else
        {
            View baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_two_list_taobao, parent, false);
            holder = new TwoViewHolder(baseView);
        }
        return holder;
    }

    /**
     * The locals start as empty strings and 0, so an item of neither known type still binds,
     * showing only the labels and "月销0".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        String mTitle = "";
        String good_image_url = "";
        String tbk_price = "";
        long month_salse = 0;
        String after_quan_price = "";
        String quan_money = "";
        String shop_province = "";
        String shop_province_vip = "";
        String click_url = "";
        if (list_good.get(position) instanceof TaoBaoGoodListData.DataBean)
        {
            TaoBaoGoodListData.DataBean goodList = (TaoBaoGoodListData.DataBean) list_good.get(position);
            mTitle = goodList.getTitle();
            good_image_url = goodList.getPict_url();
            tbk_price = goodList.getZk_final_price();
            // In this model the volume is already numeric and is copied as is.
            month_salse = goodList.getVolume();
            after_quan_price = goodList.getCouponLeftAmount();
            quan_money = goodList.getCoupon_amount();
            shop_province = goodList.getCommission_amount();
            shop_province_vip = goodList.getVip_commission_amount();
            click_url = goodList.getCoupon_click_url();

        } else if (list_good.get(position) instanceof TaoBaoHomeData.DataBean.GoodsArrBean)
        {
            TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBen = (TaoBaoHomeData.DataBean.GoodsArrBean) list_good.get(position);
            mTitle = goodsArrBen.getTitle();
            good_image_url = goodsArrBen.getPict_url();
            tbk_price = goodsArrBen.getZk_final_price();
            // The home model carries volume as text. Null or empty text leaves the count at 0,
            // while non-numeric text makes Long.valueOf throw NumberFormatException.
            if(!TextUtils.isEmpty(goodsArrBen.getVolume())){
                month_salse = Long.valueOf(goodsArrBen.getVolume());
            }
            after_quan_price = goodsArrBen.getCoupon_left_amount();
            quan_money = goodsArrBen.getCoupon_amount();
            shop_province = goodsArrBen.getCommission_amount();
            shop_province_vip = goodsArrBen.getVip_commission_amount();
            click_url = goodsArrBen.getCoupon_click_url();
        }
        // The title is prefixed with two spaces and the icon span covers only index 0, so the
        // second space remains as a gap between icon and text. For example, "abc" becomes "  abc"
        // with the icon drawn over the first character.
        SpannableString spannableString = new SpannableString("  " + mTitle);
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, 1);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (holder instanceof OneViewHolder)
        {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;

            ImageLoaderManager.getInstance(mContext).displayImage(oneViewHolder.image_good, good_image_url);
            oneViewHolder.tv_good_name.setText(spannableString);
            oneViewHolder.tv_taobao_price.setText("淘宝价￥" + tbk_price);
            oneViewHolder.tv_month_salse.setText("月销" + month_salse);
            oneViewHolder.tv_after_quan_price.setText( "" + after_quan_price);
            oneViewHolder.tv_quan_num.setText("券￥" + quan_money);
            // A getisVip value of 0 selects the normal commission, and any other value the VIP
            // one. Only the single-column layout has this savings line; grid cells show no
            // commission at all.
            if (SettingUtiles.getisVip(mContext) == 0)
            {
                // Only the exact string "0" hides the line; "0.00", an empty string or null still
                // show it, and the null check is safe because the literal is the receiver.
                if ("0".equals(shop_province))
                {
                    oneViewHolder.tv_province_shop.setVisibility(View.GONE);
                } else
                {
                    oneViewHolder.tv_province_shop.setVisibility(View.VISIBLE);
                }
                // Visibility is set on both branches, so a recycled row that was hidden for one
                // item shows again for the next.
                oneViewHolder.tv_province_shop.setText("购物省:￥" + shop_province);
            } else
            {
                if ("0".equals(shop_province_vip))
                {
                    oneViewHolder.tv_province_shop.setVisibility(View.GONE);
                } else
                {
                    oneViewHolder.tv_province_shop.setVisibility(View.VISIBLE);
                }
                oneViewHolder.tv_province_shop.setText("购物省:￥" + shop_province_vip);
            }
        } else if (holder instanceof TwoViewHolder)
        {
            TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
            // The image is forced square at imageWith on every bind, so the grid cell size does
            // not depend on the layout file's own image size.
            ViewGroup.LayoutParams layoutParams = twoViewHolder.image_taobao_guess_like_good.getLayoutParams();
            layoutParams.width = imageWith;
            layoutParams.height = imageWith;
            twoViewHolder.image_taobao_guess_like_good.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance(mContext).displayImage(twoViewHolder.image_taobao_guess_like_good, good_image_url);

            twoViewHolder.tv_good_name.setText(spannableString);
            twoViewHolder.tv_taobao_price.setText("淘宝价￥" + tbk_price);
            twoViewHolder.tv_month_salse.setText("月销" + month_salse);
            twoViewHolder.tv_after_quan_price.setText( "" + after_quan_price);
            twoViewHolder.tv_quan_num.setText("券￥" + quan_money);
        }

        // These copies exist because the originals are reassigned inside the type branches, so
        // they are not final and cannot be captured by the anonymous listener below.
        final String finalAfter_quan_price = after_quan_price;
        final String finalQuan_money = quan_money;
        final String finalClick_url = click_url;
        final String finalShop_province = shop_province;
        final String finalShop_province_vip = shop_province_vip;
        // A new listener replaces the previous one on each bind. The item id is read from the list
        // at click time using the position captured at bind, while the coupon, link and commission
        // strings are the values that were bound.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (list_good.get(position) instanceof TaoBaoGoodListData.DataBean)
                {
                    TaoBaoGoodListData.DataBean dataBean = ((TaoBaoGoodListData.DataBean) list_good.get(position));

                    // The numeric id is turned into a String by concatenation with "". Both
                    // commission values are passed on regardless of the current user's VIP
                    // setting.
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, dataBean.getNum_iid() + "", finalAfter_quan_price, finalQuan_money, finalClick_url, finalShop_province, finalShop_province_vip);

                } else if (list_good.get(position) instanceof TaoBaoHomeData.DataBean.GoodsArrBean)
                {
                    TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBen = (TaoBaoHomeData.DataBean.GoodsArrBean) list_good.get(position);
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBen.getNum_iid() + "", finalAfter_quan_price, finalQuan_money, finalClick_url, finalShop_province, finalShop_province_vip);


                }

            }
        });
    }

    /**
     * The same type is returned for every position, so one list never mixes single-column rows and
     * grid cells.
     */
    @Override
    public int getItemViewType(int position)
    {
        return viewType;
    }

    /**
     * Holder for the single-column row; it is the only layout with the savings TextView that
     * onBindViewHolder toggles.
     */
    class OneViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView image_good;
        private final TextView tv_good_name;
        private final TextView tv_taobao_price;
        private final TextView tv_month_salse;
        private final TextView tv_after_quan_price;
        private final TextView tv_quan_num;
        private final TextView tv_province_shop;

        public OneViewHolder(View itemView)
        {
            super(itemView);
            image_good = (ImageView) itemView.findViewById(R.id.image_good);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_taobao_price = (TextView) itemView.findViewById(R.id.tv_taobao_price);
            tv_month_salse = (TextView) itemView.findViewById(R.id.tv_month_salse);
            tv_after_quan_price = (TextView) itemView.findViewById(R.id.tv_after_quan_price);
            tv_quan_num = (TextView) itemView.findViewById(R.id.tv_quan_num);
            tv_province_shop = (TextView) itemView.findViewById(R.id.tv_province_shop);
        }
    }

    /**
     * Holder for a grid cell; it has no savings view, so the commission branch in onBindViewHolder
     * does not apply to it.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView image_taobao_guess_like_good;
        private final TextView tv_good_name;
        private final TextView tv_taobao_price;
        private final TextView tv_month_salse;
        private final TextView tv_after_quan_price;
        private final TextView tv_quan_num;

        public TwoViewHolder(View itemView)
        {
            super(itemView);
            image_taobao_guess_like_good = (ImageView) itemView.findViewById(R.id.image_taobao_guess_like_good);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_taobao_price = (TextView) itemView.findViewById(R.id.tv_taobao_price);
            tv_month_salse = (TextView) itemView.findViewById(R.id.tv_month_salse);
            tv_after_quan_price = (TextView) itemView.findViewById(R.id.tv_after_quan_price);
            tv_quan_num = (TextView) itemView.findViewById(R.id.tv_quan_num);

        }
    }
}
