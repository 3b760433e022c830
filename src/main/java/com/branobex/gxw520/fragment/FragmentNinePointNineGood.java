/*
 * Lists the goods of one category of a topic in a two-column grid, with a banner header and a
 * load-more footer. getFragment packs the category position, topic data and topic id into
 * arguments, onCreate unpacks them, and onCreateView builds the views and requests page 1 once per
 * instance. The grid adapter is wrapped by an empty-view wrapper, then a header wrapper for the
 * banner, then a load-more wrapper for the footer. All of these read list_nine_good, so changing
 * that list and notifying the outer wrapper refreshes the grid. currentPage, isCanLoadMore,
 * isLoadingMore and isLoadMore are shared between onLoadMoreRequested and the response callback to
 * page through results.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterGridViewNinePointNineGood;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 9块9——商品 fragment
 */
public class FragmentNinePointNineGood extends BasePermisionFragment implements View.OnClickListener, LoadMoreWrapper.OnLoadMoreListener {

    private View mLayout;
    private RecyclerView mRecyclerNine;
    /**
     * Set in onAttach and used for inflating, screen size, image loading and requests.
     */
    private Context mContext;
    /**
     * These argument keys are written by getFragment and read back in onCreate.
     */
    private static final String SELECT_POSITION = "select_position";
    private static final String DATA_KEY = "data";
    private static final String TOPIC_ID_KEY = "topic_id";

    /**
     * Index into the topic's cateList; it selects the category id, name and banner image.
     */
    private int mSelectPosition;
    private GuessYourLikeData.DataBean mTopicDataData;
    private String mTopicId;//专题页面id
    private int screenWidth;
    /**
     * A page returning fewer than this many goods marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Pages start at 1. A failed load-more request steps the page back so it can be requested again.
     */
    private int currentPage = 1;
    private LoadMoreWrapper mRecyclerAdapter;
    /**
     * True only when the last page came back full, which lets the next scroll request another
     * page.
     */
    private boolean isCanLoadMore;
    /**
     * True while a load-more request is on its way; the footer then asks for no further page.
     */
    private boolean isLoadingMore;
    /**
     * Set to true by the first load-more request and reset only in the one-time setup in
     * onCreateView, so every later response appends instead of replacing.
     */
    private boolean isLoadMore;//判断是不是加载更多
    private TextView tv_load_more;
    /**
     * The same list instance is given to the grid adapter. It is cleared before the first page and
     * appended to for later pages.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_nine_good = new ArrayList<>();
    private ImageView image_banner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Expects the arguments set by getFragment; a fragment created any other way has no
        // arguments Bundle here.
        mSelectPosition = arguments.getInt(SELECT_POSITION, 0);
        mTopicDataData = (GuessYourLikeData.DataBean) arguments.getSerializable(DATA_KEY);
        mTopicId = arguments.getString(TOPIC_ID_KEY);
    }

    public static FragmentNinePointNineGood getFragment(int selectPosition, GuessYourLikeData.DataBean topicDataData, String topicId) {
        FragmentNinePointNineGood fragmentNinePointNineGood = new FragmentNinePointNineGood();
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_POSITION, selectPosition);
        bundle.putSerializable(DATA_KEY, topicDataData);
        bundle.putString(TOPIC_ID_KEY, topicId);
        fragmentNinePointNineGood.setArguments(bundle);

        return fragmentNinePointNineGood;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mLayout is kept when the view is destroyed and recreated, so the same view is returned
        // and the first page is fetched only once per fragment instance.
        if (mLayout == null) {
            isCanLoadMore = false;
            isLoadMore = false;
            screenWidth = ScreenUtils.getScreenWidth(mContext);//获取屏幕宽度
            mLayout = inflater.inflate(R.layout.fragment_fragment_nine_point_nine_good, container, false);
            findView();
            initNineGood();
        }
        return mLayout;
    }


    /**
     * 请求9.9商品列表
     */
    private void initNineGood() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("topicId", mTopicId);

        //当前分类的id和名称
        String catId = mTopicDataData.getCateList().get(mSelectPosition).getF_cid();
        String catName = mTopicDataData.getCateList().get(mSelectPosition).getF_cname();

