/*
 * Shows a paged, sortable product list for a category, search or shop, driven by one mutable
 * SpecificSortInfo query that setArgumentData must supply before the view is created. Every
 * request serializes the whole query to JSON for the presenter's initSpecialData, so a field set
 * by one action stays in later requests. Sort taps, the price toggle and refreshData all reset to
 * page 1 and clear isLoadMore, while onLoadMoreRequested advances the page and sets it. The
 * updataUI callback then reads the presenter's ProductList and either replaces or appends to
 * list_good, and re-arms paging.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.adapter.RecyclerAdapterMoreItemSpecialSort;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.presenter.PresenterFragmentDetailClassfication;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.FragmentDetailClassficationViewInterface;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FragmentDetailClassfication extends BasePermisionFragment implements View.OnClickListener,
        FragmentDetailClassficationViewInterface, LoadMoreWrapper.OnLoadMoreListener, GetShareArgumentUtile.ShareArgumentInterface {
    private View layout;
    private Context mContext;
    private RelativeLayout relative_classfication_title;
    private ImageView image_back;
    private RelativeLayout relative_search;
    private TextView edit_search_content;
    private ImageView image_share;
    //为了区分是不是从特色中国-农产品点击的条目
    private boolean fromSpecialChina;
    private TextView tv_city_name;

    private RelativeLayout relative_price;
    private TextView tv_price;
    private ImageView image_down;
    private ImageView image_up;
    private TextView tv_synthesise;
    private TextView tv_sales_volume;
    private TextView tv_new_product;
    private TextView tv_screening;
    private RelativeLayout relative_change_shop;
    private ImageView image_change_type_shop;
    private RecyclerView recycler_class_good;
    private ImageView image_change_type;
    private RecyclerAdapterMoreItemSpecialSort recyclerAdapterMoreItemSpecialSort;
    /**
     * Backing list shared with the item adapter; updataUI clears it for a fresh query or appends
     * to it for a further page.
     */
    private ArrayList<GoodList> list_good = new ArrayList<>();

    /**
     * Outermost adapter of the chain LoadMoreWrapper → EmptyWrapper → item adapter, so change
     * notifications go to this object rather than to the inner adapter.
     */
    private LoadMoreWrapper mRecyclerLoadMoreWrapper;
    private TextView tv_load_more;

    private PresenterFragmentDetailClassfication mPresenterDetailClassfication;
    /**
     * Single query object whose current filter, sort, order and page are sent on every request,
     * e.g. a cat_id set by refreshData is kept when the user later taps a sort tab.
     */
    private SpecificSortInfo mSpecificSortInfo;
    //控制价格的状态
    private int priceStae = -1;
    //是不是加载更多
    private boolean isLoadMore;
    //当前的页数
    private int currentPage = 1;
    //1 条目的形式展示    2 为按照网格形式展示    默认1
    private int goodViewType = 1;
    //总页数
    private int allpage;
    //分享
    private ShareUtile shareUtile;
    /**
     * Created on the first share tap and reused for later taps.
     */
    private GetShareArgumentUtile shareArgumentUtile;

    /**
     * Must run before onCreateView, since onCreateView and initUI read mSpecificSortInfo at once;
     * only the reference is kept, so later setters here change the caller's object too.
     */
    public void setArgumentData(SpecificSortInfo mSpecificSortInfo) {
        Log.e("setArgumentData", "setArgumentData");
        this.mSpecificSortInfo = mSpecificSortInfo;
    }

    /**
     * Returns an instance with no arguments bundle, so the query arrives only through
     * setArgumentData.
     */
    public static FragmentDetailClassfication getFragment() {
        FragmentDetailClassfication fragmentDetailClassfication = new FragmentDetailClassfication();
        return fragmentDetailClassfication;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the presenter, adapters, settings and activity launches used below.
        mContext = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_detail_classfication, container, false);
        mPresenterDetailClassfication = new PresenterFragmentDetailClassfication(mContext, this);
        initUI();
        setUI();
        // Runs after initUI and setUI, so the views are bound before the presenter gets the query.
        mPresenterDetailClassfication.setDifferentUI(mSpecificSortInfo);
        fromSpecialChina = mSpecificSortInfo.isFromSpecialChina();
        // The special-China path forces a sales-volume sort, shows the city label and share icon,
        // and hides search and the layout toggle. A non-empty incoming city name is saved together
        // with its cat_id, which the share link reads later. The label reads back from settings,
        // so an empty incoming name shows the last saved city.
        if (fromSpecialChina) {
            initTextViewState();
            tv_sales_volume.setSelected(true);
            mSpecificSortInfo.setSort("sales_volume");
            tv_city_name.setVisibility(View.VISIBLE);
            image_share.setVisibility(View.VISIBLE);
            relative_search.setVisibility(View.GONE);
            image_change_type.setVisibility(View.GONE);
            image_share.setOnClickListener(this);
            String cityName = mSpecificSortInfo.getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                SettingUtiles.setCityName(mContext, cityName);
                SettingUtiles.setCityCatId(mContext, mSpecificSortInfo.getCat_id());
            }
            tv_city_name.setText(SettingUtiles.getCityName(mContext));
        }
        // The first request always asks for page 1.
        mSpecificSortInfo.setPage(currentPage);
        mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
        return layout;
    }

    /**
     * Applies a filter selection to the held query, keeping its sort and order. Any empty field is
     * blanked, so an earlier filter does not linger. Page 1 with isLoadMore false makes updataUI
     * replace the list.
     */
    public void refreshData(SpecificSortInfo mSpecificSortInfo) {
        currentPage = 1;
        isLoadMore = false;
        String cat_id = mSpecificSortInfo.getCat_id();
        String brand_id = mSpecificSortInfo.getBrand_id();
        String spec_id = mSpecificSortInfo.getSpec_id();
        String price_min = mSpecificSortInfo.getPrice_min();
        String price_max = mSpecificSortInfo.getPrice_max();
        if (!TextUtils.isEmpty(cat_id)) {
            this.mSpecificSortInfo.setCat_id(cat_id);
        } else {
            this.mSpecificSortInfo.setCat_id("");
        }
        if (!TextUtils.isEmpty(brand_id)) {
            this.mSpecificSortInfo.setBrand_id(brand_id);
        } else {
            this.mSpecificSortInfo.setBrand_id("");
        }
        if (!TextUtils.isEmpty(spec_id)) {
            this.mSpecificSortInfo.setSpec_id(spec_id);
        } else {
            this.mSpecificSortInfo.setSpec_id("");
        }
        //价格区间两端都有值时才生效
        if (!TextUtils.isEmpty(price_min) && !TextUtils.isEmpty(price_max)) {
            this.mSpecificSortInfo.setPrice_min(price_min);
            this.mSpecificSortInfo.setPrice_max(price_max);
        } else {
            this.mSpecificSortInfo.setPrice_min("");
            this.mSpecificSortInfo.setPrice_max("");
        }
        // Copied without an emptiness check, unlike the fields above.
        this.mSpecificSortInfo.setIsself(mSpecificSortInfo.getIsself());
        this.mSpecificSortInfo.setPage(currentPage);
        mPresenterDetailClassfication.initSpecialData(new Gson().toJson(this.mSpecificSortInfo));
    }

    /**
     * Binds the sort bar and list views and builds the adapter chain. EmptyWrapper shows
     * layout_no_data when there are no items. The load-more footer starts hidden until a further
     * page is requested.
     */
    private void initUI() {
        //顶部
        relative_classfication_title = (RelativeLayout) layout.findViewById(R.id.relative_classfication_title);
        tv_city_name = (TextView) layout.findViewById(R.id.tv_city_name);
        image_share = (ImageView) layout.findViewById(R.id.image_share);
        image_change_type = (ImageView) layout.findViewById(R.id.image_change_type);
        //        排序模块
        tv_synthesise = (TextView) layout.findViewById(R.id.tv_synthesise);
        tv_sales_volume = (TextView) layout.findViewById(R.id.tv_sales_volume);
        tv_new_product = (TextView) layout.findViewById(R.id.tv_new_product);
        relative_price = (RelativeLayout) layout.findViewById(R.id.relative_price);
        tv_price = (TextView) layout.findViewById(R.id.tv_price);
        image_down = (ImageView) layout.findViewById(R.id.image_down);
        image_up = (ImageView) layout.findViewById(R.id.image_up);
        tv_screening = (TextView) layout.findViewById(R.id.tv_screening);
        //        改变商品类型模块
        relative_change_shop = (RelativeLayout) layout.findViewById(R.id.relative_change_shop);
        image_change_type_shop = (ImageView) layout.findViewById(R.id.image_change_type_shop);
        //        商品模块的初始化
        recycler_class_good = (RecyclerView) layout.findViewById(R.id.recycler_class_good);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_class_good.setLayoutManager(linearLayoutManager);
        // Reads the query here, so setArgumentData must already have run.
        recyclerAdapterMoreItemSpecialSort = new RecyclerAdapterMoreItemSpecialSort(mContext, mSpecificSortInfo.isFromSpecialChina());
        recyclerAdapterMoreItemSpecialSort.setData(list_good);
        EmptyWrapper<Object> objectEmptyWrapper = new EmptyWrapper<>(recyclerAdapterMoreItemSpecialSort);
        objectEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        mRecyclerLoadMoreWrapper = new LoadMoreWrapper(objectEmptyWrapper);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setVisibility(View.GONE);
        mRecyclerLoadMoreWrapper.setLoadMoreView(footView);
        // Starts in list mode, matching the LinearLayoutManager set above.
        recyclerAdapterMoreItemSpecialSort.setViewType(goodViewType);
        recycler_class_good.setAdapter(mRecyclerLoadMoreWrapper);
    }

    /**
     * Called only from isFromShop(false); image_back and relative_search are bound nowhere else.
     */
    private void initTitleModuleUI() {
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        relative_search = (RelativeLayout) layout.findViewById(R.id.relative_search);
        edit_search_content = (TextView) layout.findViewById(R.id.edit_search_content);
        // Disabled so a tap reaches relative_search's listener, which opens SearchActivity instead
        // of editing the text in place.
        edit_search_content.setEnabled(false);
        image_back.setOnClickListener(this);
        relative_search.setOnClickListener(this);
        image_change_type.setOnClickListener(this);
        String searchKeyWord = mSpecificSortInfo.getSearchKeyWord();
        if (TextUtils.isEmpty(searchKeyWord)) {
            edit_search_content.setText("搜索要查询的商品");
        } else {
            edit_search_content.setText(searchKeyWord);
        }
    }

    /**
     * Only the sort controls present in every mode are wired here; tv_new_product, tv_screening
     * and relative_change_shop get listeners in isFromShop.
     */
    private void setUI() {
        tv_synthesise.setOnClickListener(this);
        tv_sales_volume.setOnClickListener(this);
        relative_price.setOnClickListener(this);
    }

    /**
     * Clears every sort highlight, then restores the price arrow from priceStae: 0 lights the up
     * arrow, 1 the down arrow, and -1 leaves price unlit. Callers select their own tab afterwards.
     */
    private void initTextViewState() {
        tv_synthesise.setSelected(false);
        tv_sales_volume.setSelected(false);
        tv_new_product.setSelected(false);
        tv_price.setSelected(false);
        image_down.setSelected(false);
        image_up.setSelected(false);
        if (priceStae == 0) {
            tv_price.setSelected(true);
            image_up.setSelected(true);
        } else if (priceStae == 1) {
            tv_price.setSelected(true);
            image_down.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every sort or price tap resets to page 1 and clears isLoadMore, so the response replaces
        // the shown list.
        switch (v.getId()) {
            case R.id.image_share:
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(mContext, "agriculturelist02");
                break;
            case R.id.image_back:
                getActivity().finish();
                break;
            case R.id.relative_search:
                SearchActivity.openSearchActivityNoResult(mContext, 0, mSpecificSortInfo.getRu_id(), mSpecificSortInfo.getSearchKeyWord());
                break;
            // priceStae cycles through -1, 0 and 1. From -1, the first tap gives 0 (asc), the next
            // gives 1 (desc), and the next gives 2, which wraps to 0 (asc). The other sort tabs
            // reset it to -1, so the next price tap starts again at asc.
            case R.id.relative_price:
                isLoadMore = false;
                currentPage = 1;
                priceStae++;
                if (priceStae >= 2) {
                    priceStae = 0;
                }
                if (priceStae == 0) {
                    mSpecificSortInfo.setOrder("asc");
                } else {
                    mSpecificSortInfo.setOrder("desc");
                }
                mSpecificSortInfo.setSort("shop_price");
                mSpecificSortInfo.setPage(currentPage);
                mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
                initTextViewState();
                break;
            // Client-side switch only: it swaps the layout manager and adapter view type and
            // rebinds all rows through the outer wrapper, without a new request.
            case R.id.image_change_type:
            case R.id.relative_change_shop:
                if (goodViewType == 1) {
                    goodViewType = 2;
                    image_change_type.setSelected(true);
                    image_change_type_shop.setSelected(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                    recycler_class_good.setLayoutManager(gridLayoutManager);
                } else {
                    goodViewType = 1;
                    image_change_type.setSelected(false);
                    image_change_type_shop.setSelected(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    recycler_class_good.setLayoutManager(linearLayoutManager);
                }
                recyclerAdapterMoreItemSpecialSort.setViewType(goodViewType);
                mRecyclerLoadMoreWrapper.notifyDataSetChanged();
                break;
            case R.id.tv_synthesise:
                isLoadMore = false;
                currentPage = 1;
                priceStae = -1;
                initTextViewState();
                tv_synthesise.setSelected(true);
                // The default sort is by goods_id, and an empty order is sent.
                mSpecificSortInfo.setSort("goods_id");
                mSpecificSortInfo.setOrder("");
                mSpecificSortInfo.setPage(currentPage);
                mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
                break;
            case R.id.tv_sales_volume:
                isLoadMore = false;
                currentPage = 1;
                priceStae = -1;
                initTextViewState();
                tv_sales_volume.setSelected(true);
                mSpecificSortInfo.setSort("sales_volume");
                mSpecificSortInfo.setOrder("");
                mSpecificSortInfo.setPage(currentPage);
                mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
                break;
            case R.id.tv_new_product:
                isLoadMore = false;
                currentPage = 1;
                priceStae = -1;
                initTextViewState();
                tv_new_product.setSelected(true);
                mSpecificSortInfo.setSort("last_update");
                mSpecificSortInfo.setOrder("");
                mSpecificSortInfo.setPage(currentPage);
                mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
                break;
            case R.id.tv_screening:
                // Casts the host to DetailClassificationActivity and opens its drawer from the end
                // edge, where the filter choices later come back through refreshData.
                DetailClassificationActivity activity = (DetailClassificationActivity) getActivity();
                activity.mDrawerLayout.openDrawer(GravityCompat.END);
                break;
        }
    }

    /**
     * Both modes preselect the default sort tab. Shop mode hides the title bar and filter button
     * and shows the new-product tab and layout toggle in the sort bar. Otherwise it shows and
     * binds the title bar and the filter button.
     */
    @Override
    public void isFromShop(boolean isFromShop) {
        tv_synthesise.setSelected(true);
        if (isFromShop) {
            relative_classfication_title.setVisibility(View.GONE);
            tv_screening.setVisibility(View.GONE);
            tv_new_product.setVisibility(View.VISIBLE);
            relative_change_shop.setVisibility(View.VISIBLE);
            tv_new_product.setOnClickListener(this);
            relative_change_shop.setOnClickListener(this);
        } else {
            relative_classfication_title.setVisibility(View.VISIBLE);
            initTitleModuleUI();
            tv_screening.setVisibility(View.VISIBLE);
            tv_new_product.setVisibility(View.GONE);
            relative_change_shop.setVisibility(View.GONE);
            tv_screening.setOnClickListener(this);
        }
    }

    /**
     * Re-attaching the listener restores paging, which onLoadMoreRequested detaches while a page
     * request is pending.
     */
    @Override
    public void updataUI() {
        tv_load_more.setVisibility(View.GONE);
        mRecyclerLoadMoreWrapper.setOnLoadMoreListener(null);
        mRecyclerLoadMoreWrapper.setOnLoadMoreListener(this);
        if (!isLoadMore) {
            list_good.clear();
        }
        ProductList mProductList = mPresenterDetailClassfication.getProductList();
        if (mProductList != null) {
            // The page count is refreshed on each response and bounds onLoadMoreRequested.
            allpage = mProductList.getTotalpage();
            List<GoodList> goodlist = mProductList.getGoodlist();
            list_good.addAll(goodlist);
            recyclerAdapterMoreItemSpecialSort.setData(list_good);
            mRecyclerLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The page number is advanced before the check. Example: with allpage 3 and page 3 shown, a
     * trigger makes currentPage 4, which exceeds 3, so no request is sent and the footer stays
     * hidden.
     */
    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        if (currentPage <= allpage) {
            tv_load_more.setVisibility(View.VISIBLE);
            isLoadMore = true;
            // Detached until updataUI runs, so further scroll triggers cannot send duplicate
            // requests for the same page.
            mRecyclerLoadMoreWrapper.setOnLoadMoreListener(null);
            // The footer text appears only in list mode; grid mode leaves it blank.
            if (goodViewType == 1) {
                tv_load_more.setText(R.string.tv_load_more_common);
            } else {
                tv_load_more.setText("");
            }
            mSpecificSortInfo.setPage(currentPage);
            mPresenterDetailClassfication.initSpecialData(new Gson().toJson(mSpecificSortInfo));
        }
    }

    /**
     * Callback from GetShareArgumentUtile after a share tap. The saved city cat_id is appended to
     * the content URL as "&id=", and the saved city name is appended to the title, e.g. title "T"
     * and city "X" give "TX".
     */
    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        if (shareUtile == null) {
            shareUtile = new ShareUtile(mContext, image_back);
        }
        shareUtile.openShare(imageUrl, contentUrl+ "&id=" + SettingUtiles.getCityCatId(mContext), content, title + SettingUtiles.getCityName(mContext));
    }
}
