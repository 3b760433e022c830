/*
 * Shows the main product page of a goods-detail screen as one pull-to-refresh list whose content
 * is a stack of inflated header views: image pager, title and prices, attributes and promotions,
 * comments, store card and a bottom tab pager. It is built by getFragment from a GoodsShow
 * snapshot, then PresenterFragmentGood fills the headers through the FragmentGoodViewInterface
 * callbacks. A second request through GetCommonRequest returns fresher price, activity and shop
 * data to getCommonRequestData. Later the attribute popup (getGoodAttribute) and a login result
 * (onActivityResult) update the same views. The host activity must be a GoodDetailActivity,
 * because clicks, load-more and the promotion popup cast getActivity() to it.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.androidkun.xtablayout.XTabLayout;
import com.ant.liao.GifView;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.good_detail.DetailData2;
import com.branobex.gxw520.model.good_detail.GoodDetail;
import com.branobex.gxw520.model.good_detail.GoodsShow;
import com.branobex.gxw520.popup_window.PopupWindowGoodAttributeSelect;
import com.branobex.gxw520.presenter.PresenterFragmentGood;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SecondKillUtiles;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.FragmentGoodViewInterface;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.branobex.gxw520.widget.PullRefreshCustomListView;
import com.branobex.gxw520.widget.PullToRefreshLayout;

import java.util.ArrayList;

/*
* 商品
* */

public class FragmentGood extends Fragment implements View.OnClickListener,FragmentGoodViewInterface,
        PullToRefreshLayout.OnRefreshListener ,AbsListView.OnScrollListener,GetCommonDataJsonListenner
