/*
 * Shows a list of shop goods as an auto-playing MZBannerView carousel. Each page lets the user add
 * the item to their shop or share it, and open its detail screen. setView stores a copy of the
 * list and the banner, and setBannerData then configures and starts it, so the two must be called
 * in that order. The add action goes through a GetCommonRequest created in the constructor with
 * this object as its listener. A successful result arrives in getAddResult, which posts a
 * DataSynEvent on the default EventBus. In onBind, each item's isGoods value picks the page's icon
 * and the action of its add area.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.ShareGoodActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.mobileshop.Haogoodlist;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.AutoFitTextView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BannerMobileGoodRecommend implements GetCommonRequest.AddGoodListenner{

    private Context mContext;
    private MZBannerView mzBannerView;
    /**
     * Filled by setView with a copy of the caller's list; setPages reads it in setBannerData.
     */
    private ArrayList<Haogoodlist> list_top_banner = new ArrayList<>();
    /**
     * One request helper shared by every page holder, with this class registered as its add-good
     * listener.
     */
    private GetCommonRequest commonRequest;

    public BannerMobileGoodRecommend(Context context){
        this.mContext = context;
        commonRequest = new GetCommonRequest(mContext,null);
        commonRequest.setAddGoodListenner(this);
    }

    public void setView(ArrayList<Haogoodlist> list_data, final MZBannerView mzBannerView) {
        list_top_banner.clear();
        list_top_banner.addAll(list_data);
        this.mzBannerView = mzBannerView;
    }

    /**
     * Requires setView to have run, since mzBannerView is only assigned there.
     */
    public void setBannerData(int delayTime) {

        mzBannerView.setDelayedTime(delayTime);
        mzBannerView.setIndicatorVisible(false);

        mzBannerView.setPages(list_top_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });

        // Starts automatic paging with the delay set above, after the pages have been supplied.
        mzBannerView.start();
    }

    @Override
    public void getAddResult(boolean isSuccess, int position) {
        if (isSuccess){
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(7);
            EventBus.getDefault().post(dataSynEvent);
        }
    }

    /**
     * One instance per page view: createView looks up the child views once, and onBind fills them
     * for the item at that page.
     */
    class CommonBannerImageViewHolder implements MZViewHolder<Haogoodlist>{
        private RelativeLayout relative_item_good,relative_add_recommend;
        private AutoFitTextView tv_yongjin;
        private ImageView image_recommend_logo,image_add_recommend;
        private TextView tv_recommend_price,tv_recommend_introduction,tv_month_salse,tv_salse_people;

        @Override
        public View createView(Context context) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_viewpager_mobile_shop_commodity, null);
            relative_item_good = (RelativeLayout) layout.findViewById(R.id.relative_item_good);
            image_recommend_logo = (ImageView) layout.findViewById(R.id.image_recommend_logo);
            tv_recommend_introduction = (TextView) layout.findViewById(R.id.tv_recommend_introduction);
            tv_month_salse = (TextView) layout.findViewById(R.id.tv_month_salse);
            tv_salse_people = (TextView) layout.findViewById(R.id.tv_salse_people);
            tv_recommend_price = (TextView) layout.findViewById(R.id.tv_recommend_price);
            tv_yongjin = (AutoFitTextView) layout.findViewById(R.id.tv_yongjin);
            relative_add_recommend = (RelativeLayout) layout.findViewById(R.id.relative_add_recommend);
            image_add_recommend = (ImageView) layout.findViewById(R.id.image_add_recommend);
            return layout;
        }

        @Override
        public void onBind(final Context context, final int position, final Haogoodlist objectData) {
            ImageLoaderManager.getInstance(mContext).displayImage(image_recommend_logo,objectData.getGoodsImage());
            tv_recommend_introduction.setText(objectData.getGoodsName());
            // Values are concatenated into display text, for example a price of 9.9 shows as ￥9.9.
            tv_recommend_price.setText("￥"+objectData.getPrice());
            tv_salse_people.setText("有"+objectData.getBuyNum()+"人在卖" );
            tv_month_salse.setText("月销售"+objectData.getSalesVolume()+"件" );
            tv_yongjin.setText("赚￥"+objectData.getCommission() );

            // Only the exact string "0" selects the add icon; any other value, including null,
            // selects the share icon.
            if ("0".equals(objectData.getIsGoods())){
                image_add_recommend.setImageResource(R.mipmap.mobile_add_good);
            }else {
                image_add_recommend.setImageResource(R.mipmap.mobile_good_share);
            }

            // isGoods is read again at click time from the bound item. Nothing here changes it
            // after a successful add, so the icon and action stay as they were until the page is
            // bound to new data.
            relative_add_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(objectData.getIsGoods())){
                        // Passes the page position along with the shop id from settings and the
                        // item's goods id.
                        commonRequest.requestAddMobileGood(position,SettingUtiles.getShopId(mContext),objectData.getGoodsId(),true);
                    }else {
                        ShareGoodActivity.openShareGoodActivity(mContext,objectData.getGoodsId());
                    }
                }
            });

            relative_item_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The commission is turned into text with +"" for this argument, and isGoods
                    // is passed on unchanged.
                    GoodDetailActivity.openGoodDetailActivity(mContext,objectData.getGoodsId(),true,objectData.getIsGoods(),false,objectData.getCommission()+"");
                }
            });
        }
    }
}
