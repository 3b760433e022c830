/*
 * Lists stores for a category and type, fetching pages through GetCommonRequest, which calls back
 * into getCommonRequestData with the raw JSON. setArgument stores the category, type and paging
 * reset. onCreateView then sends the page-1 request using those values. Each store-list reply
 * replaces or appends rows, updates the page total, and registers LoadMoreListenner to fetch the
 * next page. Each row shows the store logo and name, a tag for stores whose ru id is "0", and up
 * to three goods thumbnails. Tapping the store area opens the store detail, and tapping a
 * thumbnail opens that good's detail.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.model.store_street.StoreList;
import com.branobex.gxw520.model.store_street.StoreListData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表界面
 */
public class FragmentShopStreet extends Fragment implements GetCommonDataJsonListenner {
    private View layout;
    private RecyclerView recycler_shop_street;
    private LoadMoreWrapper recyclerLoadMoreWrapper;
    private ArrayList<StoreList> list_store = new ArrayList<>();
    private GetCommonRequest commonRequest;

    /**
     * 类型
     */
    private int type = 2;

    private Context mContext;
    private int currentPage = 1;
    private int allPage;
    private TextView tv_load_more;

    /**
     * 是否属于加载更多
     */
    private boolean isLoadMore;
    private String catId;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * The first request in onCreateView and every load-more request read catId and type from here.
     * Calling this before the view is created decides the first page, and calling it later only
     * affects subsequent load-more requests.
     */
    public void setArgument(String catId, int type) {
        this.catId = catId;
        this.type = type;
        this.currentPage=1;
        this.isLoadMore=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the order fragment, the layout, request helper and adapters are rebuilt on every
        // view creation, and page 1 is requested again each time.
        layout = inflater.inflate(R.layout.fragment_shop_street, container, false);
        commonRequest = new GetCommonRequest(mContext, this);
        initUI();
        currentPage = 1;
        isLoadMore = false;
        commonRequest.requestStoreList(catId, "" + type, currentPage);
        return layout;
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        recycler_shop_street = (RecyclerView) layout.findViewById(R.id.recycler_shop_street);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_shop_street.setLayoutManager(linearLayoutManager);
        ShopStreetRecyclerViewAdapter shopStreetRecyclerViewAdapter = new ShopStreetRecyclerViewAdapter(mContext,
                R.layout.item_recycler_shop_street, list_store);
        recyclerLoadMoreWrapper = new LoadMoreWrapper(shopStreetRecyclerViewAdapter);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer starts hidden so no load text shows before the first reply.
        tv_load_more.setVisibility(View.GONE);
        recyclerLoadMoreWrapper.setLoadMoreView(footView);
        recycler_shop_street.setAdapter(recyclerLoadMoreWrapper);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // This type is the callback's request code, not the store-list type field it shadows. Only
        // code 300 is handled, so replies with any other code are ignored.
        switch (type) {
            case 300://商家列表
                dealStoreListResult(json);
                break;
        }
    }

    /**
     * 处理商家列表数据
     */
    private void dealStoreListResult(String json) {
        StoreListData storeListData = GsonUtils.parseJSON(json, StoreListData.class);
        // When isLoadMore is false the reply is page 1, so the old rows are dropped; otherwise the
        // new rows are appended after them.
        if (!isLoadMore) {
            list_store.clear();
        }
        // The server's totalPage is used as the page count directly, with no computation from a
        // row count.
        allPage = storeListData.getTotalPage();
        List<StoreList> storeList = storeListData.getStoreList();
        list_store.addAll(storeList);
        recyclerLoadMoreWrapper.notifyDataSetChanged();

        SettingUtiles.setLoadType(list_store.size(), tv_load_more, currentPage, allPage);
        // A fresh listener is set after each reply, so load-more only becomes active once the
        // first page has arrived.
        LoadMoreListenner loadMoreListenner = new LoadMoreListenner();
        recyclerLoadMoreWrapper.setOnLoadMoreListener(loadMoreListenner);

    }

    /**
     * 分页加载监听器
     */
    class LoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // currentPage is increased only while pages remain. Past the last page the footer
            // only changes to the complete text.
            if (currentPage < allPage) {
                currentPage++;
                isLoadMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                commonRequest.requestStoreList(catId, "" + type, currentPage);
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }

    /**
     * 店铺列表的适配器
     */
    class ShopStreetRecyclerViewAdapter extends CommonAdapter<StoreList> {

        public ShopStreetRecyclerViewAdapter(Context context, int layoutId, List<StoreList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, StoreList storeList, int position) {
            RelativeLayout relative_go_shop = holder.getView(R.id.relative_go_shop);
            RelativeLayout relative_shop_good = holder.getView(R.id.relative_shop_good);
            ImageView image_logo = holder.getView(R.id.image_logo);
            TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
            TextView tv_shop_type = holder.getView(R.id.tv_shop_type);


            ImageView image_good1 = holder.getView(R.id.image_good1);
            ImageView image_good2 = holder.getView(R.id.image_good2);
            ImageView image_good3 = holder.getView(R.id.image_good3);

            // The type tag is shown only when the ru id is the string "0". The else branch hides
            // it again, because a recycled row may have shown it for an earlier store.
            if ("0".equals(storeList.getRuId())) {
                tv_shop_type.setVisibility(View.VISIBLE);
            } else {
                tv_shop_type.setVisibility(View.GONE);
            }

            ImageLoaderManager.getInstance(mContext).displayImage(image_logo, storeList.getShopLogo());
            tv_shop_name.setText(storeList.getRzShopname());

            List<GoodList> goodList = storeList.getGoodList();
            int size = goodList.size();
            // Listener type 0 opens the store detail with this ru id; the goods id is unused in
            // that case.
            ClickViewListenner clickStoreDetailViewListenner = new ClickViewListenner(storeList.getRuId(), 0, "");
            relative_go_shop.setOnClickListener(clickStoreDetailViewListenner);
            // The goods strip is hidden when the store has no goods, and its thumbnails are then
            // left as they were.
            if (size == 0) {
                relative_shop_good.setVisibility(View.GONE);
            } else {
                relative_shop_good.setVisibility(View.VISIBLE);
            }
            // Only the first three goods are shown, so any goods past the third are ignored.
            if (size >= 3) {//至少3个商品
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
                // The unused slots are cleared of image and click handler, because a recycled row
                // may still hold a previous store's goods. With size 2 only the third slot is
                // cleared, and with size 1 the second and third are.
                image_good3.setImageDrawable(null);
                image_good3.setOnClickListener(null);
            } else if (size == 1) {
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

    /**
     * 点击进入店铺详情或商品详情
     */
    class ClickViewListenner implements View.OnClickListener{

        private String storeId;
        /**
         * The click target kind (0 store, 1 good), separate from the fragment's store-list type
         * field of the same name.
         */
        private int type;
        private String goodId;

        public ClickViewListenner(String storeId, int type, String goodId){
            this.storeId=storeId;
            this.type=type;
            this.goodId=goodId;
        }

        @Override
        public void onClick(View v) {
            // Any type other than 0 or 1 makes the click do nothing.
            switch (type){
                case 0:
                    StoreDetailActivity.openStoreDetailActivity(mContext,storeId,false);
                    break;
                case 1:
                    GoodDetailActivity.openGoodDetailActivity(mContext,goodId,false,"",false,"");
                    break;
            }
        }
    }
}
