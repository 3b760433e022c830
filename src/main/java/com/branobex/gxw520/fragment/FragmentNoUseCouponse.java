/*
 * Shows the user's unusable coupons in a list that sits, together with a guess-you-like product
 * list, as two header views inside one outer ListView whose own adapter is an
 * EmptyListViewAdapter. Requests go out through GetCommonRequest and come back through
 * getCommonRequestData, which routes type 0 to the coupon handler and type 307 to the
 * guess-you-like handler. Each coupon response updates list_bonusList and then fires a
 * guess-you-like request for page 1, so the two lists load one after the other. Coupon paging is
 * driven by currentCouponsePage, allCouponsePage and the isLoadMoreCouponse flag, which the footer
 * click sets and the next coupon response clears.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterCouponseListView;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.mycoupons.BonusList;
import com.branobex.gxw520.model.mycoupons.MyCouponsData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

/**
 * 展示不可用的优惠卷
 * */
public class FragmentNoUseCouponse extends Fragment implements GetCommonDataJsonListenner, View.OnClickListener{

    /**
     * Inflated once and kept, so a later onCreateView on the same instance reuses this view tree
     * and skips all initialisation.
     */
    private View layout;
    private Context mContext;
    private int userId;
    private PullToRefreshListView pullToRefresh_no_use_couponse;
    private ListView mListView;
    private ListView listview_couponse;
    private View tv_line_bottom;
    private TextView tv_load_more;
    private TextView tv_click_load_more;
    private View tv_no_data;
    private ListView listview_you_love;
    /**
     * Backing list for the guess-you-like adapter; it is cleared and refilled in place, never
     * replaced by a new list.
     */
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_love = new ArrayList<>();
    /**
     * Backing list handed to adapterCouponseListView; it holds every coupon page loaded since the
     * last non-load-more response.
     */
    private ArrayList<BonusList> list_bonusList = new ArrayList<>();
    /**
     * Total coupon pages as reported by the last coupon response; it stays 0 until the first
     * response arrives.
     */
    private int allCouponsePage;
    private int currentCouponsePage = 1;
    /**
     * Only ever assigned 1 in this class, so every guess-you-like request asks for page 1.
     */
    private int currentPage = 1;
    private int allPage;
    private boolean isLoadMoreCouponse;
    private AdapterCouponseListView adapterCouponseListView;
    private ListviewAdapterGuessYouLike adapterGuessYouLike;
    private GetCommonRequest commonRequest;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public static FragmentNoUseCouponse getFragment() {
        FragmentNoUseCouponse fragmentNoUseCouponse = new FragmentNoUseCouponse();
        return fragmentNoUseCouponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; mContext from onAttach must already be set because
        // the user id lookup, the footer inflation and GetCommonRequest all use it.
        if(layout == null) {
            userId = SettingUtiles.getUserId(mContext);
            layout = inflater.inflate(R.layout.fragment_no_use_couponse, container, false);
            commonRequest = new GetCommonRequest(mContext, this);
            initUI();
        }
        // Runs on every onCreateView, not just the first, asking for page currentCouponsePage with
        // page size 5. Unless a load-more is pending, the response replaces the list with just
        // that page.
        commonRequest.requestMyCoupons(userId, 1, currentCouponsePage, 5);
        return layout;
    }

    //刷新数据
    public void reLoadMyCouponseData(){
        // Back to page 1; the response clears and refills list_bonusList as long as
        // isLoadMoreCouponse is false when it arrives.
        currentCouponsePage = 1;
        commonRequest.requestMyCoupons(userId, 1, currentCouponsePage, 5);
    }

