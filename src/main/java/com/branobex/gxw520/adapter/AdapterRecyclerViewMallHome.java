/*
 * Binds a grid of mall-home cards and routes taps on them to a DealClickBannerResult. The items
 * can be any mix of three bean types: IndexShareLifeBean, IndexShareFashionBean and
 * IndexShopPingBean. For each of them, convert shows the image, name and sub-name, and the click
 * listener forwards the bean's link fields to dealBannerType. The constructor registers that
 * listener, so every instance handles clicks without setup by the caller.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.DealClickBannerResult;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerViewMallHome<T> extends CommonAdapter<T> {

    /**
     * A copy of the data taken by the constructor. Later changes to the adapter's own data are
     * not reflected here; clicks read the adapter's current data instead.
     */
    private ArrayList<T>list_data=new ArrayList<>();
    /**
     * Built once in the constructor from the adapter's context and shared by all item clicks.
     */
    private final DealClickBannerResult dealClickBannerResult;

    /**
     * The super call must come first because mContext, which the DealClickBannerResult needs, is
     * assigned by the base class.
     */
    public AdapterRecyclerViewMallHome(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        list_data.clear();
        list_data.addAll(datas);
        dealClickBannerResult=new DealClickBannerResult(mContext,null);
        setOnItemClickListener(new GridViewItemListenner());
    }

    /**
     * The three bean types carry the same getter names but share no shown type, so each one is
     * checked and cast separately.
     */
    @Override
    protected void convert(ViewHolder holder, T object, int position) {
        ImageView image_item=holder.getView(R.id.image_item);
        TextView tv_title=holder.getView(R.id.tv_title);
        TextView tv_sub_name=holder.getView(R.id.tv_title1);
        // An item of any other type leaves the recycled views with whatever the previous binding
        // put there.
        if(object instanceof ShoppingMallHomeData.IndexShareLifeBean){
            ShoppingMallHomeData.IndexShareLifeBean indexShareLifeBean= (ShoppingMallHomeData.IndexShareLifeBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item,indexShareLifeBean.getImage());
            tv_title.setText(indexShareLifeBean.getAd_name());
            tv_sub_name.setText(indexShareLifeBean.getAd_sub_name());
        }else  if(object instanceof ShoppingMallHomeData.IndexShareFashionBean){
            ShoppingMallHomeData.IndexShareFashionBean indexShareFashionBean= (ShoppingMallHomeData.IndexShareFashionBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item,indexShareFashionBean.getImage());
            tv_title.setText(indexShareFashionBean.getAd_name());
            tv_sub_name.setText(indexShareFashionBean.getAd_sub_name());
        }else  if(object instanceof ShoppingMallHomeData.IndexShopPingBean){
            ShoppingMallHomeData.IndexShopPingBean indexShopPingBean= (ShoppingMallHomeData.IndexShopPingBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_item,indexShopPingBean.getImage());
            tv_title.setText(indexShopPingBean.getAd_name());
            tv_sub_name.setText(indexShopPingBean.getAd_sub_name());
        }
    }


    /**
     * An inner class so that it can read the enclosing adapter's mDatas and dealClickBannerResult.
     */
    class GridViewItemListenner  implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The position indexes the adapter's current data.
            T object=mDatas.get(position);
            // Each branch passes urlid, is_type, ad_name and ad_id in that order; items of other
            // types are ignored.
            if(object instanceof ShoppingMallHomeData.IndexShareLifeBean){
                ShoppingMallHomeData.IndexShareLifeBean indexShareLifeBean= (ShoppingMallHomeData.IndexShareLifeBean) object;
                dealClickBannerResult.dealBannerType(indexShareLifeBean.getUrlid(),indexShareLifeBean.getIs_type(),indexShareLifeBean.getAd_name(),indexShareLifeBean.getAd_id());
            }else  if(object instanceof ShoppingMallHomeData.IndexShareFashionBean){
                ShoppingMallHomeData.IndexShareFashionBean indexShareFashionBean=(ShoppingMallHomeData.IndexShareFashionBean)object;
                dealClickBannerResult.dealBannerType(indexShareFashionBean.getUrlid(),indexShareFashionBean.getIs_type(),indexShareFashionBean.getAd_name(),indexShareFashionBean.getAd_id());
            }else  if(object instanceof ShoppingMallHomeData.IndexShopPingBean){
                ShoppingMallHomeData.IndexShopPingBean indexShopPingBean=(ShoppingMallHomeData.IndexShopPingBean)object;
                dealClickBannerResult.dealBannerType(indexShopPingBean.getUrlid(),indexShopPingBean.getIs_type(),indexShopPingBean.getAd_name(),indexShopPingBean.getAd_id());
            }
        }

        /**
         * Returning false leaves long presses unconsumed.
         */
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
