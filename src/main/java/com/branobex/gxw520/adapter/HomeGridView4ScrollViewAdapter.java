/*
 * Fills the shared grid item layout for one of four home-page item kinds and sends taps on those
 * items to DealClickBannerResult. setType picks the kind (fromType), stores the list that clicks
 * index into, and installs the item-click listener on the given grid. getView then casts each item
 * to the bean class matching fromType and binds its image, plus title and subtitle for kinds 1 to
 * 3. Until setType runs, fromType is 0, so getView treats every item as a BannerGoodBean.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.DealClickBannerResult;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.widget.GridView4ScrollView;

import java.util.ArrayList;

/**
 * T is generic, but each item must really be the bean class that matches fromType, or the casts in
 * getView and onItemClick throw ClassCastException.
 */
public class HomeGridView4ScrollViewAdapter<T> extends CommonAdapter<T> {

    private Context mContext;

    private int fromType;//0:Banner,1:分享生活,2:晒晒我的时尚,3:晒晒我的商品

    private ArrayList<T> list_data;

    /**
     * Created once per adapter and shared by every click; each click hands it the tapped item's
     * url id, type, ad name and ad id.
     */
    private final DealClickBannerResult dealClickBannerResult;

    public HomeGridView4ScrollViewAdapter(Context mContext) {
        // All four kinds use this one item layout, so the image, title and subtitle ids looked up
        // in getView must exist in it.
        super(mContext, R.layout.item_recycler_share_life);
        this.mContext = mContext;
        dealClickBannerResult = new DealClickBannerResult(mContext, null);
    }

    /**
     * list_data is kept apart from the adapter's own items and is what clicks index into, so it
     * must hold the same items in the same order as the grid shows.
     */
    public void setType(int fromType, GridView4ScrollView mGridView, ArrayList<T> list_data) {
        this.fromType = fromType;
        this.list_data = list_data;
        GridViewItemListenner gridViewItemListenner = new GridViewItemListenner();
        // The listener reads fromType and list_data from this adapter when a tap happens, so a
        // later setType call changes how every tap is handled.
        mGridView.setOnItemClickListener(gridViewItemListenner);
    }


    @Override
    public void getView(ViewHolder holder, T object, int position) {

        ImageView image_item = (ImageView) holder.getView(R.id.image_item);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_sub_name = (TextView) holder.getView(R.id.tv_title1);
        // A fromType outside 0 to 3 matches no case, and the item's views are left as they are.
        switch (fromType) {
            // Banner items only get an image; tv_title and tv_sub_name are not touched.
            case 0:
                ShoppingMallHomeData.BannerGoodBean bannerGood = (ShoppingMallHomeData.BannerGoodBean) object;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, bannerGood.getImage());
                break;
            case 1:
                ShoppingMallHomeData.IndexShareLifeBean indexShareLifeBean = (ShoppingMallHomeData.IndexShareLifeBean) object;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, indexShareLifeBean.getImage());
                tv_title.setText(indexShareLifeBean.getAd_name());
                tv_sub_name.setText(indexShareLifeBean.getAd_sub_name());
                break;
            case 2:
                ShoppingMallHomeData.IndexShareFashionBean indexShareFashionBean = (ShoppingMallHomeData.IndexShareFashionBean) object;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, indexShareFashionBean.getImage());
                tv_title.setText(indexShareFashionBean.getAd_name());
                tv_sub_name.setText(indexShareFashionBean.getAd_sub_name());
                break;
            case 3:
                ShoppingMallHomeData.IndexShopPingBean indexShopPingBean = (ShoppingMallHomeData.IndexShopPingBean) object;
                ImageLoaderManager.getInstance(mContext).displayImage(image_item, indexShopPingBean.getImage());
                tv_title.setText(indexShopPingBean.getAd_name());
                tv_sub_name.setText(indexShopPingBean.getAd_sub_name());
                break;
        }
    }

    class GridViewItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "点击", Toast.LENGTH_SHORT);
            switch (fromType) {
                case 0:
                    // The grid position indexes list_data directly: tapping the third cell reads
                    // list_data.get(2), and a list shorter than the grid throws
                    // IndexOutOfBoundsException.
                    ShoppingMallHomeData.BannerGoodBean bannerGood = (ShoppingMallHomeData.BannerGoodBean) list_data.get(position);
                    dealClickBannerResult.dealBannerType(bannerGood.getUrlid(), bannerGood.getIs_type(), bannerGood.getAd_name(), bannerGood.getAd_id());
                    break;
                case 1:
                    ShoppingMallHomeData.IndexShareLifeBean indexShareLifeBean = (ShoppingMallHomeData.IndexShareLifeBean) list_data.get(position);
                    dealClickBannerResult.dealBannerType(indexShareLifeBean.getUrlid(), indexShareLifeBean.getIs_type(), indexShareLifeBean.getAd_name(), indexShareLifeBean.getAd_id());
                    break;
                case 2:
                    ShoppingMallHomeData.IndexShareFashionBean indexShareFashionBean = (ShoppingMallHomeData.IndexShareFashionBean) list_data.get(position);
                    dealClickBannerResult.dealBannerType(indexShareFashionBean.getUrlid(), indexShareFashionBean.getIs_type(), indexShareFashionBean.getAd_name(), indexShareFashionBean.getAd_id());
                    break;
                case 3:
                    ShoppingMallHomeData.IndexShopPingBean indexShopPingBean = (ShoppingMallHomeData.IndexShopPingBean) list_data.get(position);
                    dealClickBannerResult.dealBannerType(indexShopPingBean.getUrlid(), indexShopPingBean.getIs_type(), indexShopPingBean.getAd_name(), indexShopPingBean.getAd_id());
                    break;
            }


        }
    }

}
