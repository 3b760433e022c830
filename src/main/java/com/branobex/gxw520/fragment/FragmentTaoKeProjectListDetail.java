/*
 * Shows one topic category as a list: a banner header built from the ads in the shared DataBean,
 * goods fetched page by page for the category at mCurrentPosition, and a footer that shows the
 * load state. onCreate reads the arguments, and onCreateView builds the UI once and requests page
 * 1. The first successful response clears the list and installs LoadMoreListenner. After that,
 * each time the last item becomes visible, the listener advances currentPage, sets isLoadMore and
 * calls initData again, and those responses append to the list. A failed load-more request rolls
 * the page number back.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoBaoProjectActivity;
import com.branobex.gxw520.adapter.AdapterListViewTaoKeProjectGood;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.model.TaoKeProjectGoodListData;
import com.branobex.gxw520.model.TaoKeProjectModel;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectListDetail extends BasePermisionFragment {
    private View mLayout;
    private int screenWidth;
    private MZBannerView mzBannerProject;
    private Context mContext;
    private TaoKeProjectModel.DataBean mBannerData;
    private PullToRefreshListView pullToRefresh_taobao_project;
    private ListView mListView;
    private TextView tv_load_more;
    private AdapterListViewTaoKeProjectGood mAdapterListViewTaoKeProjectGood;
    private ArrayList<TaoKeProjectGoodListData.DataBean> list_project_good=new ArrayList<>();
    /**
     * Starts at 1 and is raised only by LoadMoreListenner. A failed load-more request lowers it
     * again.
     */
    private int currentPage=1;//显示当前请求第几页
    /**
     * Page count derived from the last response; it stays 0 until a response arrives.
     */
    private int allPage;
    private int mCurrentPosition;//当前分类的位置
    /**
     * Chooses whether a response replaces the list (false) or appends to it (true). Once a
     * load-more request has run, it stays true.
     */
    private boolean isLoadMore;
    /**
     * Passes the whole DataBean, serialized, together with the category position. This fragment
     * uses the position to look up its category cid in topic_arr and uses ad_arr for the banner.
     */
    public static FragmentTaoKeProjectListDetail getFragment(int currentPosition,TaoKeProjectModel.DataBean dataBean) {
        FragmentTaoKeProjectListDetail mFragmentFragmentTaoKeProjectListDetail = new FragmentTaoKeProjectListDetail();
        Bundle mBundle=new Bundle();
        mBundle.putInt("current_position",currentPosition);
        mBundle.putSerializable("data",dataBean);
        mFragmentFragmentTaoKeProjectListDetail.setArguments(mBundle);
        return mFragmentFragmentTaoKeProjectListDetail;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so both values are ready before onCreateView builds the banner and
        // sends the first request.
        this.mCurrentPosition=getArguments().getInt("current_position",0);
        this.mBannerData=(TaoKeProjectModel.DataBean) getArguments().getSerializable("data");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            isLoadMore=false;
            // The screen width must be known before initUI sizes the banner from it.
            screenWidth= ScreenUtils.getScreenWidth(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list_detail, container, false);
            initUI();
            initData();
        }
        return mLayout;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's autoplay while the fragment is not visible.
        mzBannerProject.pause();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Pauses first and restarts only when there are ads. With an empty ad list the banner
        // stays paused, and setProjectBannerData has already hidden it.
        mzBannerProject.pause();
        if(mBannerData.getAd_arr().size()>0) {
            mzBannerProject.start();
        }
    }
    private void initData() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("action","getTopiclist");
        // mCurrentPosition must be a valid index into topic_arr. It is the tab position the parent
        // pager passed in.
        jsonObject.addProperty("topicCid",mBannerData.getTopic_arr().get(mCurrentPosition).getCid());
        jsonObject.addProperty("page",currentPage);
        // Asks for 10 items per page. The page-count maths uses the pageSize the response returns,
        // not this value.
        jsonObject.addProperty("pageSize",10);
        String info=new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                //判断是否是加载更多
                if(!isLoadMore) {
                    // The last-item listener is installed only after a first page has arrived, so
                    // allPage is known before any load-more check runs.
                    pullToRefresh_taobao_project.setOnLastItemVisibleListener(new LoadMoreListenner());
                    //清空数据
                    list_project_good.clear();
                }
                TaoKeProjectGoodListData mTaoKeProjectGoodListData=GsonUtils.parseJSON(json,TaoKeProjectGoodListData.class);
                if(mTaoKeProjectGoodListData.isResult()==1){
                    String pageTotal=mTaoKeProjectGoodListData.getPageTotal();
                    // pageTotal is treated as an item count and divided into pages, rounding up.
                    // For example, 25 items with pageSize 10 gives 25 % 10 = 5, so allPage = 25 /
                    // 10 + 1 = 3. With 20 items it gives exactly 2.
                    if (Integer.valueOf(pageTotal)%mTaoKeProjectGoodListData.getPageSize()==0){
                        allPage=  Integer.valueOf(pageTotal)/mTaoKeProjectGoodListData.getPageSize();
                    }else{
                        allPage=  (Integer.valueOf(pageTotal)/mTaoKeProjectGoodListData.getPageSize())+1;
                    }
                    List<TaoKeProjectGoodListData.DataBean> data= mTaoKeProjectGoodListData.getData();
                    list_project_good.addAll(data);
                    // Hands the list size, current page and page count to
                    // SettingUtiles.setLoadType together with the footer text view.
                    SettingUtiles.setLoadType(list_project_good.size(),tv_load_more,currentPage,allPage);
                    mAdapterListViewTaoKeProjectGood.notifyDataSetChanged();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the increment made in onLastItemVisible, so the next scroll to the bottom
                // requests the same page again.
                if(isLoadMore){
                    currentPage--;
                }
            }
        });
    }
    private void initUI() {
        pullToRefresh_taobao_project = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefresh_taobao_project);
        // Pull-to-refresh gestures are off; only the last-item-visible callback of this view is
        // used.
        pullToRefresh_taobao_project.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_project.getRefreshableView();
        View header_banner =  LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner,null);
        mzBannerProject=(MZBannerView)header_banner.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams layoutParams=mzBannerProject.getLayoutParams();
        // The banner height is 0.267 of the screen width. For example, 1080 px wide gives (int)
        // 288.36 = 288 px.
        layoutParams.height=(int) (screenWidth*0.267);
        mzBannerProject.setLayoutParams(layoutParams);
        // The header is added before setAdapter. ListView therefore counts it in item positions,
        // which the click handler below corrects for.
        mListView.addHeaderView(header_banner);
        setProjectBannerData();
        mAdapterListViewTaoKeProjectGood=new AdapterListViewTaoKeProjectGood(mContext,R.layout.item_recycler_select_list);
        mAdapterListViewTaoKeProjectGood.setArrayListData(list_project_good);
        mListView.setAdapter(mAdapterListViewTaoKeProjectGood);
        //底部加载更多
        View footView= LayoutInflater.from(mContext).inflate(R.layout.layout_load_more,null);
        tv_load_more= (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(null);
        mListView.addFooterView(footView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removes the header rows from the clicked position. With one header, row 1 maps
                // to list_project_good[0].
                int needPosition=i-(mListView.getHeaderViewsCount());
                TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext,list_project_good.get(needPosition).getTopic_id()+"",list_project_good.get(needPosition).getTopic_name());
            }
        });
    }
    /**
     * Banner content comes only from the ad_arr carried in the arguments. No request is made for
     * it.
     */
    private void setProjectBannerData() {
        List<TaoBaoHomeData.DataBean.AdArrBean> list_ad_arr=mBannerData.getAd_arr();
        if(list_ad_arr.size()!=0){
            mzBannerProject.setVisibility(View.VISIBLE);
            final CommonBannerImage mCommonBannerImage=new CommonBannerImage(mContext,FragmentTaoKeProjectListDetail.this);
            mCommonBannerImage.setType(1,mzBannerProject,list_ad_arr);
            // Passes 5000 and two indicator drawables (unselected, selected) to
            // CommonBannerImage.setBannerData.
            mCommonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }else{
            mzBannerProject.setVisibility(View.GONE);
        }
    }
    class LoadMoreListenner implements PullToRefreshBase.OnLastItemVisibleListener{
        @Override
        public void onLastItemVisible() {
            // The page number is raised before the check. For example, with allPage 3 and
            // currentPage 3 it becomes 4, skips the request and shows the complete text. Each
            // later call raises it further without loading.
            currentPage++;
            if (currentPage<=allPage){
                isLoadMore=true;
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            }else{
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }

}
