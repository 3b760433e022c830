/*
 * Shows one of three paged lists in a RecyclerView, chosen by selectType from the fragment
 * arguments: two goods lists (0 and 1) or a store list (2). onCreateView builds the matching
 * adapter inside a LoadMoreWrapper, then getDifferentData sends a request for currentPage through
 * GetCommonRequest. Replies arrive in getCommonRequestData, which sends code 304 to the goods
 * handler and 300 to the store handler. Each handler fills its list, refreshes the wrapper and
 * attaches a fresh LoadMoreListenner. That listener advances currentPage and requests again until
 * allPage is reached, so the handlers and the listener share currentPage, allPage and isLoadMore.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.model.store_street.StoreList;
import com.branobex.gxw520.model.store_street.StoreListData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends BasePermisionFragment implements GetCommonDataJsonListenner {
    /**
     * Root view inflated in onCreateView; initUI looks up the RecyclerView inside it.
     */
    private View layout;
    /**
     * Set in onAttach and used by the request helper, adapters, image loader and activity
     * launches, so it must be set before onCreateView runs.
     */
    private Context mContext;
    private String catId;//所传分类ID的值,分买啊和店铺街
    private int selectType = 0;//0是热卖商品，1是热搜商品，2是店铺街
    private GetCommonRequest commonRequest;
    private RecyclerView recycler_shop_street;
    /**
     * One-based page number sent with every request; only LoadMoreListenner advances it.
     */
    private int currentPage = 1;
    private TextView tv_load_more;
    /**
     * Backs the store adapter; the handler clears and refills this same object in place and never
     * reassigns it.
     */
    private ArrayList<StoreList> list_store = new ArrayList();
    private ArrayList<GoodList> list_hotSearchGoodList = new ArrayList();
    /**
     * setUI creates only one of these two wrappers, chosen by selectType; the other stays null.
     */
    private LoadMoreWrapper recyclerLoadMoreWrapper;
    private LoadMoreWrapper hotRecyclerLoadMoreWrapper;
    /**
     * false makes the next result replace the list, true makes it append.
     */
    private boolean isLoadMore;
    /**
     * Total page count from the latest response; stays 0 until the first result arrives.
     */
    private int allPage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Factory that stores both values under the keys onCreate reads back.
     */
    public static RankingListFragment getFragment(String catId, int selectType) {
        RankingListFragment rankingListFragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", catId);
        bundle.putInt("select_type", selectType);
        rankingListFragment.setArguments(bundle);
        return rankingListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to an empty id and type 0.
        catId = getArguments().getString("cat_id", "");
        selectType = getArguments().getInt("select_type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        // Passing this as the listener routes every reply to getCommonRequestData.
        commonRequest = new GetCommonRequest(mContext, this);
        initUI();
        setUI();
        // Each new view starts again from page 1 in replace mode, so a recreated view does not
        // append to stale data.
        currentPage = 1;
        isLoadMore = false;
        getDifferentData();
        return layout;
    }

    private void initUI() {
        recycler_shop_street = (RecyclerView) layout.findViewById(R.id.recycler_shop_street);
    }

    private void setUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_shop_street.setLayoutManager(linearLayoutManager);
        // The footer is inflated without a parent and its text starts hidden; setLoadType later
        // receives it with the list size and page counts.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setVisibility(View.GONE);
        // Only the goods adapter gets an item click listener; store rows wire their own click
        // targets in convert.
        if (selectType == 2) {
            ShopStreetRecyclerViewAdapter shopStreetRecyclerViewAdapter = new ShopStreetRecyclerViewAdapter(mContext, R.layout.item_recycler_shop_street, list_store);
            recyclerLoadMoreWrapper = new LoadMoreWrapper(shopStreetRecyclerViewAdapter);
            recyclerLoadMoreWrapper.setLoadMoreView(footView);
            recycler_shop_street.setAdapter(recyclerLoadMoreWrapper);
        } else {
            HotSalseAndHotSearchAdapter hotRecyclerViewAdapter = new HotSalseAndHotSearchAdapter(mContext, R.layout.item_one_view_recycler_special_sort, list_hotSearchGoodList);
            hotRecyclerLoadMoreWrapper = new LoadMoreWrapper(hotRecyclerViewAdapter);
            hotRecyclerLoadMoreWrapper.setLoadMoreView(footView);
            recycler_shop_street.setAdapter(hotRecyclerLoadMoreWrapper);
            hotRecyclerViewAdapter.setOnItemClickListener(new HotSalseItemListenner());
        }
    }

    //0是热卖商品，1是热搜商品，2是店铺街
    private void getDifferentData() {
        // A selectType outside 0 to 2 sends no request, so the list stays empty.
        switch (selectType) {
            case 0:
                JsonObject jsonObject = new JsonObject();
                // Every request sends whatever page currentPage holds at that moment. A first load
                // sets it back to 1 in onCreateView.
                jsonObject.addProperty("page", currentPage);
                jsonObject.addProperty("intro", "intro");
                jsonObject.addProperty("cat_id", catId);
                jsonObject.addProperty("sort", "sales_volume");
                String info = new Gson().toJson(jsonObject);
                commonRequest.requestSpeciaSortData(info);
                break;
            case 1:
                JsonObject jsonObjectSearch = new JsonObject();
                jsonObjectSearch.addProperty("page", currentPage);
                // Here catId is sent, encoded, as the search keyword instead of as cat_id.
                jsonObjectSearch.addProperty("keyword", SettingUtiles.getEncodeResult(catId));
                jsonObjectSearch.addProperty("sort", "sales_volume");
                String infoSearch = new Gson().toJson(jsonObjectSearch);
                commonRequest.requestSpeciaSortData(infoSearch);
                break;
            case 2:
                commonRequest.requestStoreList(catId, "2", currentPage);
                break;
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Any other reply code is ignored.
        switch (type) {
            case 304:
                dealHotSalseListResult(json);
                break;
            case 300:
                dealStoreListResult(json);
                break;
        }
    }

    private void dealHotSalseListResult(String json) {
        // allPage is overwritten on every reply, so the last response decides when loading more
        // stops.
        ProductList productList = GsonUtils.parseJSON(json, ProductList.class);
        List<GoodList> goodlist = productList.getGoodlist();
        allPage = productList.getTotalpage();
        // A first load replaces the list and a load-more result appends to it. Once isLoadMore is
        // set to true, every later result appends until the view is created again.
        if (!isLoadMore) {
            list_hotSearchGoodList.clear();
        }
        list_hotSearchGoodList.addAll(goodlist);
        // The wrapper, not the inner adapter, is what the RecyclerView holds, so it must be the
        // one notified.
        hotRecyclerLoadMoreWrapper.notifyDataSetChanged();
        SettingUtiles.setLoadType(list_hotSearchGoodList.size(), tv_load_more, currentPage, allPage);
        LoadMoreListenner loadMoreListenner = new LoadMoreListenner();
        // Clearing and then setting replaces whatever listener was attached; onLoadMoreRequested
        // removed it before requesting, so attaching it only here keeps a single page request in
        // flight.
        hotRecyclerLoadMoreWrapper.setOnLoadMoreListener(null);
        hotRecyclerLoadMoreWrapper.setOnLoadMoreListener(loadMoreListenner);
    }


    /**
     * Same flow as the goods handler, reading totalPage and the store list instead.
     */
    private void dealStoreListResult(String json) {
        StoreListData storeListData = GsonUtils.parseJSON(json, StoreListData.class);
        if (!isLoadMore) {
            list_store.clear();
        }
        allPage = storeListData.getTotalPage();
        List<StoreList> storeList = storeListData.getStoreList();
        list_store.addAll(storeList);
        recyclerLoadMoreWrapper.notifyDataSetChanged();
        SettingUtiles.setLoadType(list_store.size(), tv_load_more, currentPage, allPage);
        LoadMoreListenner loadMoreListenner = new LoadMoreListenner();
        recyclerLoadMoreWrapper.setOnLoadMoreListener(null);
        recyclerLoadMoreWrapper.setOnLoadMoreListener(loadMoreListenner);
    }

    //热卖、热搜商品的点击事件
    class HotSalseItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The click position is used directly as the index into the goods list.
            GoodList goodList = list_hotSearchGoodList.get(position);
            GoodDetailActivity.openGoodDetailActivity(mContext, goodList.getGoodsId(), false, "", false, "");
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    class HotSalseAndHotSearchAdapter extends CommonAdapter<GoodList> {

        public HotSalseAndHotSearchAdapter(Context context, int layoutId, List<GoodList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, GoodList goodList, int position) {
            // A rate of "0%" is shown as "100%", while any other value is shown as given, so "95%"
            // stays "95%".
            String commentRate = "100%";
            if (!"0%".equals(goodList.getCommentRate())) {
                commentRate = goodList.getCommentRate();
            }
            ImageView image_one_good = holder.getView(R.id.image_one_good);
            TextView tv_one_good_name = holder.getView(R.id.tv_one_good_name);
            TextView tv_one_price = holder.getView(R.id.tv_one_price);
            TextView tv_one_delete_price = holder.getView(R.id.tv_one_delete_price);
            TextView tv_one_integral = holder.getView(R.id.tv_one_integral);
            ImageView image_no_integral = holder.getView(R.id.image_no_integral);
            TextView tv_one_comment = holder.getView(R.id.tv_one_comment);
            ImageLoaderManager.getInstance(mContext).displayImage(image_one_good, goodList.getGoodsImage());
            tv_one_good_name.setText(goodList.getGoodsName());
            tv_one_price.setText("￥" + goodList.getPrice());
            // The market price gets the same currency prefix and is passed through
            // setSpannablePrice before display.
            tv_one_delete_price.setText(SettingUtiles.setSpannablePrice("￥" + goodList.getMarketPrice()));
            tv_one_integral.setText("积分:" + goodList.getTbcPrice());
            // setIsHaveIntegral receives the integral value together with both the label and the
            // image view.
            SettingUtiles.setIsHaveIntegral(goodList.getTbcPrice(), tv_one_integral, image_no_integral);
            tv_one_comment.setText(goodList.getCommentNum() + "人评论  " + commentRate + "好评");
        }
    }

    //店铺街的adapter
    class ShopStreetRecyclerViewAdapter extends CommonAdapter<StoreList> {

        public ShopStreetRecyclerViewAdapter(Context context, int layoutId, List<StoreList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final StoreList storeList, int position) {
            RelativeLayout relative_go_shop = holder.getView(R.id.relative_go_shop);
            RelativeLayout relative_shop_good = holder.getView(R.id.relative_shop_good);
            ImageView image_logo = holder.getView(R.id.image_logo);
            TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
            TextView tv_shop_type = holder.getView(R.id.tv_shop_type);
            ImageView image_good1 = holder.getView(R.id.image_good1);
            ImageView image_good2 = holder.getView(R.id.image_good2);
            ImageView image_good3 = holder.getView(R.id.image_good3);
            ImageLoaderManager.getInstance(mContext).displayImage(image_logo, storeList.getShopLogo());
            tv_shop_name.setText(storeList.getRzShopname());
            final List<GoodList> goodList = storeList.getGoodList();
            int size = goodList.size();
            // tv_shop_type is shown only for a store whose ruId is exactly "0".
            if ("0".equals(storeList.getRuId())) {
                tv_shop_type.setVisibility(View.VISIBLE);
            } else {
                tv_shop_type.setVisibility(View.GONE);
            }
            // Tapping the store header opens the store detail page for this ruId.
            ClickViewListenner clickStoreDetailViewListenner = new ClickViewListenner(storeList.getRuId(), 0, "");
            relative_go_shop.setOnClickListener(clickStoreDetailViewListenner);
            // A store with no goods hides the whole goods strip, so its three images are not reset
            // in this case.
            if (size == 0) {
                relative_shop_good.setVisibility(View.GONE);
            } else {
                relative_shop_good.setVisibility(View.VISIBLE);
            }
            // Only the first three goods are ever shown, even when the store has more.
            if (size >= 3) {
                ImageLoaderManager.getInstance(mContext).displayImage(image_good1, goodList.get(0).getGoodsImage());
                ImageLoaderManager.getInstance(mContext).displayImage(image_good2, goodList.get(1).getGoodsImage());
                ImageLoaderManager.getInstance(mContext).displayImage(image_good3, goodList.get(2).getGoodsImage());
                ClickViewListenner clickGoodDetail1ViewListenner = new ClickViewListenner("", 1, goodList.get(0).getGoodsId());
                ClickViewListenner clickGoodDetail2ViewListenner = new ClickViewListenner("", 1, goodList.get(1).getGoodsId());
                ClickViewListenner clickGoodDetail3ViewListenner = new ClickViewListenner("", 1, goodList.get(2).getGoodsId());
                image_good1.setOnClickListener(clickGoodDetail1ViewListenner);
                image_good2.setOnClickListener(clickGoodDetail2ViewListenner);
                image_good3.setOnClickListener(clickGoodDetail3ViewListenner);
            } else if (size == 2) {
                ImageLoaderManager.getInstance(mContext).displayImage(image_good1, goodList.get(0).getGoodsImage());
                ImageLoaderManager.getInstance(mContext).displayImage(image_good2, goodList.get(1).getGoodsImage());
                ClickViewListenner clickGoodDetail1ViewListenner = new ClickViewListenner("", 1, goodList.get(0).getGoodsId());
                ClickViewListenner clickGoodDetail2ViewListenner = new ClickViewListenner("", 1, goodList.get(1).getGoodsId());
                image_good1.setOnClickListener(clickGoodDetail1ViewListenner);
                image_good2.setOnClickListener(clickGoodDetail2ViewListenner);
                // Row views are reused while scrolling, so an unused slot is emptied and its
                // listener removed; otherwise a previous store's image and click target would
                // remain.
                image_good3.setImageDrawable(null);
                image_good3.setOnClickListener(null);
            } else if (size == 1) {
                // With one good, only the first slot is filled and the other two are cleared for
                // the same reuse reason.
                ImageLoaderManager.getInstance(mContext).displayImage(image_good1, goodList.get(0).getGoodsImage());
                ClickViewListenner clickGoodDetail1ViewListenner = new ClickViewListenner("", 1, goodList.get(0).getGoodsId());
                image_good1.setOnClickListener(clickGoodDetail1ViewListenner);
                image_good2.setImageDrawable(null);
                image_good2.setOnClickListener(null);
                image_good3.setImageDrawable(null);
                image_good3.setOnClickListener(null);
            }
        }
    }

    //店铺街点击事件
    class ClickViewListenner implements View.OnClickListener {
        private String storeId;
        private int type;//0是店铺，1是商品
        private String goodId;

        /**
         * One class serves both targets; the id that the chosen type does not use is passed as an
         * empty string.
         */
        public ClickViewListenner(String storeId, int type, String goodId) {
            this.storeId = storeId;
            this.type = type;
            this.goodId = goodId;
        }

        @Override
        public void onClick(View v) {
            // Type 0 opens the store detail by storeId, type 1 opens the goods detail by goodId,
            // and any other value does nothing.
            switch (type) {
                case 0:
                    StoreDetailActivity.openStoreDetailActivity(mContext, storeId, false);
                    break;
                case 1:
                    GoodDetailActivity.openGoodDetailActivity(mContext, goodId, false, "", false, "");
                    break;
            }
        }
    }

    //去加载更多
    class LoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Another page is requested, and the counter advanced, only while pages remain. With
            // allPage 3 and currentPage 3, only the "complete" text is shown and no request is
            // sent.
            if (currentPage < allPage) {
                // The wrapper asks for no further page until this one's result attaches the
                // listener again.
                (selectType == 2 ? recyclerLoadMoreWrapper : hotRecyclerLoadMoreWrapper).setOnLoadMoreListener(null);
                // With allPage 3 and currentPage 1, the counter becomes 2, isLoadMore turns on so
                // the reply is appended, the footer shows the loading text and page 2 is
                // requested.
                currentPage++;
                isLoadMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                getDifferentData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
