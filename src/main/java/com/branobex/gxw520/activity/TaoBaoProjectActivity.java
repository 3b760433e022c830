/*
 * Shows one topic's goods in a grid under a header image, fetching them page by page (10 per
 * request) with the topic id from the launch intent as topicId. onCreate reads the extras, finds
 * and wires the views, then asks for page 1. The response callback builds the adapter on the first
 * load, choosing its layout and column count from the topic's template id, and appends to the same
 * list on later pages. currentPage, isLoadMore and isCanLoadMore are shared by the last-item
 * listener and the request callbacks: the listener advances the page and closes the gate, and the
 * response or error reopens it.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.MyGridViewHeadFoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterTBKProjectDetail;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class TaoBaoProjectActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Backing list handed to the adapter in setTypeAdapter; it is cleared only on the first-load
     * path and each later page is appended to it.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_tbk_project = new ArrayList<>();
    private ImageView imageBack, image_share, image_city_detail;
    private MyGridViewHeadFoot mGridViewProject;
    private TextView tv_project_name, tv_city_detailName, tv_city_descripe, tv_auto_load_more;
    private int currentLoginUserId, mScreenWidth;
    private int currentPage = 1;
    /**
     * isCanLoadMore starts false, so scrolling to the end fetches nothing until a successful
     * response with at least one item has arrived.
     */
    private boolean isLoadMore, isCanLoadMore;
    private AdapterTBKProjectDetail<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterTBKProjectDetail;
    private ScrollToLastItemListenner scrollToLastItemListenner;
    private String projectId, projectName;
    private PullToRefreshGridView pullToRefresh_city_detail;
    private Context mContext;
    /**
     * Extra keys written by openTaoBaoProjectActivity and read back in onCreate; both sides must
     * use the same constants.
     */
    private static final String CITY_ID_KEY = "cityId";
    private static final String CITY_NAME_KEY = "cityName";

    public static void openTaoBaoProjectActivity(Context mContext, String cityId, String cityName) {
        Intent intent = new Intent(mContext, TaoBaoProjectActivity.class);
        intent.putExtra(CITY_ID_KEY, cityId);
        intent.putExtra(CITY_NAME_KEY, cityName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Cached before any response arrives, because setHeaderUIContent sizes the banner from it.
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        setContentView(R.layout.activity_tao_bao_project);
        currentLoginUserId = SettingUtiles.getUserId(this);
        projectId = getIntent().getStringExtra(CITY_ID_KEY);
        projectName = getIntent().getStringExtra(CITY_NAME_KEY);
        // initUI must come first: setUI attaches listeners to the views it finds, and the request
        // callback writes to the footer and header views it creates.
        initUI();
        setUI();
        initTBKProjectData();
    }

    private void initTBKProjectData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        // page goes out as a number while pageSize is sent as the string "10".
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("topicId", projectId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the increment made by the last-item listener and reopens the gate, so the
                // next scroll to the end retries the same page. A failed first load changes
                // nothing.
                if (isLoadMore) {
                    currentPage--;
                    isCanLoadMore = true;
                }
            }

            @Override
            public void onResponse(String s) {
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(s, GuessYourLikeData.class);
                // Only result == 1 changes state. A failed request only rolls back the page counter
                // and reopens paging, leaving the list and footer untouched.
                if (guessYourLikeData.isResult() == 1) {
                    GuessYourLikeData.DataBean.TopicInfoBean topicInfoBean = guessYourLikeData.getData().getTopicInfo();
                    List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                    // An empty page ends paging and shows the "complete" footer text. For example,
                    // if page 3 comes back with 0 items, isCanLoadMore becomes false and
                    // currentPage stays at 3.
                    if (data.size() == 0) {
                        isCanLoadMore = false;
                        tv_auto_load_more.setText(R.string.tv_load_more_complete);
                    } else {
                        isCanLoadMore = true;
                    }
                    // On the first load the old rows are dropped and the adapter is created here;
                    // this must happen before notifyDataSetChanged below, which uses that adapter.
                    if (!isLoadMore) {
                        list_tbk_project.clear();
                        setTypeAdapter(guessYourLikeData.getData().getTopic_tmpid(), topicInfoBean);
                    }
                    list_tbk_project.addAll(data);
                    mAdapterTBKProjectDetail.notifyDataSetChanged();
                    // Runs on every successful page, so the banner is re-laid out and reloaded
                    // each time more goods arrive.
                    setHeaderUIContent(topicInfoBean);
                }
            }
        });
    }

    private void setHeaderUIContent(GuessYourLikeData.DataBean.TopicInfoBean topicInfoBean) {
        ViewGroup.LayoutParams layoutParams = image_city_detail.getLayoutParams();
        layoutParams.width = mScreenWidth;
        // Height is 0.544 of the screen width, truncated by the int cast; a 1080-pixel-wide screen
        // gives 587.52, stored as 587.
        layoutParams.height = (int) (mScreenWidth * 0.544);
        image_city_detail.setLayoutParams(layoutParams);
        ImageLoaderManager.getInstance(mContext).displayImage(image_city_detail, topicInfoBean.getTopic_img());
    }

    private void initUI() {
        initActionBarUI();
        initListViewUI();
    }

    private void setUI() {
        setActionBarUI();
        setListViewUI();
    }

    private void initActionBarUI() {
        imageBack = (ImageView) findViewById(R.id.imageBack);
        tv_project_name = (TextView) findViewById(R.id.tv_city_name);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_share.setVisibility(View.INVISIBLE);
        tv_project_name.setText(projectName);
    }

    private void setActionBarUI() {
        imageBack.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    private void initListViewUI() {
        pullToRefresh_city_detail = (PullToRefreshGridView) findViewById(R.id.pullToRefresh_city_detail);
        // Pull gestures are turned off; new pages come only from the last-item listener.
        pullToRefresh_city_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mGridViewProject = pullToRefresh_city_detail.getRefreshableView();
        View headerView = getLayoutInflater().inflate(R.layout.headerview_city_detail, null);
        headerView.setOnClickListener(this);
        View tv_line_wite = headerView.findViewById(R.id.tv_line_wite);
        tv_line_wite.setVisibility(View.VISIBLE);
        image_city_detail = (ImageView) headerView.findViewById(R.id.image_city_detail);
        tv_city_detailName = (TextView) headerView.findViewById(R.id.tv_city_detailName);
        tv_city_descripe = (TextView) headerView.findViewById(R.id.tv_city_descripe);
        // The header holds the banner and topic texts, and the footer holds the load-more label
        // that the paging code rewrites.
        mGridViewProject.addHeaderView(headerView);
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_auto_load_more.setOnClickListener(this);
        mGridViewProject.addFooterView(footView);
    }

    private void setTypeAdapter(int topic_tmpid, GuessYourLikeData.DataBean.TopicInfoBean topicInfo) {
        int layouId;
        // Template id 1 gives a single-column list with the topic name and description shown. Any
        // other value gives two columns and hides both texts.
        if (topic_tmpid == 1) {
            mGridViewProject.setNumColumns(1);
            tv_city_detailName.setVisibility(View.VISIBLE);
            tv_city_descripe.setVisibility(View.VISIBLE);
            layouId = R.layout.item_listview_city_detail;
            tv_city_detailName.setText(topicInfo.getTopic_name());
            tv_city_descripe.setText(topicInfo.getTopic_desc());
        } else {
            mGridViewProject.setNumColumns(2);
            tv_city_detailName.setVisibility(View.GONE);
            tv_city_descripe.setVisibility(View.GONE);
            layouId = R.layout.item_recycler_two_list_taobao;
        }
        // A new adapter is created on each first load and bound to the shared list, replacing any
        // previous one.
        mAdapterTBKProjectDetail = new AdapterTBKProjectDetail<>(mContext, layouId);
        mAdapterTBKProjectDetail.setArrayListData(list_tbk_project);
        mGridViewProject.setAdapter(mAdapterTBKProjectDetail);
    }

    private void setListViewUI() {
        scrollToLastItemListenner = new ScrollToLastItemListenner();
        pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
        pullToRefresh_city_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the index into list_tbk_project.
                TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = list_tbk_project.get(position);
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBean.getNum_iid(), goodsArrBean.getCoupon_left_amount(), goodsArrBean.getCoupon_amount(), goodsArrBean.getCoupon_click_url(), goodsArrBean.getCommission_amount(), goodsArrBean.getVip_commission_amount());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the share icon, header and footer are registered here
        // too but fall through with no action.
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
        }
    }

    class ScrollToLastItemListenner implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // The gate is closed before the request goes out, so repeated last-item events cannot
            // start a second request for the same page. Without isCanLoadMore the footer just
            // shows the "complete" text.
            if (isCanLoadMore) {
                tv_auto_load_more.setText(R.string.tv_load_more_common);
                currentPage++;
                isLoadMore = true;
                isCanLoadMore = false;
                initTBKProjectData();
            } else {
                tv_auto_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
