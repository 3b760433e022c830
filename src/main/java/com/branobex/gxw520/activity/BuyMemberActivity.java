/*
 * Shows a member-privileges page as one list made of stacked header sections (top privilege
 * banner, exclusive banner, limit-buy, guess-you-like goods) over an empty adapter, with a title
 * bar that fades in as the page scrolls. onCreate builds every section and asks for user info.
 * getUserInfoSuccess sets the membership state, wires the listeners and requests buy-member data.
 * getCommonRequestData sends that result to dealBuyMemberResult, which fills the banners and
 * requests the first guess-like page. Further pages are requested from onScroll through the shared
 * currentPage, allPage and isLoadMore fields, and onDestroy posts an EventBus event whose count
 * depends on how the screen was opened.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.BannerAdapterBuyMember;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.adapter.RecyclerAdapterBuyMemberExclusive;
import com.branobex.gxw520.adapter.RecyclerAdapterLimitBuy;
import com.branobex.gxw520.adapter.RecyclerAdapterShareSelect;
import com.branobex.gxw520.adapter.TodayBuyBanner;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.BuyMemberData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.widget.PagerIndicator;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买会员
 */
public class BuyMemberActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AbsListView.OnScrollListener,UserInfoInterface,GetCommonDataJsonListenner, GetShareArgumentUtile.ShareArgumentInterface {
    /**
     * Built in onCreate with this activity as both context and listener, so every response comes
     * back through getCommonRequestData.
     */
    private GetCommonRequest commonRequest;
    /**
     * True from the moment onScroll requests a next page until its result arrives; blocks further
     * page requests and tells dealGuessLikeResult to append instead of replacing.
     */
    private boolean isLoadMore;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    private PublicClass publicClass;
    private PopupWindowGoodDetailMore popupWindowMore;
    private PopupWindow mPopupWindowMore;
    /**
     * One-based page of the guess-like goods last requested; allPage is the total from the latest
     * guess-like result.
     */
    private int currentPage=1;
    private int allPage;
    /**
     * Last unread count received; it is 0 when initActivityData first sets the badge.
     */
    private int serviceMessageNum;
    private TextView tv_message_num;

    /**
     * 顶部固定控件
     **/
    private PullToRefreshListView pullToRefresh_buy_member;
    private RelativeLayout relative_title;
    private RelativeLayout relative_back;
    private ImageView image_common_back;
    private ImageView image_hidden_back;
    private TextView tv_title_common;
    private ImageView tv_title_hidden;
    private TextView tv_title_hidden1;
    private RelativeLayout relative_my_couponse;
    private RelativeLayout relative_share;
    private ImageView image_common_share;
    private ImageView image_hidden_share;
    private RelativeLayout relative_message;
    private ImageView image_message_common;
    private ImageView image_message_hidden;
    private ListView mListViewBottom;
    private TextView tv_load_more;
    /**
     * Read from SettingUtiles in initActivityData and read again in onNewIntent before user info
     * is refetched.
     */
    private int currentLoginUserId;
    /**
     * Comes from the stored getisVip setting, not from the UserInfo object.
     */
    private boolean isMember;
    private MZBannerView mzBannerMember;

    /**
     * Reuses the helper object, but each call builds a new PopupWindow. It runs at the end of
     * initActivityData; until then mPopupWindowMore is null and a message click would throw.
     */
    public void initMoreMessagePopupwindow() {
        if (popupWindowMore == null){
            popupWindowMore = new PopupWindowGoodDetailMore();
        }
        mPopupWindowMore = popupWindowMore.initPopupWindow(this);
    }




    private View header1_layout;
    private PagerIndicator indicator_member;
    private TextView tv_message;
    private TextView tv_code;
    private ImageView image_people;
    private ImageView image_vip_flag;
    /**
     * User code from UserInfo; setTopBannerData shows it only for members.
     */
    private String  code;

    private BuyMemberData buyMemberData;
    /**
     * Replaced by the list from each buy-member result; onResume checks its size, along with the
     * other banner lists, to decide whether to auto-scroll.
     */
    private ArrayList<BuyMemberData.VipPrivilegeBean> list_top_banner = new ArrayList<>();

