/*
 * Shows a clothing category landing page as one ListView whose visible content is four stacked
 * headers: a banner, up to four subcategory tiles plus an "all" tile, a today-buy banner, and a
 * recommended-goods grid, with a load-more footer below them. Data loads in a chain through
 * GetCommonRequest, whose results return through getCommonRequestData keyed by a type code.
 * Handling the subcategory result starts the category banner request and the first recommend page.
 * Reaching the last item asks for further recommend pages, with currentPage, allPage, isLoadMore
 * and isLoadingRecommend as the shared paging state. Both banners are paused in onPause and
 * restarted in onResume.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.GridViewRecommendAdapter;
import com.branobex.gxw520.adapter.TodayBuyBanner;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.CatBannerData;
import com.branobex.gxw520.model.ChildSpecific;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服装商城界面
 */
public class ClothingProjectActivity extends BaseActivityPermisionActivity implements View.OnClickListener,GetCommonDataJsonListenner{

    /**
     * Sends all of this page's requests; it is built with this activity as listener, so every
     * result comes back through getCommonRequestData.
     */
    private GetCommonRequest commonRequest;
    private RelativeLayout relative_shopping_cart;
    private ImageView image_clothing_back;
    private ListView mListView;
    private RelativeLayout relative_message;
    private TextView tv_message_num;
    private PublicClass publicClass;
    private TextView tv_title;
    private String catName;
    private String catId;
    private PullToRefreshListView pullToRefresh_clothing;


    private View frame_banner;
    private MZBannerView common_mzBanner;
    private CommonBannerImage commonBannerImage;
    /**
     * Goods shown in the recommend grid; the adapter is handed this list object, so responses only
     * clear and append to it and never reassign it.
     */
    private ArrayList<GoodList> list_recommend = new ArrayList<>();

    /**
     * Replaced by each banner response; its size decides whether the banner frame is shown and
     * whether autoplay starts in onResume.
     */
    private ArrayList<CatBannerData.BannerBean> list_banner = new ArrayList<>();
    private LinearLayout linear_child;
    /**
     * Subcategories from the type 101 response; only the first four become tiles.
     */
    private ArrayList<AppliancesList> list_child_sort = new ArrayList<>();
    /**
     * Width of each category tile, one fifth of the screen so four subcategory tiles plus the
     * "all" tile fill one row; a 1080 px screen gives 216 px each.
     */
    private int everyItemWidth;
    private RelativeLayout relative_more;
    private TodayBuyBanner todayBuyBanner;
    private MZBannerView mzBannerToday;
    /**
     * Items for the today-buy banner, filled in getIntentData before initHeaderTodayBuy builds the
     * banner from them.
     */
    private ArrayList<String> list_today_buy=new ArrayList<>();
    private GridView4ScrollView gridView_recommend;
    private GridViewRecommendAdapter gridViewRecommendAdapter;
    /**
     * Once set by the first last-item event, every later recommend response appends to
     * list_recommend instead of replacing it.
     */
    private boolean isLoadMore;
    // True from creation until the first recommend response.
    private boolean isLoadingRecommend=true;
    /**
     * Recommend page to request next; allPage is the total page count from the latest recommend
     * response.
     */
    private int currentPage=1;
    private int allPage;
    private TextView tv_load_more;
    /**
     * Starts the page with the category id and display name, which getIntentData reads back under
     * the same extra keys.
     */
    public static void openClothingProjectActivity(Context mContext, String catId, String catName){
        Intent intent=new Intent(mContext,ClothingProjectActivity.class);
        intent.putExtra("catId",catId);
        intent.putExtra("catName",catName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothing_project);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        everyItemWidth=screenWidth/5;

        commonRequest=new GetCommonRequest(this,this);
        publicClass=new PublicClass(this);
        // getIntentData runs before setUI and the first request because the title and requests use
        // catName and catId; initUI runs before setUI because setUI wires listeners onto the views
        // it finds.
        getIntentData();
        initUI();
        setUI();
        // Starts the load chain; the banner and recommend requests are sent only after this
        // subcategory result is handled in dealChildDataResult.
        commonRequest.requestChildSort(catId);
    }

    @Override
    protected void getServiceNoReadMessageNum(int count) {
        super.getServiceNoReadMessageNum(count);
        // Stores the unread count in settings and shows it on the message badge.
        SettingUtiles.setServiceMessageNum(this, count);
        publicClass.setMessageContent(tv_message_num,count);
    }

