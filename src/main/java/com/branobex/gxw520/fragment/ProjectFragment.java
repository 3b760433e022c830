/*
 * Shows a paged list of projects with a banner header and a load-more footer, and lets a logged-in
 * user like or unlike a row. onCreateView reads the user id, builds the views and requests page 1
 * with a progress dialog. Replies arrive through getCommonRequestData by task id: 313 carries a
 * list page that either replaces or extends the rows, and 314 carries a like result that updates
 * the row at currentClickPosition. Reaching the end of the list asks for the next page while
 * currentPage is below allPage. Tapping a row opens its city details.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.ProjectListData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目
 */

public class ProjectFragment extends BasePermisionFragment implements GetCommonDataJsonListenner, View.OnClickListener{

    private Context mContext;
    private View layout;
    private PullToRefreshListView pullToRefresh_list_view_project;
    private GetCommonRequest commonRequest;
    /**
     * Read when the view is created and read again before each like request, since the user may
     * have logged in since then.
     */
    private int userId;
    private ListView mListView;
    private MZBannerView mzBanner_project;
    private ArrayList<ProjectListData.ListBean> list_project_select = new ArrayList<>();
    private ArrayList<ProjectListData.SlideBean> list_banner = new ArrayList<>();
    private ProjectSelectAdapter projectSelectAdapter;
    /**
     * Pages are 1-based. This is advanced each time the list end comes into view while pages
     * remain.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest list reply. It is 0 until the first reply, so reaching the
     * end before then only shows the complete text.
     */
    private int allPage;
    /**
     * Set when a further page is requested. dealProjectListResult uses it to choose between
     * appending and replacing rows.
     */
    private boolean isLoadMore;
    private TextView tv_load_more;
    /**
     * Data index of the row whose like button was tapped last. It is read when the like reply
     * arrives.
     */
    private int currentClickPosition;
    private String projectCatId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * The category id travels in the arguments bundle, so onCreate can restore it under the key
     * "cat_id".
     */
    public static ProjectFragment getFragment(String catId){
        ProjectFragment projectFragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id",catId);
        projectFragment.setArguments(bundle);
        return projectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to an empty string when the argument is absent.
        projectCatId = getArguments().getString("cat_id","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_project,container,false);
        userId = SettingUtiles.getUserId(mContext);
        commonRequest = new GetCommonRequest(mContext,this);
        initUI();
        setUI();
        // Only this first load shows a progress dialog. Later pages are fetched with false.
        getProjectData(true);
        return layout;
    }

    private void getProjectData(boolean ifShowProgressDialog) {
        commonRequest.getProjectData(userId,currentPage,ifShowProgressDialog);
    }

    private void initUI() {
        pullToRefresh_list_view_project = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_list_view_project);
        // Pull gestures are off. Paging is driven only by the last-item callback registered in
        // setUI.
        pullToRefresh_list_view_project.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_list_view_project.getRefreshableView();
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_project_header,null);
        mzBanner_project = (MZBannerView) headerView.findViewById(R.id.mzBanner_project);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more,null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        // The header and footer are added before setAdapter, which older Android list views
        // require.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footView);
        projectSelectAdapter = new ProjectSelectAdapter(mContext, R.layout.item_recycler_select_list);
        // The fragment changes list_project_select in place and never reassigns it, so these rows
        // stay the ones it updates.
        projectSelectAdapter.setArrayListData(list_project_select);
        mListView.setAdapter(projectSelectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the header. With one header, tapping position 1 gives data
                // index 0.
                position = position - mListView.getHeaderViewsCount();
                // header and footer rows are not list items
                if (position < 0 || position >= list_project_select.size()){
                    return;
                }
                String market_id = list_project_select.get(position).getMarket_id();
                String cityName = list_project_select.get(position).getTitle();
                CityDetailsActivity.openCityDetailsActivity(mContext,market_id,cityName);
            }
        });
    }

    private void setBanner() {
        // An empty slide list hides the banner, so no empty carousel is left on screen.
        if (list_banner.size() == 0){
            mzBanner_project.setVisibility(View.GONE);
        }else {
            mzBanner_project.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext,this);
            commonBannerImage.setType(4,mzBanner_project,list_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }
    }

    private void setUI() {
        pullToRefresh_list_view_project.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The counter moves only while pages remain. For example, with allPage 3, reaching
                // the end on page 3 shows the complete text and sends no request.
                if (currentPage < allPage){
                    currentPage += 1;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    getProjectData(false);
                }else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void getCommonRequestData(String result, int task_id) {
        // Task 313 is a list page and task 314 is a like toggle. Other ids are ignored.
        switch (task_id){
            case 313:
                dealProjectListResult(result);
                break;
            case 314:
                dealCollectResult(result);
                break;
        }
    }

    private void dealProjectListResult(String result) {
       // Without a load-more in progress the rows are replaced. Otherwise the new page is appended
       // after them.
       if (!isLoadMore){
            list_project_select.clear();
        }
        ProjectListData projectListData = GsonUtils.parseJSON(result,ProjectListData.class);
        allPage = projectListData.getTotalpage();
        // The banner list is taken from every page reply, and setBanner rebuilds or hides the
        // banner each time.
        list_banner = (ArrayList<ProjectListData.SlideBean>) projectListData.getSlide();
        setBanner();
        List<ProjectListData.ListBean> list = projectListData.getList();
        list_project_select.addAll(list);
        projectSelectAdapter.notifyDataSetChanged();
        SettingUtiles.setLoadType(list_project_select.size(),tv_load_more,currentPage,allPage);
    }

    private void dealCollectResult(String result) {
        CommonData commonData = GsonUtils.parseJSON(result,CommonData.class);
        // Nothing changes unless the result flag is true. The status then tells which way the like
        // went.
        boolean flag = commonData.getResult();
        String message = commonData.getMessage();
        int status = commonData.getStatus();
        if (flag){
            ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            // Uses the index stored when the like was tapped, so the reply updates that row even
            // though it arrives later.
            ProjectListData.ListBean listBean = list_project_select.get(currentClickPosition);
            int likesNum = listBean.getLikes();
            // Status 2 marks the row as liked and adds one, so a row with 5 likes becomes 6 with
            // is_likes 1. Any other status unmarks it and subtracts one.
            if (status == 2){
                listBean.setIs_likes(1);
                listBean.setLikes(likesNum + 1);
            }else {
                listBean.setIs_likes(0);
                listBean.setLikes(likesNum - 1);
            }
            projectSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 项目--精选
     */
    class ProjectSelectListenner implements  View.OnClickListener{

        private int position;
        private int type;

        public ProjectSelectListenner(int position,int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type){
                case 1:
                    boolean ifAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
                    // A user who is not logged in is sent to the login screen, and no like request
                    // is made.
                    if (!ifAlreadyLogin){
                        LoginInterfaceActivity.openLoginActivity(mContext,ProjectFragment.this);
                        return;
                    }
                    userId = SettingUtiles.getUserId(mContext);
                    // Stored before the request, because dealCollectResult finds the row by this
                    // index when the reply comes back.
                    currentClickPosition = position;
                    commonRequest.requestLikesAndDisLikes(userId,list_project_select.get(position).getMarket_id());
                    break;
            }
        }
    }


    /**
     * 项目--精选适配器
     */
    class ProjectSelectAdapter extends CommonAdapter<ProjectListData.ListBean> {

        public ProjectSelectAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void getView(ViewHolder holder, ProjectListData.ListBean beanData, final int position) {
            RelativeLayout relative_item_project = (RelativeLayout) holder.getView(R.id.relative_item_project);
            ImageView image_project = (ImageView) holder.getView(R.id.image_project);
            RelativeLayout relative_zan = (RelativeLayout) holder.getView(R.id.relative_zan);
            ImageView image_zan = (ImageView) holder.getView(R.id.image_zan);
            TextView tv_zan_num = (TextView) holder.getView(R.id.tv_zan_num);
            TextView tv_project_name = (TextView) holder.getView(R.id.tv_project_name);
            TextView tv_project_subtitle = (TextView) holder.getView(R.id.tv_project_subtitle);
            ImageLoaderManager.getInstance(mContext).displayImage(image_project,beanData.getImage());
            tv_zan_num.setText(beanData.getLikes() + "人喜欢");
            tv_project_name.setText(beanData.getTitle());
            tv_project_subtitle.setText(beanData.getTitles());
            int is_likes = beanData.getIs_likes();
            if (is_likes == 0){
                image_zan.setImageResource(R.mipmap.no_zan);
            }else {
                image_zan.setImageResource(R.mipmap.has_zan);
            }
            // A new listener is made on every bind, so a recycled row view always carries its
            // current position.
            ProjectSelectListenner projectSelectZanListenner = new ProjectSelectListenner(position,1);
            relative_zan.setOnClickListener(projectSelectZanListenner);
        }
    }
}