    private View header2_layouy;
    private ArrayList<BuyMemberData.VipAdOneBean> list_exclusive_banner = new ArrayList<>();
    private MZBannerView mzBanner_exclusive;
    private RelativeLayout relative_exclusive_banner;
    private RecyclerView recycler_exclusive;
    private RecyclerAdapterBuyMemberExclusive recyclerAdapterBuyMemberExclusive;
    private ArrayList<String> list_exclusive_recycler_data = new ArrayList<>();

    private View header3_layout;//会员活动
    private MZBannerView mzBannerMembershipActivities;
    private TodayBuyBanner todayBuyBanner;
    private RelativeLayout relative_banner_limit;
    private RecyclerView recycler_limit_buy;
    private RecyclerView recycler_share_select;
    private RecyclerAdapterLimitBuy<String> recyclerAdapterLimitBuy;
    private RecyclerAdapterShareSelect recyclerAdapterShareSelect;
    private MZBannerView mzBannerLimitBuy;
    private ArrayList<BuyMemberData.VipAdTwoBean> list_limit_buy_banne = new ArrayList<>();
    /**
     * Filled once in setMemberActiviesData with nine entries, so it always has more than one and
     * its banner is started in onResume.
     */
    private ArrayList<String> list_member_activities = new ArrayList<>();
    private ArrayList<String> list_limit_buy_data = new ArrayList<>();
    private ArrayList<String> list_share_select_data = new ArrayList<>();
    private ListView listview_you_love;
    private ListviewAdapterGuessYouLike adapterGuessYouLike;
    private MZBannerView mzBannerYouLove;
    private ArrayList<BuyMemberData.VipAdThreeBean> list_you_love_banner= new ArrayList<>();
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_you_love_data= new ArrayList<>();
    private RelativeLayout relative_banner_you_love;

    /**
     * Read from the start intent; onDestroy uses it to choose which count to post.
     */
    private boolean isFromUserFragment;


    /**
     * Starts the page with the flag set. openBuyMemberActivityWithResult sets no flag, so the flag
     * reads false there.
     */
    public static void openBuyMemberActivityTwo(Context mContext,boolean isFromUserFragment) {
        Intent intent = new Intent(mContext, BuyMemberActivity.class);
        intent.putExtra("isFromUserFragment",isFromUserFragment);
        mContext.startActivity(intent);
    }
    /**
     * Uses request code 100. When a fragment is given, the result goes to that fragment; otherwise
     * mContext must be an Activity, or the cast throws ClassCastException.
     */
    public static void openBuyMemberActivityWithResult(Context mContext,Fragment mFragment) {
        Intent intent = new Intent(mContext, BuyMemberActivity.class);
        if (mFragment != null){
            mFragment.startActivityForResult(intent,100);
        }else {
            ((Activity)mContext).startActivityForResult(intent,100);
        }

    }
    //收到新消息
    @Override
    protected void getServiceNoReadMessageNum(int num) {
        super.getServiceNoReadMessageNum(num);
        // Kept so the badge can be redrawn from the stored count.
        serviceMessageNum = num;
        publicClass.setMessageContent(tv_message_num,serviceMessageNum);
    }

    @Override
    protected void onResume() {
        // Each banner is paused first and then started only when its list has more than one item,
        // so a single image never auto-scrolls. On the first resume the three server-filled lists
        // are still empty, so only the member-activities banner (nine items) starts.
        super.onResume();
        mzBanner_exclusive.pause();
        if (list_exclusive_banner.size() > 1){
            mzBanner_exclusive.start();
        }

        mzBannerLimitBuy.pause();
        if (list_limit_buy_banne.size() > 1){
            mzBannerLimitBuy.start();
        }

        mzBannerYouLove.pause();
        if (list_you_love_banner.size() > 1){
            mzBannerYouLove.start();
        }

        mzBannerMembershipActivities.pause();
        if (list_member_activities.size() > 1){
            mzBannerMembershipActivities.start();
        }
    }