        // An empty category id or name is left out of the request body rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(catId)) {
            jsonObject.addProperty("cateId", catId);
        }

        if (!TextUtils.isEmpty(catName)) {
            // The category name passes through getEncodeResult before it is sent.
            jsonObject.addProperty("cateName", SettingUtiles.getEncodeResult(catName));
        }

        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Only a failed load-more rolls the page back. For example, if page 3 fails,
                // currentPage returns to 2 and the next scroll asks for page 3 again. A failed
                // first page leaves currentPage at 1.
                if (isLoadingMore) {
                    --currentPage;
                    isLoadingMore = false;
                }
            }

            @Override
            public void onResponse(String arg0) {
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(arg0, GuessYourLikeData.class);
                // A failure answer without data is handled as a failed request.
                if (null == guessYourLikeData.getData()) {
                    // The null error is acceptable because onErrorResponse never reads its
                    // argument.
                    onErrorResponse(null);
                    return;
                }
                // Clearing the flag here lets the next scroll request another page.
                isLoadingMore = false;
                List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
                if (!isLoadMore) {//不是更多的时候，就清空数据
                    list_nine_good.clear();
                }
                list_nine_good.addAll(goodList);
                // With a pageSize of 10, a page of 10 goods enables further loading and registers
                // this fragment as the load-more listener. A page of 7 marks the end of the list.
                if (goodList.size() < pageSize) {//不足一页，没有更多数据
                    isCanLoadMore = false;
                } else {
                    isCanLoadMore = true;
                    mRecyclerAdapter.setOnLoadMoreListener(FragmentNinePointNineGood.this);
                }
                mRecyclerAdapter.notifyDataSetChanged();
                // The footer is shown only when at least one good is listed.
                tv_load_more.setVisibility(View.GONE);
                if (list_nine_good.size() == 0) {
                    tv_load_more.setVisibility(View.GONE);
                } else {
                    tv_load_more.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findView() {
        mRecyclerNine = (RecyclerView) mLayout.findViewById(R.id.recycler_nine);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerNine.setLayoutManager(gridLayoutManager);
        AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean> mGoodsArrBeanAdapterGridViewNinePointNineGood = new AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext, R.layout.layout_item_gridview_nine_point_nine, list_nine_good);
        EmptyWrapper emptyWrapper = new EmptyWrapper(mGoodsArrBeanAdapterGridViewNinePointNineGood);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
        View header_banner = LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
        image_banner = (ImageView) header_banner.findViewById(R.id.image_banner);
        //按屏幕宽度设置banner高度
        ViewGroup.LayoutParams layoutParams = image_banner.getLayoutParams();
        // The banner height is 0.44 of the screen width, truncated; for example, a width of 1080
        // gives a height of 475.
        layoutParams.height = (int) (screenWidth * 0.44);
        image_banner.setLayoutParams(layoutParams);
        // setImageBanner needs image_banner assigned above and mTopicDataData already unpacked in
        // onCreate.
        setImageBanner();

        headerAndFooterWrapper.addHeaderView(header_banner);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        tv_load_more.setVisibility(View.GONE);
        // The load-more wrapper is outermost, so its footer comes after the banner header and the
        // goods. It calls onLoadMoreRequested only once a full page has registered the listener.
        mRecyclerAdapter = new LoadMoreWrapper(headerAndFooterWrapper);
        mRecyclerAdapter.setLoadMoreView(footView);
        mRecyclerNine.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadMoreRequested() {
        // The footer is made visible on every request, so it can show either "loading" or
        // "complete".
        tv_load_more.setVisibility(View.VISIBLE);
        // Returns early so that repeated scroll callbacks during an outstanding request do not
        // skip pages.
        if (isLoadingMore) {
            return;
        }
        if (isCanLoadMore) {
            isLoadMore = true;
            isLoadingMore = true;
            // The page is raised before the request is sent; for example, 1 becomes 2, and a
            // failure lowers it back to 1.
            ++currentPage;
            tv_load_more.setText(R.string.tv_load_more_common);
            initNineGood();
        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    private void setImageBanner() {
        // The category banner is used first, then the topic image; when both are empty, the header
        // image is hidden.
        String banner_image = mTopicDataData.getCateList().get(mSelectPosition).getBanner_image();
        if (TextUtils.isEmpty(banner_image)) {
            if (TextUtils.isEmpty(mTopicDataData.getTopicInfo().getTopic_img())) {
                image_banner.setVisibility(View.GONE);
            } else {
                ImageLoaderManager.getInstance(mContext).displayImage(image_banner, mTopicDataData.getTopicInfo().getTopic_img());
                image_banner.setVisibility(View.VISIBLE);
            }
        } else {
            image_banner.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner, banner_image);
        }
    }
}
