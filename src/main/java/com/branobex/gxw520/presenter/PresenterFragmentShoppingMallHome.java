/*
 * Drives the shopping mall home screen: it requests home and group-buy data through ApiClient,
 * parses the JSON with GsonUtils and hands the models to the view interface. Factory methods build
 * the adapters for the market categories, daily picks, selection list and store street; their
 * click listeners open city, goods or store detail activities. isShowPopupWindow decides whether
 * to show the activity popup, using a stored time from SettingUtiles and a per-instance first-open
 * flag. isShowActivity shows or hides the GIF banner. The popup path casts mContext to Activity,
 * so the presenter must be built with an Activity context.
 */
package com.branobex.gxw520.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.IndexGif;
import com.branobex.gxw520.model.IndexTan;
import com.branobex.gxw520.model.PinTuanData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.popup_window.HomeActivityPopupWindow;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.FragmentShoppingMallHomeViewInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresenterFragmentShoppingMallHome {

    private Context mContext;
    private FragmentShoppingMallHomeViewInterface mViewInterfaceHome;
    /**
     * Cleared the first time isShowPopupWindow gets a non-null ad code, so later calls on this
     * presenter never show the popup, whatever the stored time says.
     */
    private boolean isFirseOpen=true;
    /**
     * Supplies the time-range check and the current time used by the popup logic.
     */
    private  PublicClass mPublicClass ;
    public PresenterFragmentShoppingMallHome(Context context, FragmentShoppingMallHomeViewInterface viewInterfaceHome) {
        this.mContext=context;
        this.mViewInterfaceHome=viewInterfaceHome;
        mPublicClass=new PublicClass(mContext);
    }


    /**
     * 首页数据
     */
    public void initShoppingMallHomeData() {
        // On failure the user sees a centered toast and the view gets updataHomeFailed; on success
        // the parsed ShoppingMallHomeData goes to updataHome.
        ApiClient.request_shopping_mall_home(mContext, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
                mViewInterfaceHome.updataHomeFailed();
            }

            @Override
            public void onResponse(String json) {
                // The parsed result is passed on without a null check, so the view must handle
                // whatever parseJSON returns.
                ShoppingMallHomeData shoppingMallHomeData = GsonUtils.parseJSON(json, ShoppingMallHomeData.class);
                mViewInterfaceHome.updataHome(shoppingMallHomeData);
            }
        });
    }

    /**
     * 拼团数据
     */
    public void initPinTuanData() {
        ApiClient.request_shopping_mall_pintuan(mContext, new VolleyListener() {
            // A failed group-buy request triggers nothing, so the view keeps whatever it already
            // shows.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String json) {
                PinTuanData pinTuanData = GsonUtils.parseJSON(json, PinTuanData.class);
                mViewInterfaceHome.updataPinTuanModel(pinTuanData);

            }
        });
    }

    /**
     * 拼团项目选择适配器
     */
    public ProjectSelectRecyclerViewAdapter getProjectSelectRecyclerAdapter(int layoutId, ArrayList<ShoppingMallHomeData.MarketBean> MarketData) {
        // Each factory just wraps mContext; the adapters are inner classes, so their bind and
        // click code use this presenter's context.
        ProjectSelectRecyclerViewAdapter projectSelectRecyclerViewAdapter = new ProjectSelectRecyclerViewAdapter(mContext, layoutId, MarketData);
        return projectSelectRecyclerViewAdapter;
    }

    public RecyclerAdapterEveryDayGood getEveryDayGoodRecyclerAdapter(int layoutId, ArrayList<String> data) {
        RecyclerAdapterEveryDayGood everyDayGoodAdapter = new RecyclerAdapterEveryDayGood(mContext, layoutId, data);
        return everyDayGoodAdapter;
    }

    /**
     * This adapter is built without data; the caller must supply items afterwards through the base
     * adapter.
     */
    public ListViewSelectListAdapter getListViewSelectListAdapter(int layoutId) {
        ListViewSelectListAdapter listViewSelectListAdapter = new ListViewSelectListAdapter(mContext, layoutId);
        return listViewSelectListAdapter;
    }

    /**
     * 店铺街适配器
     */
    public ShopStreetRecyclerAdapter getShopStreetRecyclerAdapter(int layoutId, ArrayList<ShoppingMallHomeData.IndexStoreListBean> list_data) {
        ShopStreetRecyclerAdapter shopStreetRecyclerAdapter = new ShopStreetRecyclerAdapter(mContext, layoutId, list_data);
        return shopStreetRecyclerAdapter;
    }


    /**
     * 头部分类适配器
     */
    public class ProjectSelectRecyclerViewAdapter extends CommonAdapter<ShoppingMallHomeData.MarketBean> {
        /**
         * The click listener is registered once per adapter; it reads the data list at click time,
         * so later changes to the list are honoured.
         */
        public ProjectSelectRecyclerViewAdapter(Context context, int layoutId, List<ShoppingMallHomeData.MarketBean> datas) {
            super(context, layoutId, datas);
            ProjectSelectItemListenner projectSelectItemListenner = new ProjectSelectItemListenner();
            setOnItemClickListener(projectSelectItemListenner);
        }

        @Override
        protected void convert(ViewHolder holder, ShoppingMallHomeData.MarketBean marketData, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_good_name = holder.getView(R.id.tv_good_name);
            TextView tv_subtitle = holder.getView(R.id.tv_subtitle);
            TextView tv_price = holder.getView(R.id.tv_price);
            // Category cells share the goods layout but have no price, so that view is hidden.
            tv_price.setVisibility(View.GONE);

            tv_good_name.setText(marketData.getTitle());
            tv_subtitle.setText(marketData.getTitles());
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, marketData.getImage());
        }

        class ProjectSelectItemListenner implements MultiItemTypeAdapter.OnItemClickListener {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the clicked market by adapter position and opens city details, using
                // its title as the city name.
                List<ShoppingMallHomeData.MarketBean> maeketData = getDatas();
                String market_id = maeketData.get(position).getMarket_id();
                String cityName = maeketData.get(position).getTitle();
                CityDetailsActivity.openCityDetailsActivity(mContext, market_id, cityName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        }
    }

    /**
     * 每日优选适配器
     */
    public class RecyclerAdapterEveryDayGood extends CommonAdapter<String> {

        public RecyclerAdapterEveryDayGood(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            EveryDayGoodRecyclerItemListenner everyDayGoodRecyclerItemListenner = new EveryDayGoodRecyclerItemListenner();
            setOnItemClickListener(everyDayGoodRecyclerItemListenner);
        }

        @Override
        protected void convert(ViewHolder holder,  String s, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_good_name = holder.getView(R.id.tv_good_name);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_delete_price = holder.getView(R.id.tv_delete_price);
        }

        class EveryDayGoodRecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The string item itself is passed as the goods id to the detail screen.
                GoodDetailActivity.openGoodDetailActivity(mContext, getDatas().get(position), false, "1",false,"");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        }
    }

    /**
     * 精选列表适配器
     */
    public class ListViewSelectListAdapter extends com.branobex.gxw520.adapter.CommonAdapter<ShoppingMallHomeData.YouXuanListBean> {

        public ListViewSelectListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void getView(com.branobex.gxw520.adapter.ViewHolder holder, ShoppingMallHomeData.YouXuanListBean object,  int position) {
            // The whole row is the click target, not just the image or the text.
            RelativeLayout relative_item_select_list = (RelativeLayout) holder.getView(R.id.relative_item_select_list);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_prive_message = (TextView) holder.getView(R.id.tv_prive_message);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);
            TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);

            GlideUtile.disImage(mContext, object.getGoods_image(), image_good);
            tv_good_name.setText(object.getGoods_name());
            // For example, a price of 12.5 shows as "￥12.5" and a tbcprice of 30 shows as "积分:30".
            tv_price.setText("￥" + object.getPrice());
            tv_integral.setText("积分:" + object.getTbcprice());
            tv_prive_message.setText(object.getGoods_short_name());

            // A new listener is made on every bind and given that row's position; on click it
            // fetches the item with getItem, so the goods id comes from the data at click time.
            SelectListItemListenner selectListItemListenner = null;
            if (selectListItemListenner == null) {
                selectListItemListenner = new SelectListItemListenner();
            }
            selectListItemListenner.setPosition(position);
            relative_item_select_list.setOnClickListener(selectListItemListenner);


            // Runs after the integral text is set and decides from tbcprice how tv_integral and
            // image_no_integral appear, so its changes are the last applied to those views.
            SettingUtiles.setIsHaveIntegral(object.getTbcprice(), tv_integral, image_no_integral);

        }

        class SelectListItemListenner implements View.OnClickListener {
            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                ShoppingMallHomeData.YouXuanListBean youXuanListBean = getItem(position);
                GoodDetailActivity.openGoodDetailActivity(mContext, youXuanListBean.getGoods_id(), false, "1",false,"");
            }
        }
    }


    /**
     * 店铺街适配器
     */
    public class ShopStreetRecyclerAdapter extends CommonAdapter<ShoppingMallHomeData.IndexStoreListBean> {

        public ShopStreetRecyclerAdapter(Context context, int layoutId, List<ShoppingMallHomeData.IndexStoreListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ShoppingMallHomeData.IndexStoreListBean indexStoreListBean,  int position) {
            LinearLayout linear_shop = holder.getView(R.id.linear_top);
            TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
            TextView tv_collect = holder.getView(R.id.tv_collect);
            ImageView image_good1 = holder.getView(R.id.image_good1);
            ImageView image_good2 = holder.getView(R.id.image_good2);
            ImageView image_good3 = holder.getView(R.id.image_good3);

            tv_shop_name.setText(indexStoreListBean.getRz_shopname());
            tv_collect.setText(indexStoreListBean.getCollect_number() + "人收藏");

            List<ShoppingMallHomeData.IndexStoreListBean.GoodListBean> good_list = indexStoreListBean.getGood_list();
            // The first three goods fill image slots, in list order; slots left unused are cleared.
            image_good1.setImageDrawable(null);
            image_good2.setImageDrawable(null);
            image_good3.setImageDrawable(null);
            // Only the first three goods are used, in order: two goods fill slots 1 and 2 and
            // leave slot 3 cleared, five goods fill all three, and an empty list leaves all three
            // cleared.
            if (good_list.size() != 0) {
                if (good_list.size()==1){
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good1,indexStoreListBean.getGood_list().get(0).getGoods_image());
                }else if(good_list.size()==2){
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good1,indexStoreListBean.getGood_list().get(0).getGoods_image());
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good2,indexStoreListBean.getGood_list().get(1).getGoods_image());
                }else if(good_list.size()>=3){
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good1,indexStoreListBean.getGood_list().get(0).getGoods_image());
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good2,indexStoreListBean.getGood_list().get(1).getGoods_image());
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good3,indexStoreListBean.getGood_list().get(2).getGoods_image());
                }
            }


            //监听
            ClickListenner listennerShop=new ClickListenner(0,"",indexStoreListBean.getRu_id());
            // The listener is type 0 with the store's ru_id, so the header and all three goods
            // images open the store page, not a goods page.
            linear_shop.setOnClickListener(listennerShop);
            image_good1.setOnClickListener(listennerShop);
            image_good2.setOnClickListener(listennerShop);
            image_good3.setOnClickListener(listennerShop);
        }
    }

    /**
     * 点击进入详情的监听，包括店铺跟商品
     */
    class ClickListenner implements View.OnClickListener{
        /**
         * 0 opens the store page with shopId; 1 opens the goods page with goodsId; any other value
         * does nothing on click.
         */
        private int type;//0是店铺,1是商品
        private String goodsId;
        private String shopId;
        public ClickListenner(int type,String goodsId,String shopId){
            this.type=type;
            this.goodsId=goodsId;
            this.shopId=shopId;
        }
        @Override
        public void onClick(View v) {
            switch (type){
                case 0:
                    // A null or empty shopId shows a centered toast instead of opening the store
                    // page.
                    if (TextUtils.isEmpty(shopId)){
                        ToastUtiles.makeToast(mContext, Gravity.CENTER,"该店铺暂不存在",Toast.LENGTH_SHORT);
                    }else {
                        StoreDetailActivity.openStoreDetailActivity(mContext,shopId,false);
                    }
                break;
                case 1:
                    // Unlike the store case, goodsId is passed on without an emptiness check.
                    GoodDetailActivity.openGoodDetailActivity(mContext,goodsId,false,"1",false,"");
                break;
            }
        }
    }

    /**
     * 首页活动弹出框
     */
    public void isShowPopupWindow(IndexTan indexTan,View v){
        // Nothing happens without an ad code, and the first-open flag stays set, so a later call
        // with an ad code can still show the popup.
        if (indexTan.getAdCode() != null) {
            if (isFirseOpen){
                isFirseOpen=false;
                long currentTime = SettingUtiles.getCurrentHomePopupTime(mContext);
                // If getTimeRang reports the stored time as in range, the popup is skipped;
                // otherwise the current time is saved first, so the next check compares against
                // this showing.
                boolean isTimeRang = mPublicClass.getTimeRang(currentTime);
                if (!isTimeRang) {
                    String popupWindowUrl = indexTan.getUrlid();
                    SettingUtiles.setCurrentHomePopupTime(mContext, mPublicClass.getCurrentTime());
                    HomeActivityPopupWindow homeActivityPopupWindow=new HomeActivityPopupWindow(mContext,popupWindowUrl);
                    PopupWindow popupWindow=homeActivityPopupWindow.initActivityPopupWindow(indexTan.getAdCode(),indexTan.getIsType());
                    //如果activity没有结束
                    if (!((Activity)mContext).isFinishing()){
                        // The first-open flag and the saved time are already updated, so a popup
                        // skipped here because the activity is finishing is not retried;
                        // showAtLocation uses v to find the window it is attached to.
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                }
            }

        }
    }

    /**
     * 是否显示GIF活动
     */
    public void isShowActivity(IndexGif imggif, ImageView imageView_activity) {
        // A null GIF hides the banner; otherwise it is loaded with the application context, so the
        // request follows the application's lifecycle rather than the activity's.
        if (imggif.getIngexGif() != null) {
            imageView_activity.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext()).load(imggif.getIngexGif()).into(imageView_activity);
        } else {
            imageView_activity.setVisibility(View.GONE);
        }
    }
}