    @Override
    protected void onPause() {
        // Stops all four auto-scrolling banners while the page is not in the foreground.
        super.onPause();

        mzBanner_exclusive.pause();
        mzBannerLimitBuy.pause();
        mzBannerMembershipActivities.pause();
        mzBannerYouLove.pause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_buy_member);
        // Defaults to false when the extra is absent.
        isFromUserFragment = getIntent().getBooleanExtra("isFromUserFragment",false);
        commonRequest = new GetCommonRequest(this,this);
        initActivityData();
    }

    private void initActivityData() {
        publicClass = new PublicClass(this);
        // The scroll distance, 100dp converted to pixels, over which the title bar fades in. It is
        // set here, before setTopBannerData attaches the scroll listener.
        headerHeight = ScreenUtils.convertDpToPixel(this, 100);
        currentLoginUserId = SettingUtiles.getUserId(this);
        // Must run before the next line, because tv_message_num is found inside initUI.
        initUI();
        publicClass.setMessageContent(tv_message_num,serviceMessageNum);
        // The listener is registered before the request so that getUserInfoSuccess receives the
        // result.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(currentLoginUserId,false);
        initMoreMessagePopupwindow();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. Refetching user info then
        // reruns the whole chain: setUI, the buy-member request and the reset to page 1.
        setIntent(intent);
        currentLoginUserId = SettingUtiles.getUserId(this);
        publicClass.getUserInfo(currentLoginUserId,false);
    }

    @Override
    public void getUserInfoSuccess(UserInfo mUserInfo) {
        // A stored value of 0 means not a member; any other value means member.
        int isVip = SettingUtiles.getisVip(this);

        if (isVip == 0){
            isMember = false;
        }else {
            isMember = true;
        }
        // Stored before the buy-member request is sent, because setTopBannerData reads code and
        // isMember when that result arrives.
        code = mUserInfo.getCode();
        ImageLoaderManager.getInstance(this).displayImage(image_people,mUserInfo.getAvatar());
        setUI();
        //会员特权
        commonRequest.getBuyMemberData(currentLoginUserId);

    }

    private void initUI() {
        pullToRefresh_buy_member = (PullToRefreshListView) findViewById(R.id.pullToRefresh_buy_member);
        // The inner ListView. Every section is added to it as a header view, with one load-more
        // footer.
        mListViewBottom = pullToRefresh_buy_member.getRefreshableView();
        /**************************** 顶部背景 ********************************/
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        image_common_back = (ImageView) findViewById(R.id.image_common_back);
        image_hidden_back = (ImageView) findViewById(R.id.image_hidden_back);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        tv_title_hidden1 = (TextView) findViewById(R.id.tv_title_hidden);
        tv_title_common.setText(R.string.vip_privilege);
        tv_title_hidden1.setText(R.string.vip_privilege);
        relative_my_couponse = (RelativeLayout) findViewById(R.id.relative_my_couponse);
        relative_my_couponse.setVisibility(View.GONE);
        relative_share = (RelativeLayout) findViewById(R.id.relative_share);
        image_common_share = (ImageView) findViewById(R.id.image_common_share);
        image_hidden_share = (ImageView) findViewById(R.id.image_hidden_share);

        relative_message = (RelativeLayout) findViewById(R.id.relative_message);
        relative_message.setVisibility(View.VISIBLE);
        image_message_common = (ImageView) findViewById(R.id.image_message_common);
        image_message_hidden = (ImageView) findViewById(R.id.image_message_hidden);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);

        // Pull gestures are turned off, so the widget only hosts the list.
        pullToRefresh_buy_member.setMode(PullToRefreshBase.Mode.DISABLED);
        // Footer text is updated by onScroll and by SettingUtiles.setLoadType after each
        // guess-like page.
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more,null);
        tv_load_more = (TextView)footView.findViewById(R.id.tv_load_more);
        mListViewBottom.addFooterView(footView);

        initUIBackGround();

        // Sections appear in the order their init methods call addHeaderView. header1_layout must
        // be added first, because onScroll measures the scroll from its top.
        initHeaderTopBannerUI();
        initHeaderExclusiveUI();
        initHeaderMembershipActivitiesUI();//会员活动
        initLimitBuyUI();
        initShareSelectUI();
        initGuestYouLoveUI();//猜你喜欢
    }

    private void initUIBackGround() {
        // mutate gives each view its own drawable state, so changing the alpha does not affect
        // other views that use the same drawable. Alpha 0 makes the solid title bar and hidden
        // icons start invisible.
        relative_title.getBackground().mutate().setAlpha(0);
        image_hidden_back.getBackground().mutate().setAlpha(0);
        image_hidden_share.getBackground().mutate().setAlpha(0);
        image_message_hidden.getBackground().mutate().setAlpha(0);
    }

    /**
     * 顶部大banner
     * */
    private void initHeaderTopBannerUI() {
         // onScroll treats this header's negative top as the scroll offset and checks for
         // firstVisibleItem == 1 while it is partly visible.
         header1_layout = getLayoutInflater().inflate(R.layout.header_buy_member_banner, null);
        image_people = (ImageView)header1_layout.findViewById(R.id.image_people);
        image_vip_flag = (ImageView)header1_layout.findViewById(R.id.image_vip_flag);
        tv_code = (TextView)header1_layout.findViewById(R.id.tv_code);
        tv_message = (TextView)header1_layout.findViewById(R.id.tv_message);

        mzBannerMember = (MZBannerView)header1_layout.findViewById(R.id.mzBannerMember);
        indicator_member = (PagerIndicator)header1_layout.findViewById(R.id.indicator_member);
        mListViewBottom.addHeaderView(header1_layout);
    }

    /**
     * Members see the VIP flag and their code after the vip_code text. Non-members get the flag
     * and code hidden and the open-VIP message.
     */
    private void setTopBannerData() {
        if (isMember){
            image_vip_flag.setVisibility(View.VISIBLE);
            tv_code.setText(getString(R.string.vip_code)+code);
            tv_message.setText(R.string.already_vip);
        }else {
            tv_message.setText(R.string.open_vip);
            image_vip_flag.setVisibility(View.GONE);
            tv_code.setVisibility(View.GONE);
        }

        // One indicator dot per privilege item, radius 10, in the two given colours.
        indicator_member.setNum(list_top_banner.size());
        indicator_member.setRadius(10);
        indicator_member.initPaint("#E7E7E7","#DFB370");
        BannerAdapterBuyMember bannerAdapterBuyMember = new BannerAdapterBuyMember(this);
        bannerAdapterBuyMember.setView(list_top_banner,mzBannerMember,indicator_member);
        // 8000 is the interval passed to the banner adapter.
        bannerAdapterBuyMember.setBannerData(8000);
        // The scroll listener is attached only here, so the title fade and load-more paging start
        // after the first buy-member result.
        mListViewBottom.setOnScrollListener(this);
    }


    private void initHeaderExclusiveUI() {
        header2_layouy = getLayoutInflater().inflate(R.layout.header_layout_buy_member_vip_exclusive, null);
        relative_exclusive_banner = (RelativeLayout)header2_layouy.findViewById(R.id.relative_banner);
        mzBanner_exclusive = (MZBannerView)header2_layouy.findViewById(R.id.mzBanner_exclusive);
        recycler_exclusive = (RecyclerView)header2_layouy.findViewById(R.id.recycler_exclusive);
        recycler_exclusive.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_exclusive.setLayoutManager(linearLayoutManager);
        // The adapter keeps this list reference; notifyDataSetChanged in setExclusiveData depends
        // on the same instance.
        recyclerAdapterBuyMemberExclusive = new RecyclerAdapterBuyMemberExclusive(this,R.layout.item_recycler_buy_member_exclusive,list_exclusive_recycler_data);
        recycler_exclusive.setAdapter(recyclerAdapterBuyMemberExclusive);
        mListViewBottom.addHeaderView(header2_layouy);
    }

    private void setExclusiveData() {
        // An empty list hides the whole banner area. Otherwise a CommonBannerImage of type 7
        // drives the banner, with 5000 and the two dot drawables.
        if (list_exclusive_banner.size() == 0){
            relative_exclusive_banner.setVisibility(View.GONE);
        }else {
            relative_exclusive_banner.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(BuyMemberActivity.this,null);
            commonBannerImage.setType(7,mzBanner_exclusive,list_exclusive_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }

        recyclerAdapterBuyMemberExclusive.notifyDataSetChanged();

    }

    /**
     * 会员活动
     * */
    private void initHeaderMembershipActivitiesUI() {
        // Reuses the today-buy header layout, retitled as VIP activity, with its more arrow
        // hidden.
        header3_layout = getLayoutInflater().inflate(R.layout.header_layout_clothing_banner_today_buy, null);
        ((TextView) header3_layout.findViewById(R.id.tv_today_buy)).setText(R.string.vip_activity);
        ((ImageView) header3_layout.findViewById(R.id.image_more_data)).setVisibility(View.GONE);
        mzBannerMembershipActivities = (MZBannerView) header3_layout.findViewById(R.id.mzBannerToday);
        todayBuyBanner = new TodayBuyBanner(this, 1);
        setMemberActiviesData();
    }

    /**
     * The nine entries give the banner nine pages, cycled with 8000 and the clothing dot
     * drawables.
     */
    private void setMemberActiviesData() {
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        list_member_activities.add("a");
        todayBuyBanner.setBannerData(mzBannerMembershipActivities,list_member_activities,8000,R.drawable.shape_clothing_no_select,R.drawable.shape_clothing_selected);

    }

    /**
     * 限时购买
     * */
    private void initLimitBuyUI() {

        // The same layout also serves the share-select section, so the ids are looked up
        // separately in each inflated view.
        View header4_layout = getLayoutInflater().inflate(R.layout.layout_limit_buy, null);
        relative_banner_limit = (RelativeLayout)header4_layout.findViewById(R.id.relative_banner);
        mzBannerLimitBuy = (MZBannerView)header4_layout.findViewById(R.id.mzBannerOther);

        RelativeLayout relative_top = (RelativeLayout)header4_layout.findViewById(R.id.relative_top);
        ((TextView)header4_layout.findViewById(R.id.tv_title_item)).setText(R.string.limit_buy);
        ((TextView)header4_layout.findViewById(R.id.tv_submit_title)).setText(R.string.vip_updata_everyday);
        recycler_limit_buy = (RecyclerView)header4_layout.findViewById(R.id.recycler_common);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_limit_buy.setLayoutManager(linearLayoutManager);
        recyclerAdapterLimitBuy = new RecyclerAdapterLimitBuy<>(this, R.layout.item_recycler_every_day_snap, list_limit_buy_data);
        recyclerAdapterLimitBuy.setType(1);
        recycler_limit_buy.setAdapter(recyclerAdapterLimitBuy);
        mListViewBottom.addHeaderView(header4_layout);
        recycler_limit_buy.setVisibility(View.GONE);

        relative_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setLimitBuyData() {
        // Appends four entries on every buy-member result. A second result, for example after
        // onNewIntent, grows the list from 4 to 8.
        list_limit_buy_data.add("a");
        list_limit_buy_data.add("a");
        list_limit_buy_data.add("a");
        list_limit_buy_data.add("a");
        recyclerAdapterLimitBuy.notifyDataSetChanged();
        if (list_limit_buy_banne.size() == 0){
            relative_banner_limit.setVisibility(View.GONE);
        }else {
            relative_banner_limit.setVisibility(View.GONE);
        }
    }

    /**
     * 共享精选
     * */
    private void initShareSelectUI() {
        // The same limit-buy layout with its banner area hidden and different title texts.
        View header5_layout = getLayoutInflater().inflate(R.layout.layout_limit_buy, null);
        ((RelativeLayout)header5_layout.findViewById(R.id.relative_banner)).setVisibility(View.GONE);
        RelativeLayout relative_top = (RelativeLayout)header5_layout.findViewById(R.id.relative_top);
        ((TextView)header5_layout.findViewById(R.id.tv_title_item)).setText(R.string.gx_choice);
        ((TextView)header5_layout.findViewById(R.id.tv_submit_title)).setText(R.string.life_choice);
        recycler_share_select = (RecyclerView)header5_layout.findViewById(R.id.recycler_common);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_share_select.setLayoutManager(linearLayoutManager);
        recyclerAdapterShareSelect = new RecyclerAdapterShareSelect(this, R.layout.item_recycler_buy_member_share_select, list_share_select_data);
        recycler_share_select.setAdapter(recyclerAdapterShareSelect);
        relative_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Filled once during setup with three entries.
        setShareSelectData();

    }
    private void setShareSelectData() {
        list_share_select_data.add("a");
        list_share_select_data.add("a");
        list_share_select_data.add("a");
        recyclerAdapterShareSelect.notifyDataSetChanged();
    }

    /**
     * 猜你喜欢
     * */

    private void initGuestYouLoveUI() {
        // The guess-you-like section; its nested ListView shows the paged goods list, and the
        // relative_banner_gues area is hidden.
        View header7_layout = getLayoutInflater().inflate(R.layout.layout_guest_you_love, null);
         header7_layout.findViewById(R.id.relative_banner_gues).setVisibility(View.GONE);
         relative_banner_you_love = (RelativeLayout)header7_layout.findViewById(R.id.relative_banner);
        mzBannerYouLove = (MZBannerView)header7_layout.findViewById(R.id.mzBannerOther);
        listview_you_love = (ListView)header7_layout.findViewById(R.id.listview_you_love);
        adapterGuessYouLike = new ListviewAdapterGuessYouLike(this,listview_you_love);
        listview_you_love.setAdapter(adapterGuessYouLike);
        mListViewBottom.addHeaderView(header7_layout);
    }
    /**
     * Same rule as setExclusiveData: an empty list hides the area, otherwise the banner uses
     * CommonBannerImage type 8.
     */
    private void setLoveBanner(){
        if (list_you_love_banner.size() == 0){
            relative_banner_you_love.setVisibility(View.GONE);
        }else {
            relative_banner_you_love.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(BuyMemberActivity.this,null);
            commonBannerImage.setType(8,mzBannerYouLove,list_you_love_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }
    }
    /**
     * The same list is handed to both setters before the refresh, so the adapter sees the appended
     * pages.
     */
    private void setYouLoveData() {
        adapterGuessYouLike.setArrayListData(list_you_love_data);
        adapterGuessYouLike.setLoveData(list_you_love_data);
        adapterGuessYouLike.notifyDataSetChanged();
    }

    /**监听
     *
     */
    private void setUI() {
        // A ListView only shows its header views once an adapter is set, so the empty adapter is
        // what makes the sections appear. Each getUserInfoSuccess call sets a fresh one.
        relative_back.setOnClickListener(this);
        relative_share.setOnClickListener(this);
        relative_message.setOnClickListener(this);
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(this);
        mListViewBottom.setAdapter(emptyListViewAdapter);
    }

    @Override
    public void onClick(View v) {
        // Message opens the popup below the common message icon. Share asks for "joinVip" share
        // arguments, which arrive later in getShareArgument. Back closes the page.
        switch (v.getId()){
            case R.id.relative_message:
                mPopupWindowMore.showAsDropDown(image_message_common, 0, 0);
                break;
            case R.id.relative_share:
                if (shareArgumentUtile == null){
                    shareArgumentUtile = new GetShareArgumentUtile();
                }

                // The listener is set again on every click before the request goes out.
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this,"joinVip");

                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }


    private int headerHeight;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断Listview的最后一条是否可见
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !isLoadMore) {
            // Reaching the last row while no page is loading advances the page and requests it,
            // but only while currentPage < allPage. allPage stays 0 until the first guess-like
            // result, so no page is requested before then. The next buy-member result resets
            // currentPage to 1.
            if (currentPage < allPage){
                currentPage++;
                isLoadMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                commonRequest.getIntroGoodListData("guessLike", currentPage,false);
            }else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }

        }
        //滑动的时候
        int scrollY = -header1_layout.getTop();
        //"header1_layout" 是listview的第一个view
        float alpha;
        //在listview的第一个view没滑动出windows界面时设置
        if (scrollY > 0 && (scrollY <= headerHeight) &&firstVisibleItem == 1) {
            // Example: headerHeight 300 px and scrollY 150 give scale 0.5 and alpha 127.5, cast to
            // 127. The solid title then has alpha 127, and the white title gets (int)(255 - 127.5)
            // = 127.
            float scale = (float) scrollY / headerHeight;
            alpha = (255 * scale);

            relative_title.getBackground().mutate().setAlpha((int) alpha);
            tv_title_hidden1.setTextColor(Color.argb((int) alpha, 68, 68, 68));
            image_hidden_back.getBackground().mutate().setAlpha((int) alpha);
            image_message_hidden.getBackground().mutate().setAlpha((int) alpha);
            image_hidden_share.getBackground().mutate().setAlpha((int) alpha);
            tv_title_common.setTextColor(Color.argb((int) (255 - alpha),255, 255, 255));
        }else if (scrollY == 0){//滑到顶部
            // Back at the top, everything returns to the state set by initUIBackGround, and the
            // white title is fully opaque.
            relative_title.getBackground().mutate().setAlpha(0);
            tv_title_hidden1.setTextColor(Color.argb(0, 68, 68, 68));
            image_hidden_back.getBackground().mutate().setAlpha(0);
            image_message_hidden.getBackground().mutate().setAlpha(0);
            image_hidden_share.getBackground().mutate().setAlpha(0);
            tv_title_common.setTextColor(Color.argb(255, 255, 255, 255));
        }else if (firstVisibleItem > 1) {//第一个view被完全滑动出windows范围
            // Once the first header is off screen, the bar and the dark title are fully opaque and
            // the white title is fully transparent.
            relative_title.getBackground().mutate().setAlpha(255);
            tv_title_hidden1.setTextColor(Color.argb(255, 68, 68, 68));
            tv_title_common.setTextColor(Color.argb(0, 255, 255, 255));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count is 0 when the page was opened from the user fragment, otherwise 1, and it is
        // posted on the default EventBus.
        DataSynEvent dataSynEvent = new DataSynEvent();
        if (isFromUserFragment){
            dataSynEvent.setCount(0);
        }else {
            dataSynEvent.setCount(1);
        }
        EventBus.getDefault().post(dataSynEvent);
    }

    @Override
    public void getCommonRequestData(String resultString,int typeCurrent) {
        // Type 306 carries buy-member data and 307 carries a guess-like page; any other type is
        // ignored.
        switch (typeCurrent){
            case 306:
                dealBuyMemberResult(resultString);
                break;
            case 307:
                dealGuessLikeResult(resultString);

                break;
        }

    }

    private void dealBuyMemberResult(String resultString) {
        // Start from page 1 so the guess-like request at the end of this method fetches the first
        // page and replaces the list.
        currentPage = 1;
        isLoadMore = false;
        buyMemberData = GsonUtils.parseJSON(resultString, BuyMemberData.class);
        // The getters must return ArrayList instances, or these casts throw ClassCastException.
        // Each set method below reads the field assigned just before it.
        list_top_banner = (ArrayList<BuyMemberData.VipPrivilegeBean>) buyMemberData.getVipPrivilege();
        setTopBannerData();
        list_exclusive_banner = (ArrayList<BuyMemberData.VipAdOneBean>) buyMemberData.getVipAdOne();
        setExclusiveData();
        list_limit_buy_banne = (ArrayList<BuyMemberData.VipAdTwoBean>) buyMemberData.getVipAdTwo();
        setLimitBuyData();
        list_you_love_banner = (ArrayList<BuyMemberData.VipAdThreeBean>) buyMemberData.getVipAdThree();
        setLoveBanner();
        // Sent only after all the banners are filled, so the guess-like list always loads after
        // the page data.
        commonRequest.getIntroGoodListData("guessLike", currentPage,false);

    }

    private void dealGuessLikeResult(String resultString) {
        // allPage is refreshed on every page. Example: totalpage 3 lets onScroll request pages 2
        // and 3, after which the footer shows the load-complete text.
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(resultString, IntroGoodData.class);
        allPage = mIntroGoodData.getTotalpage();
        // A first-page result replaces the list; a load-more result, with isLoadMore still true,
        // appends to it.
        if (!isLoadMore) {
            list_you_love_data.clear();
        }
        list_you_love_data.addAll(mIntroGoodData.getGoodlist());
        // Cleared before the footer update so the next scroll to the bottom can request again.
        isLoadMore = false;
        setYouLoveData();
        SettingUtiles.setLoadType(list_you_love_data.size(), tv_load_more, currentPage, allPage);
    }


    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        // Created on the first share result, with image_common_back passed in, and reused
        // afterwards.
        if (shareUtile == null){
            shareUtile = new ShareUtile(this,image_common_back);
        }

        shareUtile.openShare(imageUrl,contentUrl,title,content);
    }
}