    private void initUI(){
        pullToRefresh_no_use_couponse = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_no_use_couponse);
        // Pull gestures are off; more data is loaded through the footer views instead.
        pullToRefresh_no_use_couponse.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_no_use_couponse.getRefreshableView();

        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);

        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        // The outer list shows only what EmptyListViewAdapter supplies plus its headers and
        // footer; the real content lives in the two headers added next, which is why mListView has
        // to be assigned before initHeaderCouponseUI and initHeaderLoveUI run.
        mListView.setAdapter(emptyListViewAdapter);

        initHeaderCouponseUI();
        initHeaderLoveUI();
    }

    //无可用优惠券头部UI
    private void initHeaderCouponseUI(){
        // Reuses the guess-you-like header layout for coupons: its title is hidden, its bottom
        // divider shown, and its inner list becomes listview_couponse.
        View header_you_love_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_guest_you_love, null);
        listview_couponse = (ListView) header_you_love_layout.findViewById(R.id.listview_you_love);
        View tv_you_love = header_you_love_layout.findViewById(R.id.tv_you_love);
        tv_line_bottom = header_you_love_layout.findViewById(R.id.tv_line_bottom);
        tv_no_data = header_you_love_layout.findViewById(R.id.tv_no_data);
        tv_line_bottom.setVisibility(View.VISIBLE);
        tv_you_love.setVisibility(View.GONE);

        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_foot_load_next_page, null);
        tv_click_load_more = (TextView) footView.findViewById(R.id.tv_click_load_more);
        tv_click_load_more.setOnClickListener(this);

        listview_couponse.addFooterView(footView);

        adapterCouponseListView = new AdapterCouponseListView(mContext, R.layout.item_listview_couponse);
        adapterCouponseListView.setArrayListData(list_bonusList);
        adapterCouponseListView.setType(1);
        listview_couponse.setAdapter(adapterCouponseListView);

        // Added before the guess-you-like header, so the coupons appear above it.
        mListView.addHeaderView(header_you_love_layout);
    }

    private void initHeaderLoveUI(){
        // A second, separate inflation of the same layout, so the two headers share no views.
        View header_you_love_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_guest_you_love, null);
        View tv_line = header_you_love_layout.findViewById(R.id.tv_line);
        tv_line.setVisibility(View.VISIBLE);

        listview_you_love = (ListView) header_you_love_layout.findViewById(R.id.listview_you_love);

        // The adapter is not attached to listview_you_love here; dealGuessLikeResult attaches it
        // once data arrives.
        adapterGuessYouLike = new ListviewAdapterGuessYouLike(mContext, listview_you_love);
        mListView.addHeaderView(header_you_love_layout);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Type codes come from GetCommonRequest; any type other than 0 or 307 is ignored.
        switch (type){
            case 0:
                delCouponseResult(json);
                break;
            case 307:
                dealGuessLikeResult(json);
                break;
        }
    }

    //处理优惠卷数据
    private void delCouponseResult(String json){
        currentPage = 1;
        // Example: page 1 returns 5 coupons (list size 5); a footer click sets the flag and page 2
        // returns 5 more, which are appended for 10 in total; the flag is then reset so the next
        // response replaces the list.
        if(isLoadMoreCouponse == false){//如果不是加载更多
            list_bonusList.clear();
        }
        isLoadMoreCouponse = false;
        MyCouponsData myCouponsData = GsonUtils.parseJSON(json, MyCouponsData.class);
        allCouponsePage = myCouponsData.getTotalPage();
        ArrayList<BonusList> bonusList = (ArrayList<BonusList>) myCouponsData.getBonusList();
        list_bonusList.addAll(bonusList);
        adapterCouponseListView.setArrayListData(list_bonusList);
        adapterCouponseListView.notifyDataSetChanged();
        // tv_no_data is only made visible here, when the combined list is empty after this page is
        // added.
        if(list_bonusList.size() == 0){
            tv_no_data.setVisibility(View.VISIBLE);
        }
        // The load-next-page footer is hidden after each coupon response, whatever allCouponsePage
        // says.
        tv_click_load_more.setVisibility(View.GONE);
        // Chains the guess-you-like load onto every coupon response; its result comes back through
        // getCommonRequestData with type 307.
        commonRequest.getIntroGoodListData("guessLike", currentPage, false);
    }

    //处理猜你喜欢数据
    private void dealGuessLikeResult(String json){
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(json, IntroGoodData.class);
        allPage = mIntroGoodData.getTotalpage();
        // currentPage is always 1 here, so each guess-you-like response replaces list_love rather
        // than extending it.
        if(currentPage == 1){
            list_love.clear();
        }
        list_love.addAll(mIntroGoodData.getGoodlist());
        adapterGuessYouLike.setLoveData(list_love);
        adapterGuessYouLike.setArrayListData(list_love);
        // The adapter is attached again on every response, which also covers the first one, since
        // initHeaderLoveUI never attaches it.
        listview_you_love.setAdapter(adapterGuessYouLike);
        adapterGuessYouLike.notifyDataSetChanged();
        // tv_load_more is updated from the list size and the current and total page numbers.
        SettingUtiles.setLoadType(list_love.size(), tv_load_more, currentPage, allPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_click_load_more:
                // Example: with allCouponsePage 3 and currentCouponsePage 1, a click requests page
                // 2 and sets the loading text; once the counter passes 3 the footer is hidden
                // instead, and the counter keeps its incremented value.
                isLoadMoreCouponse = true;
                currentCouponsePage ++;
                if(currentCouponsePage <= allCouponsePage) {
                    tv_click_load_more.setText(R.string.tv_load_more_common);
                    commonRequest.requestMyCoupons(userId, 1, currentCouponsePage, 5);
                }else{
                    tv_click_load_more.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
