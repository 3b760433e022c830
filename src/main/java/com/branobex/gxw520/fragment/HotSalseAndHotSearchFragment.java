/*
 * Shows a tab strip over a pager with one page per entry of a list picked by selectType: hot-sale
 * goods (0), hot-search terms (1) or all-sort categories (2). onCreateView inflates and wires the
 * views, builds the popup grid and the pager adapter, and then sends a request. The reply comes
 * back through getCommonRequestData by task id, fills the matching list, hands it to the popup
 * grid and refreshes the adapter. The lists start empty, so the pager has no pages until a reply
 * arrives. Tab selection and popup grid clicks share selectPosition, which keeps the popup's
 * highlight and the pager in step.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.RankingActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.HuiChang.HotGood;
import com.branobex.gxw520.model.HuiChang.HotSearch;
import com.branobex.gxw520.model.HuiChang.RankingData;
import com.branobex.gxw520.popup_window.PopupWindowShopStreetGridView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.MyPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 热销、热搜
 */

public class HotSalseAndHotSearchFragment extends BasePermisionFragment implements GetCommonDataJsonListenner,PopupWindowShopStreetGridView.ClickGridViewItemListenner,View.OnClickListener{

    private Context mContext;
    private View layout;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private GetCommonRequest commonRequest;
    /**
     * Read from the arguments in onCreate. It decides which request is sent and which list the
     * adapter and popup read.
     */
    private int selectType;
    private FragmentAdapter fragmentAdapter;
    private MyPopupWindow mPopupWindow;
    private PopupWindowShopStreetGridView popupWindowShopStreetGridView;
    /**
     * Tab index kept in step by the tab listener and by popup clicks, and pushed into the popup
     * grid before it is shown.
     */
    private int selectPosition;
    private ImageView image_down;
    private ArrayList<AllSort> list_allSort = new ArrayList<>();
    private ArrayList<HotGood> list_hotSale= new ArrayList<>();
    private ArrayList<HotSearch> list_hotSearch= new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * The type is stored in the arguments bundle, so onCreate can read it back when the fragment
     * is recreated.
     */
    public static HotSalseAndHotSearchFragment getFragment(int selectType){
        HotSalseAndHotSearchFragment hotSalseAndHotSearchFragment = new HotSalseAndHotSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectType",selectType);
        hotSalseAndHotSearchFragment.setArguments(bundle);
        return hotSalseAndHotSearchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0, the hot-sale mode, when no arguments value is present.
        selectType = getArguments().getInt("selectType",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_hot_salse_and_hot_search,container,false);
        // Passing this as the listener routes every reply to getCommonRequestData.
        commonRequest = new GetCommonRequest(mContext,this);
        initUI();
        setUI();
        initData();
        return layout;
    }

    private void initData() {
        switch (selectType){
            // Types 0 and 1 share one ranking request, because its reply carries both the hot-sale
            // and the hot-search lists.
            case 0:
            case 1:
                commonRequest.initRankingData(mContext);
                break;
            case 2:
                commonRequest.requestAllSort();
                break;
            default:
                break;
        }
    }

    private void initUI() {
        tablayout = (TabLayout) layout.findViewById(R.id.tablayout);
        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        image_down = (ImageView) layout.findViewById(R.id.image_down);
    }

    private void setUI() {
        image_down.setOnClickListener(this);
        popupWindowShopStreetGridView = new PopupWindowShopStreetGridView(mContext, 0,this);
        mPopupWindow = popupWindowShopStreetGridView.initPopupWindow();
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only records the index, so the popup can highlight the current tab the next time
                // it opens.
                selectPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_down:
                // The host must be a RankingActivity, because the popup drops down below that
                // activity's image_back view.
                RankingActivity rankingActivity = (RankingActivity) getActivity();
                popupWindowShopStreetGridView.setSelectPosition(selectPosition);
                mPopupWindow.showAsDropDown(rankingActivity.image_back);
                break;
        }
    }

    @Override
    public void getCommonRequestData(String result, int task_id) {
        // Task 100 is the all-sort reply and 318 is the ranking reply. Any other id is ignored.
        switch (task_id){
            case 100:
                dealAllSortResult(result);
                break;
            case 318:
                dealHotSalseAndHotSearchResult(result);
                break;
        }
    }

    private void dealHotSalseAndHotSearchResult(String result) {
        RankingData rankingData = GsonUtils.parseJSON(result, RankingData.class);
        // Both lists are cleared before refilling, so a repeated reply replaces the pages instead
        // of adding duplicates.
        list_hotSale.clear();
        list_hotSearch.clear();
        list_hotSale.addAll(rankingData.getHotGoods());
        list_hotSearch.addAll(rankingData.getHotSearch());
        if (selectType == 0){
            popupWindowShopStreetGridView.setAllSortData(list_hotSale);
        }else {
            popupWindowShopStreetGridView.setAllSortData(list_hotSearch);
        }
        // Makes the pager read getCount and the titles again for the new list.
        fragmentAdapter.notifyDataSetChanged();
    }

    private void dealAllSortResult(String result) {
        Type listType =new TypeToken<ArrayList<AllSort>>(){}.getType();
        // Replaces the list reference. The adapter reads the field on every call, so it sees the
        // new list.
        list_allSort = (ArrayList<AllSort>) GsonUtils.parseJSONArray(result,listType);
        popupWindowShopStreetGridView.setAllSortData(list_allSort);
        fragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickPosition(int index) {
        // Moving the pager also moves the linked tab, which brings the tab listener back to the
        // same index.
        selectPosition = index;
        viewPager.setCurrentItem(selectPosition);
    }

    /**
     * Every method reads the list chosen by selectType, so positions must stay below that list's
     * size.
     */
    class  FragmentAdapter extends FragmentPagerAdapter{
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Hot-sale and all-sort pages are keyed by category id. Hot-search pages are keyed by
            // the search term itself.
            return selectType == 0?RankingListFragment.getFragment(list_hotSale.get(position).getCatId(), selectType):
                    (selectType == 1?RankingListFragment.getFragment(list_hotSearch.get(position).getSearchName(), selectType):
                            RankingListFragment.getFragment(list_allSort.get(position).getCatId(), selectType));
        }

        @Override
        public int getCount() {
            return selectType == 0?list_hotSale.size():(selectType == 1?list_hotSearch.size():list_allSort.size());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return selectType == 0?list_hotSale.get(position).getCatName(): (selectType == 1?list_hotSearch.get(position).getSearchName(): list_allSort.get(position).getCatName());
        }
    }
}