,PopupWindowGoodAttributeSelect.SelectGoodAttributeListenner{

    //view
    private FrameLayout framelayout_good;

    //data
    private static final String DETAIL_DATA = "detail_data";
    /**
     * Argument keys shared by getFragment, which writes the Bundle, and initActivityData, which
     * reads it back, so both must use the same constant.
     */
    private static final String GOOD_ID = "good_id";
    private static final String YONGJIN = "yongjin";
    private static final String IS_FROM_MOBILE = "isFromMobile";
    private static final String IS_FROM_SPECIAL_CHINA = "isFromSpecialChina";
    /**
     * Snapshot of the product taken from the arguments; it is the source for shop id, profit,
     * comment counts, the spike flag and the default attribute on every later refresh.
     */
    private  GoodsShow mDetailData;
    private String goodId;
    private String yongjin;
    private  boolean isFromMobileShop;
    private boolean isFromSpecialChina;
    private PopupWindow mPopupWindow;

    //显示框架相关
    private GetCommonRequest commonRequest;
    /**
     * Set in onAttach and used for every inflate, preference lookup and request, so no view or
     * request can be built before the fragment is attached.
     */
    private  Context mContext;
    /**
     * Optional second receiver of the second-request JSON, registered through
     * setTwoRefreshListenner; null means the JSON is only used here.
     */
    private GetCommonDataJsonListenner mListenner;
    /**
     * Root view kept across onCreateView calls, so the headers and the request are built once per
     * fragment instance, not each time the view is recreated.
     */
    private  View layout;
    private  TextView tv_popup;
    private  ImageView image_top;
    private  PullToRefreshLayout refresh_view;
    private  PullRefreshCustomListView mListview;
    private PresenterFragmentGood presenterFragmentGood;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context because onCreateView and the presenter need it before any view
        // exists.
        mContext = activity;
    }

    public void setTwoRefreshListenner(GetCommonDataJsonListenner listenner){
        this.mListenner = listenner;
    }

    /**
     * Factory that stores all inputs in the arguments Bundle rather than in fields, so they can be
     * read again if the system recreates the fragment; detailData goes in as a Serializable, and
     * an empty yongjin later shows as "佣金:".
     */
    public static FragmentGood getFragment(String goodId,GoodsShow detailData, boolean isFromMobileShop,boolean isFromSpecialChina,String yongjin){
        FragmentGood fragmentGood = new FragmentGood();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETAIL_DATA,detailData);
        bundle.putString(GOOD_ID,goodId);
        bundle.putString(YONGJIN,yongjin);
        bundle.putBoolean(IS_FROM_MOBILE,isFromMobileShop);
        bundle.putBoolean(IS_FROM_SPECIAL_CHINA,isFromSpecialChina);
        fragmentGood.setArguments(bundle);
        return fragmentGood;
    }


    /**
     * Registers this fragment as the popup's selection listener, so each confirmed choice arrives
     * in getGoodAttribute; the popup itself is not stored.
     */
    public void setPopupWindow(PopupWindowGoodAttributeSelect popupWindow){
        popupWindow.setSelectGoodAttrListenner(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: arguments first (header2 reads yongjin and header5 reads
        // isFromMobileShop), then views, then listeners, then the adapter on the presenter created
        // in initActionBar, and only then the presenter fill and the second request, whose reply
        // touches views that must already exist.
        if(layout == null){
            layout = inflater.inflate(R.layout.fragment_fragment_good,container,false);
            initActivityData();
            initUI();
            setUI();
            presenterFragmentGood.setListViewAdapter(mListview);
            commonRequest = new GetCommonRequest(mContext,this);
            presenterFragmentGood.setAllPartContent(mDetailData,view_pager_good,linear_cuxiao,gridview_service,
                    listview_comment,tab_layout,viewPager_bottom);

            //请求第二次接口
            commonRequest.requestTwoRefreshData(SettingUtiles.getUserId(mContext),goodId
                    ,mDetailData.getRegionid(),mDetailData.getDefaultAttr().getSpec());

            //根据条件判断显示那些view
            showAndHiddenView(isFromMobileShop);
        }
        return layout;
    }

    private void initActivityData(){
        Bundle bundle = getArguments();
        mDetailData = (GoodsShow) bundle.getSerializable(DETAIL_DATA);
        // Missing strings fall back to "" and missing flags to false; a missing DETAIL_DATA leaves
        // mDetailData null, which the later calls in onCreateView do not allow.
        goodId = bundle.getString(GOOD_ID,"");
        yongjin = bundle.getString(YONGJIN,"");
        isFromMobileShop = bundle.getBoolean(IS_FROM_MOBILE,false);
        isFromSpecialChina = bundle.getBoolean(IS_FROM_SPECIAL_CHINA,false);
    }

    /**
     * Decides what the headers show from the shop id and the entry path. A mobile-shop entry shows
     * only the commission and hides points and profit. Otherwise the profit row is shown, and a
     * tbcprice of "0" swaps the points texts for the no-points image.
     */
    private  void showAndHiddenView(boolean isFromMobileShop){
        //店铺id不是99时添加底部header
        if(!"99".equals(mDetailData.getShopId())){
            // Header6 is only added for shops whose id is not "99"; for "99" its views are still
            // inflated and bound but never appear in the list.
            mListview.addHeaderView(header6_layout);
        }

        //来自手机店铺时只显示佣金
        if(isFromMobileShop){
            tv_yongjin.setVisibility(View.VISIBLE);
            // Clears any click handler on the points row so it cannot open the profit explanation
            // in this mode.
            relative_jifen.setOnClickListener(null);
            tv_jifen.setVisibility(View.INVISIBLE);
            image_no_integral.setVisibility(View.GONE);
            tv_vip_integral.setVisibility(View.GONE);

            //不显示分润
            relative_fenRun.setVisibility(View.GONE);
        }else{
            tv_yongjin.setVisibility(View.GONE);
            relative_fenRun.setVisibility(View.VISIBLE);
            if("0".equals(mDetailData.getTbcprice())){
                image_no_integral.setVisibility(View.VISIBLE);
                tv_jifen.setVisibility(View.GONE);
                tv_vip_integral.setVisibility(View.GONE);
            }else{
                image_no_integral.setVisibility(View.GONE);
                tv_jifen.setVisibility(View.VISIBLE);
                tv_vip_integral.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * View fields below are grouped by the header layout they are found in and are bound once in
     * the initHeaderXUI methods.
     */
    private GifView image_gif;
    private TextView tv_image_num;


    private TextView tv_good_title;
    private RelativeLayout relative_jifen;
    private TextView tv_good_price;
    private TextView tv_old_price;
    private TextView tv_yongjin;
    private TextView tv_jifen;
    private ImageView image_no_integral;
    private TextView tv_vip_integral;
    private LinearLayout linear_seconds_kill;
    private TextView tv_surplus_time;
    /**
     * Running countdown for a spike item; held so removeSecondKill can cancel it.
     */
    private SecondKillUtiles secondKillUtiles;


    private RelativeLayout relative_attribute;
    private TextView tv_attribute;
    private RelativeLayout relative_fenRun;
    private TextView tv_fenRun;
    private RelativeLayout relative_cuxiao;
    private ViewPager view_pager_good;
    private TextView tv_line_cuxiao;
    private LinearLayout linear_cuxiao;
    private RelativeLayout relative_service;
    private GridView4ScrollView gridview_service;


    private RelativeLayout relative_comment;
    private TextView tv_comment_num;
    private TextView tv_comment_percent;
    private ListView4ScrollView listview_comment;
    private TextView tv_comment_line;


    private LinearLayout linear_store;
    private LinearLayout linear_shop_message;
    private ImageView image_shop_logo;
    private TextView tv_shop_name;
    private TextView tv_self_shop;
    private TextView tv_focus_num;
    //全部商品
    private TextView tv_goods_num;
    //店铺评分
    private TextView tv_score;
    private TextView tv_line;
    private RelativeLayout relative_custom_service;
    private RelativeLayout relative_into_shop;

    private LinearLayout linear_like;

    private LinearLayout linear_bottom;
    private XTabLayout tab_layout;
    private ViewPager viewPager_bottom;

    private View header6_layout;

    /**
     * Header order in the list follows the call order here; header6 is only inflated here and
     * attached later by showAndHiddenView.
     */
    private void initUI(){
        initActionBar();
        initHeader1UI();
        initHeader2UI();
        initHeader3UI();
        initHeader4UI();
        initHeader5UI();
        initHeader6UI();
    }

    /**
     * Binds the views in the fragment's own layout; the back-to-top image starts out hidden only
     * once onScroll has run, after which it tracks the scroll offset.
     */
    private void initActionBar(){
        tv_popup = (TextView) layout.findViewById(R.id.textView_start);
        image_top = (ImageView) layout.findViewById(R.id.image_top);
        image_top.setOnClickListener(this);

        refresh_view = (PullToRefreshLayout)layout.findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        mListview = (PullRefreshCustomListView) layout.findViewById(R.id.mListview);
        mListview.setIsCanRefreshAndLoad(false,true);

        // The presenter is created here and not in the constructor, because it needs mContext and
        // is used right after initUI in onCreateView.
        presenterFragmentGood = new PresenterFragmentGood(mContext,this,this);
        mListview.setOnScrollListener(this);
    }

    /**
     * Attaches click listeners once all header views are bound; the custom-service row is not
     * wired here but only once the second request answers.
     */
    private void setUI(){
        setHeader3UI();
        setHeader4UI();
        setHeader5UI();
    }



    private void initHeader1UI(){
        // Inflated with a null parent, so the header's root layout params from XML are not
        // applied; the same holds for every header below.
        View header_layout1 = LayoutInflater.from(mContext).inflate(R.layout.header1_good_detail_fragment,null);
        image_gif = (GifView) header_layout1.findViewById(R.id.image_gif);
        framelayout_good = (FrameLayout) header_layout1.findViewById(R.id.framelayout_good);
        view_pager_good = (ViewPager) header_layout1.findViewById(R.id.view_pager_good);
        tv_image_num = (TextView) header_layout1.findViewById(R.id.tv_image_num);
        mListview.addHeaderView(header_layout1);
    }

    private void initHeader2UI(){
        View header2_layout = LayoutInflater.from(mContext).inflate(R.layout.header2_good_detail_fragment,null);
        tv_good_title = (TextView) header2_layout.findViewById(R.id.tv_good_title);
        relative_jifen = (RelativeLayout) header2_layout.findViewById(R.id.relative_jifen);

        tv_good_price = (TextView) header2_layout.findViewById(R.id.tv_good_price);
        tv_old_price = (TextView) header2_layout.findViewById(R.id.tv_old_price);

        tv_yongjin = (TextView) header2_layout.findViewById(R.id.tv_yongjin);
        // The commission text is fixed at build time from the yongjin argument.
        tv_yongjin.setText("佣金:" + yongjin);

        tv_jifen = (TextView) header2_layout.findViewById(R.id.tv_jifen);
        image_no_integral = (ImageView) header2_layout.findViewById(R.id.image_no_integral);
        tv_vip_integral = (TextView) header2_layout.findViewById(R.id.tv_vip_integral);
        linear_seconds_kill = (LinearLayout) header2_layout.findViewById(R.id.linear_seconds_kill);
        tv_surplus_time = (TextView) header2_layout.findViewById(R.id.tv_surplus_time);
        mListview.addHeaderView(header2_layout);
    }

    private void initHeader3UI(){
        View header3_layout = LayoutInflater.from(mContext).inflate(R.layout.header3_good_detail_fragment,null);
        relative_attribute = (RelativeLayout) header3_layout.findViewById(R.id.relative_attribute);
        tv_attribute = (TextView) header3_layout.findViewById(R.id.tv_attribute);
        relative_fenRun = (RelativeLayout) header3_layout.findViewById(R.id.relative_fenRun);
        tv_fenRun = (TextView) header3_layout.findViewById(R.id.tv_fenRun);
        relative_cuxiao = (RelativeLayout) header3_layout.findViewById(R.id.relative_cuxiao);
        tv_line_cuxiao = (TextView) header3_layout.findViewById(R.id.tv_line_cuxiao);
        linear_cuxiao = (LinearLayout) header3_layout.findViewById(R.id.linear_cuxiao);
        relative_service = (RelativeLayout) header3_layout.findViewById(R.id.relative_service);
        gridview_service = (GridView4ScrollView) header3_layout.findViewById(R.id.gridview_service);
        mListview.addHeaderView(header3_layout);
    }

    private void setHeader3UI(){
        //Listenner
        image_gif.setOnClickListener(this);
        relative_fenRun.setOnClickListener(this);
        relative_cuxiao.setOnClickListener(this);
        relative_attribute.setOnClickListener(this);
    }


    private void initHeader4UI(){
        View header4_layout = LayoutInflater.from(mContext).inflate(R.layout.header4_good_detail_fragment,null);
        relative_comment = (RelativeLayout) header4_layout.findViewById(R.id.relative_comment);
        tv_comment_num = (TextView) header4_layout.findViewById(R.id.tv_comment_num);
        tv_comment_percent = (TextView) header4_layout.findViewById(R.id.tv_comment_percent);
        listview_comment = (ListView4ScrollView) header4_layout.findViewById(R.id.listview_comment);
        tv_comment_line = (TextView) header4_layout.findViewById(R.id.tv_comment_line);
        // The comment separator starts hidden and is only made visible by initHeader5UI when the
        // store header is added, so header4 must be initialized before header5.
        tv_comment_line.setVisibility(View.GONE);
        mListview.addHeaderView(header4_layout);
    }

    private void setHeader4UI(){
        relative_comment.setOnClickListener(this);
    }

    private void initHeader5UI(){
        View header5_layout = LayoutInflater.from(mContext).inflate(R.layout.header5_good_detail_fragment,null);
        linear_shop_message = (LinearLayout) header5_layout.findViewById(R.id.linear_shop_message);
        linear_store = (LinearLayout) header5_layout.findViewById(R.id.linear_store);
        image_shop_logo = (ImageView) header5_layout.findViewById(R.id.image_shop_logo);
        tv_shop_name = (TextView) header5_layout.findViewById(R.id.tv_shop_name);
        tv_self_shop = (TextView) header5_layout.findViewById(R.id.tv_self_shop);
        tv_focus_num = (TextView) header5_layout.findViewById(R.id.tv_focus_num);
        tv_goods_num = (TextView) header5_layout.findViewById(R.id.tv_goods_num);
        tv_line = (TextView) header5_layout.findViewById(R.id.tv_line);
        tv_score = (TextView) header5_layout.findViewById(R.id.tv_score);
        relative_custom_service = (RelativeLayout) header5_layout.findViewById(R.id.relative_custom_service);
        relative_into_shop = (RelativeLayout) header5_layout.findViewById(R.id.relative_into_shop);

        // From a mobile shop the store header is bound but never added, so its listeners and
        // visibility changes have no visible effect.
        if(!isFromMobileShop){
            tv_comment_line.setVisibility(View.VISIBLE);
            mListview.addHeaderView(header5_layout);
        }
    }

    private void setHeader5UI(){
        linear_shop_message.setOnClickListener(this);
        relative_into_shop.setOnClickListener(this);
    }

    private void initHeader6UI(){
        // Kept in a field, unlike the other headers, because showAndHiddenView adds it to the list
        // later.
        header6_layout = LayoutInflater.from(mContext).inflate(R.layout.header6_good_detail,null);
        linear_like = (LinearLayout) header6_layout.findViewById(R.id.linear_like);
        linear_bottom = (LinearLayout) header6_layout.findViewById(R.id.linear_bottom);
        tab_layout = (XTabLayout) header6_layout.findViewById(R.id.tab_layout);
        viewPager_bottom = (ViewPager) header6_layout.findViewById(R.id.viewPager_bottom);
    }

    /**
     * Writes the chosen spec and quantity, then refreshes the profit row. For example, empty
     * content with num 2 gives "已选择：x2", and "Red" with num 3 gives "已选择：Red; x3". Non-members
     * (getisVip returns 0) see profit with tbcprice; members see it with shop_score.
     */
    private void setAttributeUI(String goodAttrbuteUIContent,int num){
        if(TextUtils.isEmpty(goodAttrbuteUIContent)){
            tv_attribute.setText("已选择：x" + num);
        }else{
            tv_attribute.setText("已选择：" +goodAttrbuteUIContent+ "; x" + num);
        }

        if(SettingUtiles.getisVip(mContext) == 0){
            //不是会员,分润显示为积分
            setProfitUIContent(mDetailData.getProfit(),mDetailData.getTbcprice());
        }else{
            // Called with the values from the original snapshot, not from the second request.
            setProfitUIContent(mDetailData.getProfit(),mDetailData.getShop_score());
        }

    }

    /*
   * 设置分润信息
   * */
    private void setProfitUIContent(String profit,String jifen){
        // The jifen string decides visibility: "0" hides the whole row, and any other value shows
        // it, including values that are only blank. For example, profit "5" and jifen "20" give
        // "分润: 购买后可获得分润5,预计获得20个积分".
        if("0".equals(jifen)){
            relative_fenRun.setVisibility(View.GONE);
        }else{
            relative_fenRun.setVisibility(View.VISIBLE);
            tv_fenRun.setText("分润: 购买后可获得分润" + profit +",预计获得" + jifen +"个积分");
        }


    }

    @Override
    public void setImageNum(int num, int position) {
        // position is zero-based, so the first of 5 images shows "1/5".
        tv_image_num.setText((position+1) + "/" + num);
    }

    @Override
    public void setHeader2UIContent(String goodTitle, String nowPrice, String oldPrice,String jifen) {
        tv_good_title.setText(goodTitle);
        tv_good_price.setText("￥" + nowPrice);
        tv_jifen.setText("积分:" + jifen);
        // The member points come from the snapshot, not from the jifen argument.
        tv_vip_integral.setText("会员积分:" + mDetailData.getShop_score());
        int isSpik = mDetailData.getIsSpike();
        // A non-zero spike flag starts a countdown of leftTime seconds. For example, leftTime 90
        // gives 90000 ms that updates tv_surplus_time once per second after the given prefix.
        if(isSpik == 0){
            linear_seconds_kill.setVisibility(View.GONE);
        }else{
            linear_seconds_kill.setVisibility(View.VISIBLE);
            secondKillUtiles = new SecondKillUtiles(mDetailData.getLeftTime() * 1000L,1000L,tv_surplus_time,"距离结束还剩:");
            secondKillUtiles.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment goes away, so it no longer writes to tv_surplus_time.
        removeSecondKill();
    }

    /**
     * Idempotent: cancels the countdown once and clears the field, so later calls do nothing.
     */
    public void removeSecondKill(){
        if(secondKillUtiles != null){
            secondKillUtiles.cancel();
            secondKillUtiles = null;
        }
    }

    @Override
    public void hidden_show_cuxiao(boolean isShow) {
        // The promotion row and its separator line are always toggled together.
        if(isShow){
            relative_cuxiao.setVisibility(View.VISIBLE);
            tv_line_cuxiao.setVisibility(View.VISIBLE);
        }else{
            relative_cuxiao.setVisibility(View.GONE);
            tv_line_cuxiao.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentContent(String allComment, String percent) {
        // Both texts come from mDetailData; the method's own arguments are not used.
        tv_comment_num.setText("用户评论(" + mDetailData.getCommentNum()+")");
        tv_comment_percent.setText(mDetailData.getGoodRate()+"好评");
    }

    @Override
    public void setShopMessage(String logo, String shopName, boolean isSelfShop, String focuseNum, String goodsNum, String shopScore) {
        // The logo is loaded asynchronously into the image view through GlideUtile.
        GlideUtile.disImage(mContext,logo,image_shop_logo);
        tv_shop_name.setText(shopName);
        tv_focus_num.setText(focuseNum);
        tv_goods_num.setText(goodsNum);
        tv_score.setText(shopScore);
        // The self-operated tag shows only when isSelfShop is true.
        if(isSelfShop){
            tv_self_shop.setVisibility(View.VISIBLE);
        }else{
            tv_self_shop.setVisibility(View.GONE);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_cuxiao:
                // Relies on the host being GoodDetailActivity; its back image is passed to the
                // presenter along with the snapshot's promotion list.
                GoodDetailActivity activity1 = (GoodDetailActivity) getActivity();
                presenterFragmentGood.clickPromotions(activity1.image_detail_back,(ArrayList) mDetailData.getPromoteActivity());
                break;
            case R.id.image_top:
                // Jumps the list to its first header.
                mListview.setSelection(0);
                break;
            case R.id.image_gif:
                presenterFragmentGood.clickHongBao();
                break;
            case R.id.relative_jifen:
            // The points row and the profit row share one handler; the points row only reaches it
            // if a click listener is attached elsewhere.
            case R.id.relative_fenRun:
                presenterFragmentGood.clickFenLun();
                break;
            case R.id.relative_attribute:
                GoodDetailActivity activity_good = (GoodDetailActivity) getActivity();
                activity_good.showPopupWindow();
                break;
            case R.id.relative_comment:
                ((GoodDetailActivity)getActivity()).setCurrentItem(2);
                break;
            case R.id.linear_shop_message:
            case R.id.relative_into_shop:
                // The shop id and the special-region flag from the arguments decide which store
                // page opens.
                StoreDetailActivity.openStoreDetailActivity(mContext,mDetailData.getShopId(),isFromSpecialChina);
                break;

            case R.id.relative_custom_service:
                // Only reachable after getCommonRequestData has attached this listener.
                GoodDetailActivity activity2 = (GoodDetailActivity) getActivity();
                activity2.relativeService();
                break;
        }
    }



    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Pulling past the end switches the host to page 1 and ends the load-more state at once with
     * code 0, so no list data is loaded here.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ((GoodDetailActivity)getActivity()).setCurrentItem(1);
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top image appears once the list is scrolled 400 or more by
        // SettingUtiles.getScrollY; for example, 450 shows it and 399 hides it.
        int scrollY = SettingUtiles.getScrollY(mListview);
        if(scrollY >= 400){
            image_top.setVisibility(View.VISIBLE);
        }else{
            image_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
       // Reply to the second request made in onCreateView. The raw JSON is forwarded to mListenner
       // with type 0 whatever type arrived, then title, prices, points, attribute text, red-packet
       // icon and store views are refreshed from it.
       DetailData2 secondRequestData = GsonUtils.parseJSON(json,DetailData2.class);
       if(mListenner != null){
           mListenner.getCommonRequestData(json,0);
       }

       relative_custom_service.setOnClickListener(this);

        tv_good_title.setText(secondRequestData.getGoodsName());
        tv_good_price.setText("￥" + secondRequestData.getPrice());
        String oldPrice = secondRequestData.getBeforePrice();
        // The old price is hidden only when isShowDelstatus is "0", but its text is set in both
        // cases.
        if("0".equals(secondRequestData.getIsShowDelstatus())){
            tv_old_price.setVisibility(View.GONE);
        }else{
            tv_old_price.setVisibility(View.VISIBLE);
        }
        tv_old_price.setText(SettingUtiles.setSpannablePrice("原价: ￥" + oldPrice));
        tv_jifen.setText("积分:" + secondRequestData.getTbcprice());

       // Starts the attribute text with the default spec and a quantity of 1, until the popup
       // reports a choice.
       setAttributeUI(mDetailData.getDefaultAttr().getName(), 1);
        String isActivity = secondRequestData.getIsActivity();
        // An isActivity of "0" hides the red-packet GIF and "1" shows it; any other value leaves
        // its visibility unchanged.
        if("0".equals(isActivity)){
            image_gif.setVisibility(View.GONE);
        }else if("1".equals(isActivity)){
            image_gif.setVisibility(View.VISIBLE);
            image_gif.setGifImage(R.mipmap.hongbao);
        }

        //店铺id为0时隐藏店铺相关view
        if("0".equals(mDetailData.getShopId())){
            tv_line.setVisibility(View.GONE);
            linear_store.setVisibility(View.GONE);
            relative_into_shop.setVisibility(View.GONE);
            linear_shop_message.setOnClickListener(null);
        }else{
            tv_line.setVisibility(View.VISIBLE);
            linear_store.setVisibility(View.VISIBLE);
            relative_into_shop.setVisibility(View.VISIBLE);
            linear_shop_message.setOnClickListener(this);
        }
    }

    @Override
    public void getGoodAttribute(String goodAttrbuteUIContent, String goodAttributeId, int num, int currentPosition,String sceondJson) {
        setAttributeUI(goodAttrbuteUIContent,num);

        if(!TextUtils.isEmpty(sceondJson)){
            DetailData2 secondRequestData = GsonUtils.parseJSON(sceondJson,DetailData2.class);
            tv_good_title.setText(secondRequestData.getGoodsName());
            tv_good_price.setText("￥" + secondRequestData.getPrice());
            tv_old_price.setText(SettingUtiles.setSpannablePrice("原价: ￥" + secondRequestData.getBeforePrice()));
            tv_jifen.setText("积分:" + secondRequestData.getTbcprice());
            if(SettingUtiles.getisVip(mContext) == 0){
                //不是会员,分润显示为积分
                setProfitUIContent(mDetailData.getProfit(),secondRequestData.getTbcprice());
            }else{
                setProfitUIContent(mDetailData.getProfit(),secondRequestData.getShop_score());
            }
        }
    }

    @Override
    public void goToGoodDetail(int position) {

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is handled, and the profit data is reloaded only if the user is
        // now logged in.
        if(requestCode == 999){
            boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
            if(isAlreadyLogin){
                rewGoodDetailData();
            }
        }
    }

    /**
     * Requests the first-stage detail again for the same product and the current user, and uses
     * the reply only to rebuild the profit row. The user id is sent as a string inside the
     * Gson-serialized CommonData, and error replies are ignored.
     */
    private void rewGoodDetailData(){
        CommonData commonData = new CommonData();
        commonData.setId(goodId);
        int userId = SettingUtiles.getUserId(mContext);
        commonData.setUserid( userId + "");
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_good_detail_first(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                GoodDetail detail = GsonUtils.parseJSON(response,GoodDetail.class);
                GoodsShow goodShow = detail.getGoodsShow();
                String profit = goodShow.getProfit();
                // The same member rule as setAttributeUI applies here: tbcprice for non-members,
                // shop_score for members.
                if(SettingUtiles.getisVip(mContext) == 0){
                    setProfitUIContent(profit,goodShow.getTbcprice());
                }else{
                    setProfitUIContent(profit,goodShow.getShop_score());
                }
            }
        });
    }

    @Override
    public void hiddenHongBao() {
        // Lets the presenter hide the red-packet GIF after the second request may have shown it.
        image_gif.setVisibility(View.GONE);
    }

    @Override
    public void hiddenBottomView() {
        // Hides only the tab pager section of header6; the like section stays.
        linear_bottom.setVisibility(View.GONE);
    }
}