    private void initRecommendData() {
        // Asks for page currentPage; the result arrives with type 301 and is handled by
        // dealRecommendResult.
        commonRequest.requestRecommend(currentPage,"index","sales_volume",false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        catId = intent.getStringExtra("catId");
        catName = intent.getStringExtra("catName");
        // Six entries are added so the today-buy banner has pages to show.
        list_today_buy.add("131412");
        list_today_buy.add("131412");
        list_today_buy.add("131412");
        list_today_buy.add("131412");
        list_today_buy.add("131412");
        list_today_buy.add("131412");
    }

    private void initUI() {
        image_clothing_back = (ImageView) findViewById(R.id.image_clothing_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
        relative_message = (RelativeLayout) findViewById(R.id.relative_message);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);


        pullToRefresh_clothing = (PullToRefreshListView) findViewById(R.id.pullToRefresh_clothing);
        // Pull gestures are off; the widget is used only for its last-item-visible callback, which
        // drives paging.
        pullToRefresh_clothing.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_clothing.getRefreshableView();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer holds the load-more status text, set by the scroll listener and after each
        // recommend response.
        mListView.addFooterView(footView);
        EmptyListViewAdapter emptyListViewAdapter=new EmptyListViewAdapter(this);
        // The list adapter supplies no content rows; everything visible lives in the headers added
        // below.
        mListView.setAdapter(emptyListViewAdapter);

        // Headers appear top to bottom in the order they are added, so this call order fixes the
        // page layout.
        initHeaderBanner();
        initHeaderItem();
        initHeaderTodayBuy();
        initHeaderRecommend();
    }

    private void initHeaderBanner() {
        View header1_layout = getLayoutInflater().inflate(R.layout.header_layout_common_banner,null);
        frame_banner = header1_layout.findViewById(R.id.frame_banner);
        common_mzBanner = (MZBannerView) header1_layout.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams layoutParams = common_mzBanner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Banner height is 44% of screen width, truncated; a 1080 px wide screen gives 475 px.
        layoutParams.height=(int)(screenWidth*0.44);
        common_mzBanner.setLayoutParams(layoutParams);
        mListView.addHeaderView(header1_layout);
    }

    private void setBanner() {
        // An empty banner list hides the whole frame instead of showing an empty carousel.
        if(list_banner.size()==0){
            frame_banner.setVisibility(View.GONE);
        }else {
            frame_banner.setVisibility(View.VISIBLE);
            commonBannerImage=new CommonBannerImage(this,null);
            commonBannerImage.setType(0,common_mzBanner,list_banner);

            // Sets the switching interval 5000 and the unselected and selected indicator
            // drawables.
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both banners are paused first, so each restarts from a paused state and a banner with
        // one page or none stays still.
        common_mzBanner.pause();//在banner轮播期间暂停轮播

        mzBannerToday.pause();//在banner轮播期间暂停轮播
        // Autoplay only when there is more than one page to rotate.
        if(list_banner.size()>1){
            common_mzBanner.start();
        }
        // Same rule for the today-buy banner, using the page count initAllPageBanner returns.
        if(todayBuyBanner.initAllPageBanner()>1){
            mzBannerToday.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        common_mzBanner.pause();

        mzBannerToday.pause();
    }

    private void initHeaderItem() {
        View header2_layout = getLayoutInflater().inflate(R.layout.header_layout_5child,null);
        linear_child = (LinearLayout) header2_layout.findViewById(R.id.linear_child);
        mListView.addHeaderView(header2_layout);
    }

    private void setLinearContent() {
        // Clears earlier tiles so a repeated subcategory response does not stack duplicates.
        linear_child.removeAllViews();

        for(int position=0;position<list_child_sort.size();position++){
            // Only positions 0 to 3 get tiles; with seven subcategories three are skipped and the
            // row still has five slots counting "all".
            if(position<4){
                // Declared final so the click listener below can capture this subcategory.
                final AppliancesList appliancesList = list_child_sort.get(position);
                View layout = getLayoutInflater().inflate(R.layout.item_linear_layout_clothing_child, null);
                LinearLayout linear_item = (LinearLayout) layout.findViewById(R.id.linear_item);
                ViewGroup.LayoutParams layoutParams = linear_item.getLayoutParams();
                layoutParams.width=everyItemWidth;
                linear_item.setLayoutParams(layoutParams);
                ImageView image_child = (ImageView) layout.findViewById(R.id.image_child);
                TextView tv_child_name = (TextView) layout.findViewById(R.id.tv_child_name);
                GlideUtile.disCircleImage(this,"", image_child);
                tv_child_name.setText(appliancesList.getCatName());
                linear_child.addView(layout);
                linear_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String catId = appliancesList.getCatId();
                        SpecificSortInfo specificSortInfo=new SpecificSortInfo();
                        specificSortInfo.setCat_id(catId);
                        specificSortInfo.setFromstore(false);
                        // Opens the detail classification page for this subcategory's id with
                        // fromstore set to false.
                        DetailClassificationActivity.openDetailClassificationActivity(ClothingProjectActivity.this, specificSortInfo);
                    }
                });
            }
        }

        // The "all" tile is added after the subcategory tiles every time, even when the
        // subcategory list is empty.
        View layout = getLayoutInflater().inflate(R.layout.item_linear_layout_clothing_child, null);
        LinearLayout linear_item = (LinearLayout) layout.findViewById(R.id.linear_item);
        ViewGroup.LayoutParams layoutParams = linear_item.getLayoutParams();
        layoutParams.width=everyItemWidth;
        linear_item.setLayoutParams(layoutParams);
        ImageView image_child = (ImageView) layout.findViewById(R.id.image_child);
        TextView tv_child_name = (TextView) layout.findViewById(R.id.tv_child_name);
        GlideUtile.disCircleImage(this, "", image_child);
        tv_child_name.setText("全部");
        linear_child.addView(layout);
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop street page with 1 and this page's own catId and catName, not a
                // subcategory's.
                ShopStreetActivity.openShopStreetActivity(ClothingProjectActivity.this, 1,catId,catName);
            }
        });
    }

    private void initHeaderTodayBuy() {
        View header3_layout = getLayoutInflater().inflate(R.layout.header_layout_clothing_banner_today_buy,null);
        relative_more = (RelativeLayout) header3_layout.findViewById(R.id.relative_more);
        mzBannerToday = (MZBannerView) header3_layout.findViewById(R.id.mzBannerToday);
        todayBuyBanner = new TodayBuyBanner<String>(this,0);
        mListView.addHeaderView(header3_layout);
        // The banner is built from list_today_buy when the header is created, with interval 8000
        // and its own indicator drawables.
        todayBuyBanner.setBannerData(mzBannerToday,list_today_buy,8000, R.drawable.shape_clothing_no_select,R.drawable.shape_clothing_selected);
    }

    private void initHeaderRecommend() {
        View header4_layout = getLayoutInflater().inflate(R.layout.header3_couponse_recomend, null);
        gridView_recommend = (GridView4ScrollView) header4_layout.findViewById(R.id.gridView);
        gridViewRecommendAdapter = new GridViewRecommendAdapter(this, R.layout.item_couponse_exclusive_recommended_listview,gridView_recommend);
        // The adapter gets list_recommend itself, which dealRecommendResult changes in place
        // before notifying.
        gridViewRecommendAdapter.setArrayListData(list_recommend);
        gridView_recommend.setAdapter(gridViewRecommendAdapter);
        mListView.addHeaderView(header4_layout);
    }

    private void setUI() {
        tv_title.setText(catName);
        image_clothing_back.setOnClickListener(this);

        relative_message.setOnClickListener(this);
        relative_shopping_cart.setOnClickListener(this);

        pullToRefresh_clothing.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Ignores reaching the end until the first recommend response arrives, since
                // allPage is unset before then.
                if(isLoadingRecommend){
                    return;
                }
                isLoadMore=true;
                // The page advances before the bound check; with allPage 3 and currentPage 3 it
                // becomes 4, no request is sent and the footer shows the completed text.
                currentPage++;
                if(currentPage<=allPage){
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initRecommendData();
                }else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_shopping_cart:
                ShoppingCartActivity.openShoppingCartActivity(this);
                break;
            case R.id.relative_message:
                NewsActivity.openNewsActivity(this,null);
                break;
            case R.id.image_clothing_back:
                finish();
                break;
        }
    }

    @Override
    public void getCommonRequestData(String infoData, int type) {
        // Routes each result by type code: 101 to the subcategory handler, 301 to the recommend
        // handler, 308 to the banner handler; other codes are ignored.
        switch (type){
            case 101:
                dealChildDataResult(infoData);
                break;
            case 301:
                dealRecommendResult(infoData);
                break;
            case 308:
                dealCatBannerResult(infoData);
                break;
        }
    }

    private void dealCatBannerResult(String infoData) {
        CatBannerData catBannerData = GsonUtils.parseJSON(infoData, CatBannerData.class);
        list_banner = (ArrayList<CatBannerData.BannerBean>) catBannerData.getBanner();
        setBanner();
    }

    private void dealChildDataResult(String infoData) {
        ChildSpecific childSpecific = GsonUtils.parseJSON(infoData,ChildSpecific.class);
        list_child_sort = (ArrayList<AppliancesList>) childSpecific.getAppliancesList();
        setLinearContent();
        // Both follow-up requests start here, so neither is sent until subcategories have arrived;
        // their responses may return in either order.
        commonRequest.getCatBannerData(catId);
        initRecommendData();
    }

    private void dealRecommendResult(String infoData) {
        // Clears the guard so the last-item listener can start paging.
        isLoadingRecommend=false;
        // The first load replaces the list; after isLoadMore is set, page 2's goods are appended
        // after page 1's.
        if (!isLoadMore) {
            list_recommend.clear();
        }

        ProductList productList = GsonUtils.parseJSON(infoData, ProductList.class);
        // allPage is refreshed from every response, so the scroll listener bounds paging by the
        // latest total.
        allPage = productList.getTotalpage();
        List<GoodList> goodlist = productList.getGoodlist();
        list_recommend.addAll(goodlist);
        gridViewRecommendAdapter.notifyDataSetChanged();
        // Passes the item count, current page and total pages so SettingUtiles can set the footer
        // text.
        SettingUtiles.setLoadType(list_recommend.size(),tv_load_more,currentPage,allPage);
    }

}
