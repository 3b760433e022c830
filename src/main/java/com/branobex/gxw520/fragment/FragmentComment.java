/*
 * Shows a product's comments in a pull-to-refresh list whose own adapter is empty. Its content is
 * two header views: a summary with a rating bar, a rate text and a flow of filter tabs, and a
 * nested list holding the comments. Each request sends the product id, the page and the tab index
 * plus 1 as status. delJson fills the tab counts only on the first parsed response, then replaces
 * or appends to list_comment according to isLoadMore. isLoadMore, currentPage and allPage drive
 * paging together: a tab click or a new view resets to page 1, and pulling up advances a page
 * until allPage is reached. Pulling down or tapping the top button asks GoodDetailActivity to show
 * another item.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.RecyclerViewCommentAdapter;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.good_detail.GoodsComment;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CircleImageView;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.branobex.gxw520.widget.MyFlowLayout;
import com.branobex.gxw520.widget.PullRefreshCustomListView;
import com.branobex.gxw520.widget.PullToRefreshLayout;
import com.branobex.gxw520.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class FragmentComment extends Fragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private View layout;
    private PullToRefreshLayout refresh_view;
    private PullRefreshCustomListView mListView;
    private TextView tv_load_more, tv_nodata, tv_all_percent;
    /**
     * currentPage counts from 1; allPage is taken from the latest response and is 0 until one
     * arrives, so an error before any response shows the complete text.
     */
    private int currentPage = 1, allPage;
    /**
     * Counts shown in the tab titles; they are read from the first parsed response only, so later
     * loads keep those numbers.
     */
    private int allCommentSize, goodCommentSize, mediumCommentSize,
            badCommentSize, imageCommentSize;
    private ArrayList<String> list_title = new ArrayList<>();
    private ArrayList<GoodsComment.CommentListBean> list_comment = new ArrayList<>();
    private int spaceHeight;
    private MyFlowLayout flow_layout;
    /**
     * Index of the selected tab in list_title; the request status is this index plus 1, e.g. the
     * fourth tab, at index 3, sends status 4.
     */
    private int currentItemPosition = 0;
    private ListView4ScrollView listview_comment;
    private GoodCommentListViewAdapter listViewAdapter;
    /**
     * isLoadMore makes the next response append instead of replace; isFirstLoad limits the tab
     * building to the first parsed response.
     */
    private boolean isLoadMore = false, isFirstLoad = true;
    private ImageView image_top;
    /**
     * goodIs holds the "goodId" argument; commentRate is shown as text in front of the rate label.
     */
    private String goodIs, commentRate;
    private RatingBar rating_bar_all;

    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public static FragmentComment getFragment(String goodId,
                                              String commentRate) {
        FragmentComment mFragment = new FragmentComment();
        Bundle bundle = new Bundle();
        bundle.putString("goodId", goodId);
        bundle.putString("commentRate", commentRate);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    private void initTitle() {
        list_title.clear();
        list_title.add("全部 (" + allCommentSize + ")");
        list_title.add("好评 (" + goodCommentSize + ")");
        list_title.add("中评 (" + mediumCommentSize + ")");
        list_title.add("差评 (" + badCommentSize + ")");
        list_title.add("有图 (" + imageCommentSize + ")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and wiring happen once and the view is kept in layout, so a recreated view
        // reuses the same headers and footer instead of adding them again; the arguments are still
        // reread and the data reloaded on every call.
        if (layout == null) {
            spaceHeight = ScreenUtils.convertDpToPixel(mContext, 10);
            layout = inflater.inflate(R.layout.fragment_fragment_comment,
                    container, false);
            initUI(layout);
        }
        goodIs = getArguments().getString("goodId", "");
        commentRate = getArguments().getString("commentRate", "");
        tv_all_percent.setText(commentRate + "好评");
        // Each new view starts again at page 1 and replaces list_comment.
        isLoadMore = false;
        initCommentData();
        return layout;
    }

    // 初始化UI
    private void initUI(View layout) {
        mListView = (PullRefreshCustomListView) layout
                .findViewById(R.id.listview_comment);
        mListView.setIsCanRefreshAndLoad(true, true);
        refresh_view = (PullToRefreshLayout) layout
                .findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setRefreshTitle("下拉查看更多详情", "松开查看更多详情");
        image_top = (ImageView) layout.findViewById(R.id.image_top);
        image_top.setOnClickListener(this);
        mListView.setOnScrollListener(this);

        // The outer list gets an empty adapter; what it shows is the header and footer views added
        // in this method.
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(
                mContext);
        mListView.setAdapter(emptyListViewAdapter);

        View foot_view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_load_more, null);
        tv_load_more = (TextView) foot_view.findViewById(R.id.tv_load_more);
        mListView.addFooterView(foot_view);
        // Headers appear in the order they are added: the summary and tabs above the nested
        // comment list.
        initHeader1();
        initHeader2();
    }

    // 添加头部1
    private void initHeader1() {
        View header1_layout = LayoutInflater.from(mContext).inflate(
                R.layout.header_listview_good_detail_comment, null);
        rating_bar_all = (RatingBar) header1_layout
                .findViewById(R.id.rating_bar_all);
        tv_all_percent = (TextView) header1_layout
                .findViewById(R.id.tv_all_percent);

        flow_layout = (MyFlowLayout) header1_layout
                .findViewById(R.id.flow_layout);
        // spaceHeight was set to 10 dp in pixels in onCreateView just before initUI ran, so the
        // order there matters.
        flow_layout.setVerticalSpacing(spaceHeight);
        flow_layout.setHorizontalSpacing(spaceHeight);
        mListView.addHeaderView(header1_layout);
    }

    // 添加头部2
    private void initHeader2() {
        View header2_layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_header_good_detail_comment, null);
        tv_nodata = (TextView) header2_layout.findViewById(R.id.tv_nodata);
        listview_comment = (ListView4ScrollView) header2_layout
                .findViewById(R.id.listview_comment);
        listview_comment.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_no_order, null));
        listViewAdapter = new GoodCommentListViewAdapter(mContext,
                R.layout.item_listview_good_comment);
        // The adapter is handed list_comment, which delJson later clears or extends before it
        // calls notifyDataSetChanged.
        listViewAdapter.setArrayListData(list_comment);
        listview_comment.setAdapter(listViewAdapter);

        mListView.addHeaderView(header2_layout);
    }

    // 流式布局适配
    private void setFlowLayoutUI() {
        // Every tab view is rebuilt from list_title on each call, so a change of selection is
        // drawn by recreating the views rather than updating them.
        final int title_size = list_title.size();
        flow_layout.removeAllViews();

        for (int i = 0; i < title_size; i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int itemPosition = i;
            View item_layout = LayoutInflater.from(mContext).inflate(
                    R.layout.item_flow_layout_comment, null);
            TextView tv_item = (TextView) item_layout
                    .findViewById(R.id.tv_item);
            tv_item.setText(list_title.get(i));
            if (currentItemPosition == i) {
                // 选中
                tv_item.setSelected(true);
            } else {
                tv_item.setSelected(false);
            }
            flow_layout.addView(item_layout);
            tv_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tab click requests a fresh first page for the new status and redraws the
                    // tabs to move the selection.
                    isLoadMore = false;
                    currentItemPosition = itemPosition;
                    setFlowLayoutUI();
                    initCommentData();
                }
            });

        }
    }

    // 向服务器请求数据
    private void initCommentData() {
        // Only a load-more request keeps the page that onLoadMore advanced; any other request
        // starts at page 1.
        if (!isLoadMore) {
            currentPage = 1;
        }
        CommonData commonData = new CommonData();
        commonData.setId(goodIs);
        commonData.setPage(currentPage);
        commonData.setStatus(currentItemPosition + 1);// 评论类型
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_good_detail_comment(mContext, info, true,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Undoes the increment made by onLoadMore so the same page is asked for
                        // next time; e.g. a failed request for page 3 leaves currentPage at 2.
                        if (isLoadMore) {
                            currentPage--;
                        }
                        setLoadMoreType();
                    }

                    @Override
                    public void onResponse(String response) {
                        delJson(response);
                    }

                });
    }

    // 解析数据
    private void delJson(String response) {
        GoodsComment goodsComment = GsonUtils.parseJSON(response,
                GoodsComment.class);
        allPage = goodsComment.getTotalPage();
        List<GoodsComment.CommentListBean> comment_list = goodsComment.getComment_list();

        if (isFirstLoad) {
            allCommentSize = goodsComment.getComment_all_count();
            goodCommentSize = goodsComment.getComment_good_count();
            mediumCommentSize = goodsComment.getComment_notbad_count();
            badCommentSize = goodsComment.getComment_bad_count();
            imageCommentSize = goodsComment.getComment_has_image();
            initTitle();
            setFlowLayoutUI();
        }
        // A replacing load (new view or tab change) drops the old comments, while a load-more
        // appends; e.g. 10 comments from page 2 added to 10 from page 1 give 20.
        if (!isLoadMore) {
            list_comment.clear();
        }
        list_comment.addAll(comment_list);
        // Cleared only after the first parse, so the tabs are not rebuilt with new counts by later
        // pages.
        isFirstLoad = false;
        listViewAdapter.notifyDataSetChanged();
        setLoadMoreType();
    }

    // 设置加载更多状态
    private void setLoadMoreType() {
        // The footer is shown by default and hidden when there are no comments, in which case the
        // no-data text is shown instead.
        tv_load_more.setVisibility(View.VISIBLE);
        if (list_comment.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            tv_load_more.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
        }

        // E.g. on page 2 of 3 the pull-up hint is shown; on page 3 of 3 the complete text is
        // shown.
        if (currentPage < allPage) {
            tv_load_more.setText(R.string.tv_pull_up_load_more);
        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the host for item 0; getActivity() must be a GoodDetailActivity, otherwise the
            // cast throws.
            case R.id.image_top:
                ((GoodDetailActivity) getActivity()).setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The top button is shown once SettingUtiles.getScrollY reports 400 or more for the outer
        // list.
        if (SettingUtiles.getScrollY(mListView) >= 400) {
            image_top.setVisibility(View.VISIBLE);
        } else {
            image_top.setVisibility(View.GONE);
        }
    }

    class GoodCommentListViewAdapter extends
            CommonAdapter<GoodsComment.CommentListBean> {

        public GoodCommentListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder,
                            GoodsComment.CommentListBean object, int position) {
            CircleImageView image_user_header = (CircleImageView) holder
                    .getView(R.id.image_user_header);
            TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
            TextView tv_user_lever = (TextView) holder.getView(R.id.tv_user_lever);
            RatingBar rating_bar = (RatingBar) holder.getView(R.id.rating_bar);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_comment_content = (TextView) holder
                    .getView(R.id.tv_comment_content);
            RecyclerView recycler_comment_image = (RecyclerView) holder
                    .getView(R.id.recycler_comment_image);
            ImageLoaderManager.getInstance(mContext).displayImage(
                    image_user_header, object.getUser_picture());
            tv_user_name.setText(object.getUser_name());
            // comment_rank is parsed with Float.valueOf, so it must be numeric text or the call
            // throws.
            rating_bar.setStar(Float.valueOf((object.getComment_rank())));
            tv_time.setText(object.getComment_time());
            tv_comment_content.setText(object.getContent());
            // Only an is_vip of exactly "0" gives the plain member label; any other value,
            // including null, gives the VIP label.
            if ("0".equals(object.getIs_vip())) {
                tv_user_lever.setText("会员");
            } else {
                tv_user_lever.setText("VIP会员");
            }

            ArrayList<String> list_image = object
                    .getComment_image();
            // A new image adapter is built on every bind, with the row position and that row's
            // RecyclerView, because recycled rows must show the images of the current comment.
            RecyclerViewCommentAdapter recyclerViewCommentAdapter = new RecyclerViewCommentAdapter(
                    mContext, list_image, position, recycler_comment_image);
            recyclerViewCommentAdapter.setRecyclerViewAdapter();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ((GoodDetailActivity) getActivity()).setCurrentItem(1);
        // Pulling down does not reload comments: the host switches to item 1 and the refresh ends
        // at once with state 0.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The pull-up gesture is finished at once; the paging check below decides whether a
        // request goes out.
        pullToRefreshLayout.loadmoreFinish(0);
        // The page is advanced only while pages remain. For example, with allPage = 3, pulling on
        // page 3 sends no request and shows the "complete" text.
        if (currentPage < allPage) {
            currentPage++;
            isLoadMore = true;

            // Shows the loading text while the next page is requested.
            tv_load_more.setText(R.string.tv_load_more_common);
            initCommentData();

        } else {
            // Keeps a later request from appending when no pages remain.
            isLoadMore = false;
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }

}
