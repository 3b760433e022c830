/*
 * Shows a screen of category tabs over a ViewPager, whose pages and titles depend on the launch
 * mode read from the intent: 0 for the shop street, 1 for one category's sub-categories, 2 for the
 * ranking list. onCreate reads the extras, binds the views, wires the adapter and tab strip, then
 * lets initDifferentState pick the visible controls and the data request sent to
 * PresenterShopStreet. The presenter answers through updataSort or updataChildSort, which copy its
 * lists into fields the adapter reads and refresh the pager. selectPosition is shared by the pager
 * listener and the grid popup, so both point at the same tab.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentProjectClassification;
import com.branobex.gxw520.fragment.FragmentShopStreet;
import com.branobex.gxw520.fragment.HotSalseAndHotSearchFragment;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.popup_window.PopupWindowShopStreetGridView;
import com.branobex.gxw520.presenter.PresenterShopStreet;
import com.branobex.gxw520.view_interface.ShopStreetViewInterface;

import java.util.ArrayList;

/**
 * 店铺街
 *
 */
public class ShopStreetActivity extends BaseActivityPermisionActivity implements ShopStreetViewInterface,
        View.OnClickListener,PopupWindowShopStreetGridView.ClickGridViewItemListenner{
    private ViewPagerAdapter mViewPagerAdapter;
    private RelativeLayout relative_title;
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_message_popup;
    private ImageView image_share;
    private ImageView image_more;
    private TextView tv_message_num;

    /**
     * Launch mode from the intent, defaulting to 0; the adapter, the title and initDifferentState
     * all branch on it.
     */
    private int fromType;
    private String catId;
    private String catName;

    private FragmentShopStreet fragmentShopStreet;
    private XTabLayout xTablayout_sort;
    private ImageView image_down;
    private ViewPager view_pager_store;
    private PresenterShopStreet mPresenterShopStreet;

    /**
     * Tab data for modes 0 and 2; it stays empty until updataSort replaces it, so the pager starts
     * with no pages.
     */
    private ArrayList<AllSort> list_allSortData = new ArrayList<>();
    private ArrayList<AppliancesList> list_child_sort = new ArrayList<>();
    private PopupWindowShopStreetGridView popupWindowShopStreetGridView;
    private PopupWindow mPopupWindow;
    /**
     * Index of the current tab, kept in sync by onPageSelected and clickPosition and passed to the
     * grid popup before it opens.
     */
    private int selectPosition;


    private LinearLayout linear_hot_salse_search;
    private RelativeLayout relative_hot_sale;
    private ImageView image_hot_sale;
    private TextView tv_hot_salse;
    private RelativeLayout relative_hot_search;
    private ImageView image_hot_search;
    private TextView tv_hot_search;
    private RelativeLayout relative_people_shop;
    private ImageView image_people_shop;
    private TextView tv_people_shop;
    /**
     * Which ranking sub-list is active in mode 2 (0 hot sale, 1 hot search, 2 shops); the adapter
     * reads it to choose page count, titles and fragment type.
     */
    private int selectType = 0;
    /**
     * Tab titles for ranking sub-lists 0 and 1, filled by initHotSalseData.
     */
    private ArrayList<String> list_hot_salse = new ArrayList<>();
    private HotSalseAndHotSearchFragment hotSalseAndHotSearchFragment;

    /**
     * @param mContext
     * @param fromType 0：店铺街；1：分类；2：排行榜
     * @param catId    分类ID
     * @param catName  分类名称
     */
    public static void openShopStreetActivity(Context mContext, int fromType, String catId, String catName) {
        // Extras are read back under the same keys by getData, so the key strings must match
        // there.
        Intent mIntent = new Intent(mContext, ShopStreetActivity.class);
        mIntent.putExtra("fromType", fromType);
        mIntent.putExtra("catId", catId);
        mIntent.putExtra("catName", catName);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getData must run before setUI, which reads fromType for the title, and
        // initDifferentState must run last because it needs the adapter and the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_street);
        mPresenterShopStreet = new PresenterShopStreet(this,this);
        getData();
        initUI();
        setUI();
        mPresenterShopStreet.initMoreMessagePopupwindow();
        mPresenterShopStreet.getMessage(tv_message_num);
        initDifferentState();

    }

    /**
     * Rebuilds the six fixed tab titles and refreshes the adapter, so getCount returns 6 when
     * selectType is 0 or 1.
     */
    private void initHotSalseData() {
        list_hot_salse.clear();
        list_hot_salse.add("a");
        list_hot_salse.add("b");
        list_hot_salse.add("c");
        list_hot_salse.add("d");
        list_hot_salse.add("e");
        list_hot_salse.add("f");
        mViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Mode 0 shows the drop-down arrow, builds the grid popup and asks for all sorts; mode 1 hides
     * the arrow and asks for the children of catId; mode 2 shows the three ranking buttons, builds
     * the popup and selects hot sale first.
     */
    private void initDifferentState(){
        switch (fromType){
            case 0:
                image_more.setVisibility(View.VISIBLE);
                tv_message_num.setVisibility(View.VISIBLE);
                image_down.setVisibility(View.VISIBLE);
                linear_hot_salse_search.setVisibility(View.GONE);
                popupWindowShopStreetGridView = new PopupWindowShopStreetGridView(ShopStreetActivity.this,0,ShopStreetActivity.this);
                mPopupWindow = popupWindowShopStreetGridView.initPopupWindow();
                mPresenterShopStreet.initShopStreetSort();
                break;
            case 1:
                image_down.setVisibility(View.GONE);
                linear_hot_salse_search.setVisibility(View.GONE);
                mPresenterShopStreet.initChildSort(catId);
                break;
            case 2:
                image_more.setVisibility(View.GONE);
                tv_message_num.setVisibility(View.GONE);
                linear_hot_salse_search.setVisibility(View.VISIBLE);
                popupWindowShopStreetGridView = new PopupWindowShopStreetGridView(ShopStreetActivity.this,0,ShopStreetActivity.this);
                mPopupWindow = popupWindowShopStreetGridView.initPopupWindow();
                initUIState(0);
                break;
        }
    }

    /**
     * A missing fromType falls back to 0 (shop street); catId and catName may be null when not
     * passed.
     */
    public void getData() {
        fromType = getIntent().getIntExtra("fromType", 0);
        catId = getIntent().getStringExtra("catId");
        catName = getIntent().getStringExtra("catName");
    }

    private void initUI() {
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_share.setVisibility(View.GONE);
        image_more = (ImageView) findViewById(R.id.image_more);
        // Hidden here only briefly, since setUI makes it visible again.
        relative_message_popup.setVisibility(View.GONE);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        xTablayout_sort = (XTabLayout) findViewById(R.id.xTablayout_sort);
        image_down = (ImageView) findViewById(R.id.image_down);
        view_pager_store = (ViewPager) findViewById(R.id.view_pager_store);

        linear_hot_salse_search = (LinearLayout)findViewById(R.id.linear_hot_salse_search);
        relative_hot_sale = (RelativeLayout)findViewById(R.id.relative_hot_sale);
        image_hot_sale = (ImageView)findViewById(R.id.image_hot_sale);
        tv_hot_salse = (TextView)findViewById(R.id.tv_hot_salse);
        relative_hot_search = (RelativeLayout)findViewById(R.id.relative_hot_search);
        image_hot_search = (ImageView)findViewById(R.id.image_hot_search);
        tv_hot_search = (TextView)findViewById(R.id.tv_hot_search);
        relative_people_shop = (RelativeLayout)findViewById(R.id.relative_people_shop);
        image_people_shop = (ImageView)findViewById(R.id.image_people_shop);
        tv_people_shop = (TextView)findViewById(R.id.tv_people_shop);
    }

    private void setUI() {
        relative_message_popup.setVisibility(View.VISIBLE);
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_more.setOnClickListener(this);
        image_down.setOnClickListener(this);
        relative_hot_sale.setOnClickListener(this);
        relative_hot_search.setOnClickListener(this);
        relative_people_shop.setOnClickListener(this);

        // The adapter is set before the tab layout is linked, so setupWithViewPager can take its
        // page titles.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        view_pager_store.setAdapter(mViewPagerAdapter);
        ViewPagerItemSelectListenner mViewPagerItemSelectListenner = new ViewPagerItemSelectListenner();
        view_pager_store.setOnPageChangeListener(mViewPagerItemSelectListenner);
        xTablayout_sort.setupWithViewPager(view_pager_store);

        // Any fromType other than 0 or 1 gets the ranking title.
        if (fromType == 0){
            tv_title.setText("店铺街");
        }else if (fromType == 1){
            tv_title.setText(catName);
        }else {
            tv_title.setText("排行榜");
        }
    }

    /**
     * Clears the selected state of all three buttons, marks the chosen one, then loads its data:
     * sub-lists 0 and 1 reuse the fixed title list, while 2 asks the presenter for sorts, which
     * arrive through updataSort.
     */
    private void initUIState(int selectPosition){
        selectType = selectPosition;
        image_hot_sale.setSelected(false);
        tv_hot_salse.setSelected(false);
        image_hot_search.setSelected(false);
        tv_hot_search.setSelected(false);
        image_people_shop.setSelected(false);
        tv_people_shop.setSelected(false);
        switch (selectPosition){
            case 0:
                image_hot_sale.setSelected(true);
                tv_hot_salse.setSelected(true);
                initHotSalseData();
                break;
            case 1:
                image_hot_search.setSelected(true);
                tv_hot_search.setSelected(true);
                initHotSalseData();
                break;
            case 2:
                image_people_shop.setSelected(true);
                tv_people_shop.setSelected(true);
                mPresenterShopStreet.initShopStreetSort();
                break;
        }
    }

    /**
     * Resets the pager to the first tab.
     */
    public void setCurrentItem(){
        view_pager_store.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                mPresenterShopStreet.goShare(image_back,"","","","");
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_more:
                mPresenterShopStreet.showMorePopupWindow(image_more);
                break;
            case R.id.relative_hot_sale:
                initUIState(0);
                break;
            case R.id.relative_hot_search:
                initUIState(1);
                break;
            case R.id.image_down:
                // The popup is told the current tab before showing, so its grid highlights the
                // page the user is on.
                popupWindowShopStreetGridView.setSelectPosition(selectPosition);
                mPopupWindow.showAsDropDown(relative_title);
                break;
            case R.id.relative_people_shop:
                // Moves to page 3 before initUIState(2) changes selectType; the page count then
                // follows the sort data the presenter returns.
                view_pager_store.setCurrentItem(3);
                initUIState(2);
                break;
        }
    }


    @Override
    public void updataSort() {
        // Callback after initShopStreetSort; the popup gets the same list the adapter uses, so
        // grid index n and tab n name the same sort.
        list_allSortData = mPresenterShopStreet.getAllSortData();
        popupWindowShopStreetGridView.setAllSortData(list_allSortData);
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updataChildSort() {
        // Callback after initChildSort; getCount in mode 1 then equals the child list size.
        list_child_sort = mPresenterShopStreet.getChildSortData();
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickPosition(int position) {
        // Called by the grid popup when an item is tapped; moving the pager also fires
        // onPageSelected, which stores the same index.
        selectPosition = position;
        view_pager_store.setCurrentItem(position);
    }

    class ViewPagerItemSelectListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps selectPosition current when the user swipes or taps a tab.
            selectPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Builds one page per entry of the list chosen by fromType and selectType;
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        FragmentProjectClassification fragmentProjectClassification;

        @Override
        public Fragment getItem(int position) {
            // Branches in the same order as getCount and getPageTitle, so a position valid for the
            // count is valid here.
            Fragment fragment = null;
            if (fromType == 0) {
                fragmentShopStreet = null;
                fragmentShopStreet = new FragmentShopStreet();
                // Each shop-street page gets its sort's catId plus the fixed value 2.
                fragmentShopStreet.setArgument(list_allSortData.get(position).getCatId(), 2);
                fragment = fragmentShopStreet;
            } else if (fromType == 1) {
                fragmentProjectClassification = null;
                fragmentProjectClassification = new FragmentProjectClassification();
                // The classification page gets its index and the whole child list, and picks its
                // own entry.
                fragmentProjectClassification.setTypeData(position, list_child_sort);
                fragment = fragmentProjectClassification;
            } else if (selectType == 2) {
                fragmentShopStreet = new FragmentShopStreet();
                fragmentShopStreet.setArgument(list_allSortData.get(position).getCatId(), 2);
                fragment = fragmentShopStreet;
            } else {
                // For hot sale and hot search, the page type comes only from selectType and not
                // from position, so every page of that list is built the same way.
                hotSalseAndHotSearchFragment = HotSalseAndHotSearchFragment.getFragment(selectType);
                fragment = hotSalseAndHotSearchFragment;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Example: fromType 2 and selectType 0 give list_hot_salse.size(), which is 6 after
            // initHotSalseData; fromType 0 gives the number of sorts loaded.
            return fromType == 0 ? list_allSortData.size() : fromType == 1 ? list_child_sort.size() : selectType == 0 ?
                    list_hot_salse.size() : selectType == 1 ? list_hot_salse.size() : selectType == 2 ? list_allSortData.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same lists as getCount, for example mode 1 shows each child sort's
            // catName.
            return fromType == 0 ? list_allSortData.get(position).getCatName() : fromType == 1 ? list_child_sort.get(position).getCatName()
                    : selectType == 0 ? list_hot_salse.get(position) : selectType == 1 ? list_hot_salse.get(position) : list_allSortData.get(position).getCatName();
        }
    }
}
