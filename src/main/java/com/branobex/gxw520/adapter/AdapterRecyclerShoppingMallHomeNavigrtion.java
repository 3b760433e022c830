/*
 * Shows the mall home navigation entries as image-and-name cells and routes taps on them. Taps on
 * positions below six go through DealClickBannerResult with the entry's link id, type, name and ad
 * id. Positions 6 through 9 open fixed screens (ranking, coupon redemption, customer service, all
 * categories), and any other position does nothing. Clicks read a private copy of the list taken
 * at construction.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.AllSortActivity;
import com.branobex.gxw520.activity.CouponRedemptionCentreActivity;
import com.branobex.gxw520.activity.CustomServiceActivity;
import com.branobex.gxw520.activity.RankingActivity;
import com.branobex.gxw520.commonclass.DealClickBannerResult;
import com.branobex.gxw520.model.AdDataModel;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页导航的适配器
 */
public class AdapterRecyclerShoppingMallHomeNavigrtion extends CommonAdapter<AdDataModel>
{
    /**
     * Snapshot of the constructor's list, used only by the click handler; entries added to the
     * caller's list later are not seen here, and the copy is made only in the constructor.
     */
    private ArrayList<AdDataModel> list_index_image = new ArrayList<>();
    private final DealClickBannerResult dealClickBannerResult;

    public AdapterRecyclerShoppingMallHomeNavigrtion(Context context, int layoutId, List<AdDataModel> datas)
    {
        super(context, layoutId, datas);
        // mContext here is the base class field, which the super call has already set, so this
        // line depends on coming after it.
        dealClickBannerResult = new DealClickBannerResult(mContext, null);
        list_index_image.clear();
        list_index_image.addAll(datas);
        // Registers the position-based router below for every cell.
        setOnItemClickListener(new OnitemClickListenner());
    }

    @Override
    protected void convert(ViewHolder holder, AdDataModel navigationInfo, int position)
    {
        ImageView image_navigation = (ImageView) holder.getView(R.id.image_navigation);
        TextView tv_navigation = (TextView) holder.getView(R.id.tv_navigation);
        ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, navigationInfo.getAd_img());
        tv_navigation.setText(navigationInfo.getAd_name());
    }

    class OnitemClickListenner implements MultiItemTypeAdapter.OnItemClickListener
    {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
        {
            // the first six entries come from ad data, the rest are fixed entries
            if (position < 6)
            {
                AdDataModel adDataModel = list_index_image.get(position);
                // A tap on a position below six reads that position from the snapshot, so the
                // snapshot must hold at least that many entries.
                dealClickBannerResult.dealBannerType(adDataModel.getUrlid(), adDataModel.getIs_type(), adDataModel.getAd_name(), adDataModel.getAd_id());
            } else
            {
                switch (position)
                {
                    case 6:
                        // Passes the literal 3 through to the ranking screen.
                        RankingActivity.openRankingActivity(mContext, 3);
                        break;
                    case 7:
                        CouponRedemptionCentreActivity.openCouponRedemptionCentreActivity(mContext);
                        break;
                    case 8:
                        CustomServiceActivity.openCustomServiceActivity(mContext, "", "");
                        break;
                    case 9:
                        AllSortActivity.openAllSortActivity(mContext);

                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Returning false leaves long presses unconsumed.
         */
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
        {
            return false;
        }
    }
}
