/*
 * Shows the user's followed projects in a RecyclerView, paged through commonRequest. onCreateView
 * builds the adapter chain once: a CommonAdapter over list_project, wrapped by EmptyWrapper for
 * the no-data view and then by LoadMoreWrapper for the footer. It then requests the current page.
 * Replies come back through getCommonRequestData, and only request code 315 is handled;
 * dealFocusProjectResult stores allPage and replaces or appends list_project. Tapping a row opens
 * city details with that row's market id and title.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.ProjectFocusData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注项目
 */

public class FragmentFocusProject extends BasePermisionFragment implements GetCommonDataJsonListenner {

    /**
     * Kept between onCreateView calls, so the views and the first request are built only once.
     */
    private View layout;
    private Context mContext;
    private RecyclerView recycler_focus_project;
    private ArrayList<ProjectFocusData.GoodlistBean> list_project = new ArrayList<>();
    private int userId;
    private GetCommonRequest commonRequest;
    /**
     * 1-based page number. It is raised before each load-more check and never reset here.
     */
    private int currentPage = 1;
    /**
     * Holds 0 until the first reply, so a load-more before then finds 2 <= 0 false and shows the
     * complete text.
     */
    private int allPage;
    private TextView tv_load_more;
    /**
     * Set true by the first load-more and never cleared, so every reply after that is appended.
     */
    private boolean isLoadMore;
    /**
     * The outermost adapter; notifying it refreshes both wrappers and the inner adapter.
     */
    private LoadMoreWrapper recyclerLoadMoreWrapper;

    public static FragmentFocusProject getFrgment() {
        FragmentFocusProject fragment = new FragmentFocusProject();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_focus_project, container, false);

            userId = SettingUtiles.getUserId(mContext);
            commonRequest = new GetCommonRequest(mContext, this);

            // The UI must exist before the request, because the reply uses recyclerLoadMoreWrapper
            // and tv_load_more.
            initUI();

            initFocusProjectData();
        }

        return layout;
    }

    private void initFocusProjectData() {
        // Sends the user id and current page; the reply arrives in getCommonRequestData with code
        // 315.
        commonRequest.getFocusProjectData(userId, currentPage);
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        recycler_focus_project = (RecyclerView) layout.findViewById(R.id.recycler_focus_project);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_focus_project.setLayoutManager(linearLayoutManager);

        // Built over list_project; later changes to that list are announced through
        // recyclerLoadMoreWrapper.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, R.layout.item_recycler_focus_good, list_project);
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(recyclerViewAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);

        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer starts hidden, and setLoadType sets it once data arrives.
        tv_load_more.setVisibility(View.GONE);
        recyclerLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        recyclerLoadMoreWrapper.setLoadMoreView(footView);


        recycler_focus_project.setAdapter(recyclerLoadMoreWrapper);

        RecyclerItemListenner recyclerItemListenner = new RecyclerItemListenner();
        // The listener is set on the inner adapter, so positions are data positions into
        // list_project.
        recyclerViewAdapter.setOnItemClickListener(recyclerItemListenner);
        //上拉加载更多
        recyclerLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Here the flag, page and footer text change, and the next page is requested while
                // pages remain. With allPage 2, moving to page
                // 2 shows the loading text, and moving to page 3 shows the complete text.
                isLoadMore = true;
                currentPage++;
                if (currentPage <= allPage) {
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initFocusProjectData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

    }

    @Override
    public void getCommonRequestData(String result, int requestCode) {
        switch (requestCode) {
            // Replies with any other code are ignored.
            case 315:

                dealFocusProjectResult(result);

                break;
        }
    }

    /**
     * 处理关注项目数据
     *
     * @param result
     */
    private void dealFocusProjectResult(String result) {
        if (!isLoadMore) {
            list_project.clear();
        }
        ProjectFocusData projectFocusData = GsonUtils.parseJSON(result, ProjectFocusData.class);
        allPage = projectFocusData.getTotalpage();
        List<ProjectFocusData.GoodlistBean> goodlist = projectFocusData.getGoodlist();
        list_project.addAll(goodlist);
        // Notifying the outer wrapper keeps the empty view and the footer in step with the data.
        recyclerLoadMoreWrapper.notifyDataSetChanged();

        // The footer state is chosen from the list size together with the current and total page
        // numbers.
        SettingUtiles.setLoadType(list_project.size(), tv_load_more, currentPage, allPage);
    }

    class RecyclerViewAdapter extends CommonAdapter<ProjectFocusData.GoodlistBean> {

        public RecyclerViewAdapter(Context context, int layoutId, List<ProjectFocusData.GoodlistBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ProjectFocusData.GoodlistBean goodlistBean, int position) {
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
            LinearLayout linear_focus_good = (LinearLayout) holder.getView(R.id.linear_focus_good);
            TextView tv_fu_title = (TextView) holder.getView(R.id.tv_fu_title);

            // Reuses the goods item layout: the subtitle is shown and the price row is hidden.
            tv_fu_title.setVisibility(View.VISIBLE);
            linear_focus_good.setVisibility(View.GONE);

            GlideUtile.disImage(mContext, goodlistBean.getImage(), image_good);
            tv_goodName.setText(goodlistBean.getTitle());
            tv_fu_title.setText(goodlistBean.getTitles());
        }
    }

    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The position indexes list_project, giving the market id and the title passed as the
            // city name.
            String market_id = list_project.get(position).getMarket_id();
            String cityName = list_project.get(position).getTitle();
            CityDetailsActivity.openCityDetailsActivity(mContext, market_id,cityName);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }
}
