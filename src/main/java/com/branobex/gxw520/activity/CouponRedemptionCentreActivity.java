/*
 * Builds a coupon-centre screen whose outer pull-to-refresh list has pulling disabled and an empty
 * adapter, so all visible content lives in three header views: a banner, a nested coupon list and
 * a recommended-goods grid. onCreate sets up the views and then requests the coupon list. Only the
 * coupon response triggers the first recommendations request, which goes through commonRequest and
 * returns via getCommonRequestData. Scrolling to the last item requests further recommendation
 * pages until allPage is reached. A result for request code 999 while logged in resets paging and
 * reloads everything.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.BannerViewHolder;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.GridViewRecommendAdapter;
import com.branobex.gxw520.adapter.ListViewCouponseAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.mycoupons.AllBonusList;
import com.branobex.gxw520.model.mycoupons.AllCouponsData;
import com.branobex.gxw520.model.mycoupons.NewRegisterBonus;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class CouponRedemptionCentreActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface, GetCommonDataJsonListenner {

    private ImageView image_back;
    private TextView tv_title;
    private ImageView image_share;
    private PullToRefreshListView pullToRefresh_couponse;
    private ListView mListView;
    private TextView tv_load_more;
    private MZBannerView mz_banner;
    private RelativeLayout relative_my_couponse;
    private GetShareArgumentUtile shareArgumentUtile;
    private ListView4ScrollView listview_couponse;
    private GridView4ScrollView gridView_recommend;

    /**
     * One-based recommendation page sent with each request; the scroll listener increments it
     * before comparing it with allPage.
     */
    private int currentPage = 1;
    /**
     * The total number of recommend pages from the last response. It is 0 until the first one
     * arrives, so scrolling to the end before then neither requests nor advances a page.
     */
    private int allPage;
    /**
     * Handed to the coupon adapter once in initHeader2; responses clear and refill this same
     * object in place and then call notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<AllBonusList> list_couponse = new ArrayList<AllBonusList>();
    private ArrayList<GoodList> list_recommend = new ArrayList<GoodList>();
    private ArrayList<String> list_banner = new ArrayList<String>();
    //商品推荐
    private GetCommonRequest commonRequest;
    private TextView tv_recommend_title;
    private GridViewRecommendAdapter gridViewRecommendAdapter;
    private ListViewCouponseAdapter allBonusListAdapter;
    private int userId;
    private Context mContext;
    /**
     * Once set true by the scroll listener, later recommendation responses are appended instead of
     * replacing the grid; only onActivityResult sets it back to false.
     */
    private boolean isLoadMore;
    /**
     * Passed as the last argument of the coupon request.
     */
    private boolean isShowDialog = true;


    /**
     * 跳转到领券中心activity
     *
     * @param mContext
     */
    public static void openCouponRedemptionCentreActivity(Context mContext) {
        Intent intent = new Intent(mContext, CouponRedemptionCentreActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_redemption_centre);

        commonRequest = new GetCommonRequest(this, this);
        mContext = this;

        //初始化UI
        initAllUI();
        //设置UI
        setUI();
        //请求优惠券列表
        getBonusListData();
    }

    /**
     * 请求优惠券列表
     */
    private void getBonusListData() {
        userId = SettingUtiles.getUserId(this);

        JsonObject jsonObject = new JsonObject();
        // Coupons are fetched in one request of page size 150 with no further paging, unlike the
        // recommendations.
        jsonObject.addProperty("pageSize", 150);
        jsonObject.addProperty("user_id", userId);
        String info = new Gson().toJson(jsonObject);

        ApiClient.request_all_couponse(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                //优惠券列表
                list_couponse.clear();
                AllCouponsData allCouponsData = GsonUtils.parseJSON(json, AllCouponsData.class);
                List<AllBonusList> bonusList = allCouponsData.getBonusList();
                list_couponse.addAll(bonusList);
                allBonusListAdapter.notifyDataSetChanged();
                //新用户红包
                NewRegisterBonus newRegisterBonus = allCouponsData.getNewRegisterBonus();
                // The check uses "1".equals, so a null or any other value hides the banner.
                String show = newRegisterBonus.getShow();//是否显示此红包 0：不显示 1：显示
                // Because the list is cleared and gets at most one picture, setBannerData sees a
                // size of 1, hides the indicator and does not start autoplay.
                list_banner.clear();
                if ("1".equals(show)) {
                    mz_banner.setVisibility(View.VISIBLE);
                    list_banner.add(newRegisterBonus.getPic()); //红包图片
                    //设置无线轮播圈的数据
                    setBannerData();
                } else {
                    mz_banner.setVisibility(View.GONE);
                }

                //请求推荐商品
                initRecommendData();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, isShowDialog);
    }

    //------------------------------------------------商品推荐--------------------------------------------

    private void initRecommendData() {
        //请求推荐商品，按销量排序
        commonRequest.requestRecommend(currentPage, "index", "sales_volume", false);
    }

    /**
     * 初始化所有UI
     */
    private void initAllUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        RelativeLayout relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
        relative_message_popup.setVisibility(View.VISIBLE);
        relative_my_couponse = (RelativeLayout) findViewById(R.id.relative_my_couponse);
        relative_my_couponse.setVisibility(View.VISIBLE);
        image_share = (ImageView) findViewById(R.id.image_share);
        View rl_right = findViewById(R.id.image_more);
        rl_right.setVisibility(View.GONE);

        pullToRefresh_couponse = (PullToRefreshListView) findViewById(R.id.pullToRefresh_couponse);
        // With pulling disabled, the only paging trigger is the last-item-visible listener set in
        // setUI.
        pullToRefresh_couponse.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_couponse.getRefreshableView();
        initHeader1();
        initHeader2();
        initHeader3();
    }

    /**
     * 初始化 第一个 header,轮播图
     */
    private void initHeader1() {
        View header1_layout = getLayoutInflater().inflate(R.layout.header1_couponse_listview, null);
        mz_banner = (MZBannerView) header1_layout.findViewById(R.id.mz_banner);
        mz_banner.setIndicatorRes(R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        mz_banner.setDelayedTime(5000);
        // Headers appear in the order they are added, so the banner must be added before the
        // coupon list and the grid.
        mListView.addHeaderView(header1_layout);
    }

    /**
     *  初始化 第二个header，优惠券列表
     */
    private void initHeader2() {
        View header2_layout = getLayoutInflater().inflate(R.layout.header_listview, null);
        listview_couponse = (ListView4ScrollView) header2_layout.findViewById(R.id.listview_header);

        //加载footview
        View footView = getLayoutInflater().inflate(R.layout.layout_foot_load_next_page, null);
        // The footer is added before setAdapter, as older ListView versions require.
        listview_couponse.addFooterView(footView);
        //优惠券列表
        allBonusListAdapter = new ListViewCouponseAdapter(mContext, R.layout.item_listview_bonus_center, listview_couponse);
        allBonusListAdapter.setArrayListData(list_couponse);
        listview_couponse.setAdapter(allBonusListAdapter);

        mListView.addHeaderView(header2_layout);

    }

    /**
     * 初始化 第三个 header ,商品推荐
     */
    private void initHeader3() {
        View header3_layout = getLayoutInflater().inflate(R.layout.header3_couponse_recomend, null);
        tv_recommend_title = (TextView) header3_layout.findViewById(R.id.tv_recommend_title);
        // getCommonRequestData makes this title visible, together with the load-more footer, when
        // the first response of type 301 arrives.
        tv_recommend_title.setVisibility(View.GONE);//请求了网络才让显示
        gridView_recommend = (GridView4ScrollView) header3_layout.findViewById(R.id.gridView);

        gridViewRecommendAdapter = new GridViewRecommendAdapter(this, R.layout.item_couponse_exclusive_recommended_listview, gridView_recommend);
        gridViewRecommendAdapter.setArrayListData(list_recommend);
        gridView_recommend.setAdapter(gridViewRecommendAdapter);
        mListView.addHeaderView(header3_layout);

    }

    /**
     * 设置无线轮播圈的数据
     */
    private void setBannerData() {
        // With zero or one page, the indicator is hidden.
        if (list_banner.size() <= 1) {
            mz_banner.setIndicatorVisible(false);
        } else {
            mz_banner.setIndicatorVisible(true);
        }
        // The holder receives the same list_banner object that is passed as the page data.
        mz_banner.setPages(list_banner, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder(CouponRedemptionCentreActivity.this, list_banner, mz_banner);
            }
        });

        // Autoplay starts only with more than one page; onResume repeats this check so that it
        // never starts a single picture.
        if (list_banner.size() > 1) {
            mz_banner.start();
        }
    }

    /**
     * 返回到该页后,banner图恢复轮播
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (list_banner.size() > 1) {
            mz_banner.start();
        }
    }

    /**
     * 跳转到其他页后,banner图停止轮播
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here is balanced by the conditional start in onResume.
        mz_banner.pause();
    }

    /**
     * 设置UI
     */
    private void setUI() {
        image_back.setOnClickListener(this);
        relative_my_couponse.setOnClickListener(this);
        image_share.setOnClickListener(this);
        tv_title.setText("领券中心");

        //设置上拉加载数据
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // Hidden until the first recommendation response, so the outer list shows no load-more
        // text before there is anything to page.
        tv_load_more.setVisibility(View.GONE);
        tv_load_more.setOnClickListener(this);
        mListView.addFooterView(footView);

        //外层listview的内容都在header中，自身只设置空适配器
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        // The adapter only makes the headers and footer render; it supplies no rows of its own.
        mListView.setAdapter(emptyListViewAdapter);

        //滑到底部时加载更多推荐商品

        pullToRefresh_couponse.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // allPage is 0 until a recommendation response arrives, so early triggers neither
                // change the page nor send a request.
                if (allPage == 0) {
                    return;
                }
                // Example: allPage 3 and currentPage 3 give 4, which fails the check, so only the
                // "complete" text is set; each further trigger keeps increasing currentPage past
                // allPage without sending a request.
                currentPage++;
                if (currentPage <= allPage) {
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initRecommendData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                // The listener is registered again on every click; the share data returns through
                // getShareArgument.
                shareArgumentUtile.setGetShareArgumentListenner(this);
                // "getBonus" is passed to GetShareArgumentUtile as the kind of share data to
                // fetch.
                shareArgumentUtile.getShareArgument(this, "getBonus");
                break;
            case R.id.image_back://返回
                finish();
                break;
            case R.id.relative_my_couponse://优惠券
                // A logged-out user is sent to login instead of the coupon list.
                if (!SettingUtiles.getIsAlreadyLogin(this)) {
                    LoginInterfaceActivity.openLoginActivity(this, null);
                } else {
                    MyCouponsActivity.openMyCouponseActivity(this);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        ShareUtile shareUtile = null;
        if (shareUtile == null) {
            // A ShareUtile anchored to image_back is created on each call; note that openShare
            // takes content before title.
            shareUtile = new ShareUtile(this, image_back);
        }
        shareUtile.openShare(imageUrl, contentUrl, content, title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 999 while logged in reloads; isLoadMore is cleared so the
        // next recommendation response replaces the grid rather than appending to page 1 again.
        if (requestCode == 999 && SettingUtiles.getIsAlreadyLogin(mContext)) {
            isLoadMore = false;
            currentPage = 1;
            isShowDialog = true;
            getBonusListData();
        }
    }


    /**
     * 解析推荐商品
     *
     * @param json
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        switch (type) {
            // Only type 301 is handled; other types are ignored.
            case 301:
                tv_recommend_title.setVisibility(View.VISIBLE);
                tv_load_more.setVisibility(View.VISIBLE);
                dealRecommendResult(json);
                break;
            default:
                break;
        }
    }

    /**
     * 解析数据
     *
     * @param json
     */
    private void dealRecommendResult(String json) {
        if (!isLoadMore) {
            // A first page, or a reload, starts from an empty grid list, while scroll-triggered
            // pages keep earlier items.
            list_recommend.clear();
        }
        ProductList productList = GsonUtils.parseJSON(json, ProductList.class);
        // allPage is updated from every response, so the scroll listener always compares against
        // the latest total.
        allPage = productList.getTotalpage();
        List<GoodList> goodlist = productList.getGoodlist();
        list_recommend.addAll(goodlist);
        gridViewRecommendAdapter.notifyDataSetChanged();
        //设置加载更多状态
        SettingUtiles.setLoadType(list_recommend.size(), tv_load_more, currentPage, allPage);
    }

}
