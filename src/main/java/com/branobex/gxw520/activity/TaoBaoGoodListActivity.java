/*
 * Shows a paged list of Taobao goods fetched from a server, in one of three modes picked from the
 * launch extras: keyword search, category (card id) or topic (topic id). One request object,
 * mTaoBaoGoodInfo, holds every query field. The sort buttons, the filter drawer, the topic
 * category strip and scroll-to-bottom paging each change a few fields, reset or advance the page,
 * and send it again as JSON through initGoodListData or initTopicData. Both response handlers
 * replace or append to list_good depending on isLoadMore. The screen is one outer RecyclerView
 * whose headers hold a banner and sub-category grid, the sort bar and an inner RecyclerView of
 * goods, while a second copy of the sort bar can be pinned on top and is kept in the same selected
 * state. onCreate must build the views before reading the extras, because the mode setup writes
 * into those views and sends the first request.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterEmptyRecycler;
import com.branobex.gxw520.adapter.AdapterMoreTypeUIRecyclerTaoBao;
import com.branobex.gxw520.adapter.AdapterRecyclerSort;
import com.branobex.gxw520.adapter.AdapterTaoBaoHomeNavigationGridView;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.fragment.TaoKeGoodListDrawerFragment;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.TaoBaoGoodInfo;
import com.branobex.gxw520.model.TaoBaoGoodListData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝商品列表，数据来源为关键词搜索、分类或专题
 */
public class TaoBaoGoodListActivity extends BaseActivityPermisionActivity implements View.OnClickListener
        , AdapterRecyclerSort.SelectRecyclerItemListenner, GetShareArgumentUtile.ShareArgumentInterface {
    /**
     * Set to this activity in onCreate and passed to every helper, adapter and request call.
     */
    private Context mContext;
    /**
     * Goods currently shown; the goods adapter is handed this same list, so each response changes
     * it in place and then notifies the load-more wrapper.
     */
    private ArrayList<Object> list_good = new ArrayList<>();
    private ImageView image_taobao_back;
    private TextView tv_taobao_search;
    private ImageView image_change_type;//是否为双列显示
    /**
     * Inner RecyclerView that holds the goods; it sits inside a header of the outer list, so its
     * layout manager, not the outer one, switches between one and two columns.
     */
    private RecyclerView mRecycler_taobao_sort_list;
    private TextView tv_zonghe;
    private RelativeLayout relative_price;
    private ImageView image_price_up;
    private ImageView image_price_down;
    private RelativeLayout relative_salse;
    private ImageView image_salse_up;
    private ImageView image_salse_down;
    private TextView tv_choice;
    private RelativeLayout relative_choice_hidden;
    /**
     * The views ending in "_hidden" belong to the pinned copy of the sort bar; they are looked up
     * with the same ids as the in-list bar, so onClick serves both copies.
     */
    private LinearLayout linear_choice_sort_hidden;
    private TextView tv_zonghe_hidden;
    private RelativeLayout relative_price_hidden;
    private ImageView image_price_up_hidden;
    private ImageView image_price_down_hidden;
    private RelativeLayout relative_salse_hidden;
    private ImageView image_salse_up_hidden;
    private ImageView image_salse_down_hidden;
    private TextView tv_taobao_title;
    /**
     * Adapter attached to the inner RecyclerView, wrapping the goods adapter through the
     * empty-view wrapper; notify this one after changing list_good.
     */
    private LoadMoreWrapper mRecyclerLoadMoreWrapper;
    private TextView tv_load_more;
    /**
     * Its drawer is locked closed in initUIS, so it opens only through the filter button and
     * closes through the back key.
     */
    public DrawerLayout mDrawerLayout;
    private TextView tv_price_hidden;
    private TextView tv_salse_hidden;
    private TextView tv_choice_hidden;
    private LinearLayout linear_choice_sort;
    /**
     * First visible position of the outer list, refreshed on every scroll; the category-mode
     * reload reads it to decide whether to scroll back to the sort bar.
     */
    private int firstVisibleItemPosition;
    private int screenWidth;


    /**
     * 判断是否可以加载更多
     * 1.当返回的数据项等于pageSize时可以加载更多
     */
    private boolean isCanLoadMore;


    /**
     * 是否为加载更多请求
     * 1.当通过点击排序、筛选等操作时，重置为false
     * 2.当通过上拉加载时设置为true
     */
    private boolean isLoadMore;
    private String mKeyWord;
    private AdapterTaoBaoHomeNavigationGridView<TaoBaoGoodListData.CateListBean> mAdapterTaoBaoChildSort;

    /**
     * 是否为第一次进入
     * 1. 用来判断初始化分类数据
     */
    private boolean isFirstIn = true;
    private GridView4ScrollView gridview_child_sort;
    /**
     * Page sent with the next request: starts at 1, goes up by one per load-more, and goes down by
     * one when a load-more request fails.
     */
    private int currentPage = 1;
    private EmptyWrapper<Object> objectEmptyWrapper;
    /**
     * Outer RecyclerView, found by the id recycler_taobao_sort_list; it always keeps the
     * LinearLayoutManager set in initUIS, which the scroll listener casts to.
     */
    private RecyclerView recyclerEmpty;
    private AdapterMoreTypeUIRecyclerTaoBao recyclerAdapterMoreItemTaoBao;
    private TaoBaoGoodInfo mTaoBaoGoodInfo;
    /**
     * Price sort state: -1 none, 0 up arrow with order "1", 1 down arrow with order "2".
     */
    private int priceStae = -1;
    /**
     * Sales sort state: -1 none, 0 down arrow with order "2", 1 up arrow with order "1".
     */
    private int salseStae = -1;
    // 1.列表展示  2.双列表展示
    private int goodViewType = 1;
    /**
     * Sent as the page size and used as the paging test: only a page of exactly this many goods
     * allows another load-more.
     */
    private int pageSize = 10;

    private RecyclerView recycler_sort;
    /**
     * Horizontal category strip used only in topic mode and filled from the first successful topic
     * response.
     */
    private AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean> mAdapterRecyclerSort;
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_sort = new ArrayList<>();

    /**
     * Intent extra keys written by openTaoBaoGoodListActivity and read back in initActivityData.
     */
    private static final String KEY_WORD = "key_word";
    private static final String CARD_ID = "card_id";
    private static final String TOPIC_ID = "topic_id";
    private static final String TBK_ID_KEY = "tbk_id";
    private String mCardId;
    private String mTopicId;
    private String mTbkId;
    private MZBannerView mzBannerChildSort;
    private TextView tv_header_line;
    /**
     * Banners from the first keyword or category response; onResume restarts the banner only when
     * this is non-empty.
     */
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_banner = new ArrayList<>();
    private ArrayList<TaoBaoGoodListData.CateListBean> list_child_sort = new ArrayList<>();
    private TextView tv_price;
    private TextView tv_salse;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    /**
     * True in topic mode (non-empty topic id): two-column grid, share button in place of the
     * layout toggle, and the category strip.
     */
    private boolean isFromProject;
    /**
     * True in category mode (no topic id, non-empty card id): the sub-category grid is shown and
     * the pinned sort bar appears once the first header has scrolled away.
     */
    private boolean isFromSort;

    /**
     * Any extra may be null; with both card id and topic id empty, the screen runs as a keyword
     * search on keyWord.
     */
    public static void openTaoBaoGoodListActivity(Context mContext, String keyWord, String cardId, String topicId, String
            tbkId) {
        Intent intent = new Intent(mContext, TaoBaoGoodListActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TBK_ID_KEY, tbkId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initUIS creates every view and adapter, setUI attaches listeners to
        // them, and initActivityData picks the mode, fills those views and sends the first
        // request.
        setContentView(R.layout.activity_tao_bao_good_list);
        mContext = this;
        // Read before initUIS, which sizes the banner from it.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        initUIS();
        setUI();
        initActivityData();
        initDrawerFragment();
    }

    /**
     * Stops banner autoplay while the activity is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mzBannerChildSort != null) {
            mzBannerChildSort.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses first, then starts only when banner data exists, so a screen without banners
        // stays paused.
        if (mzBannerChildSort != null) {
            mzBannerChildSort.pause();
            if (list_banner.size() > 0) {
                mzBannerChildSort.start();
            }
        }
    }

    /**
     * 初始化Drawerlayout里边的Fragment
     */
    private void initDrawerFragment() {
        TaoKeGoodListDrawerFragment fragment = TaoKeGoodListDrawerFragment.getFragment();
        FragmentManager childFragmentManager = getSupportFragmentManager();
        // Puts the filter fragment into the drawer container; commitAllowingStateLoss lets the
        // commit run even after state has been saved.
        FragmentTransaction ft = childFragmentManager.beginTransaction().replace(R.id.relative_taoke_drawer, fragment);
        ft.commitAllowingStateLoss();
    }

    private void initActivityData() {
        // 初始化搜索框中的数据
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        //分类id
        mCardId = getIntent().getStringExtra(CARD_ID);
        //专题id
        mTopicId = getIntent().getStringExtra(TOPIC_ID);
        mTbkId = getIntent().getStringExtra(TBK_ID_KEY);
        // A fresh request object; all later sorting, filtering and paging edit this same instance.
        mTaoBaoGoodInfo = new TaoBaoGoodInfo();

        setDifferentData();
    }

    private void setDifferentData() {
        // Reset first so that only the category branch below turns it on.
        isFromSort = false;
        if (TextUtils.isEmpty(mTopicId)) {
            isFromProject = false;
            if (TextUtils.isEmpty(mCardId)) {
                // Keyword mode: the search box shows the keyword, and tapping it reopens search
                // with that text.
                tv_taobao_search.setVisibility(View.VISIBLE);
                tv_taobao_title.setVisibility(View.GONE);
                tv_taobao_search.setText(mKeyWord);
            } else {
                // Category mode: a plain title replaces the search box, and the card id becomes
                // the cate id filter.
                isFromSort = true;
                tv_taobao_search.setVisibility(View.GONE);
                tv_taobao_title.setVisibility(View.VISIBLE);
                tv_taobao_title.setText(mKeyWord);
                mTaoBaoGoodInfo.setCateId(mCardId);
            }
            // Keyword and category mode both send the encoded keyword, the tbk category, sort type
            // "1", the user id and the action "searchTbkGoodslist", with the bonus-goods flag
            // starting at 1.
            mTaoBaoGoodInfo.setIsChoiceBonusGoods(1);
            mTaoBaoGoodInfo.setQ(SettingUtiles.getEncodeResult(mKeyWord));
            mTaoBaoGoodInfo.setPage(currentPage);
            mTaoBaoGoodInfo.setPageSize(pageSize);
            mTaoBaoGoodInfo.setTbkCateId(mTbkId);
            mTaoBaoGoodInfo.setSortType("1");
            mTaoBaoGoodInfo.setUser_id(SettingUtiles.getUserId(mContext) + "");
            mTaoBaoGoodInfo.setAction("searchTbkGoodslist");
            String goodJson = new Gson().toJson(mTaoBaoGoodInfo);
            initGoodListData(goodJson);
        } else {
            // Topic mode starts as a two-column grid, shows the sort bar and the topic section,
            // and turns the change-type button into a share button.
            goodViewType = 2;
            isFromProject = true;
            image_change_type.setImageResource(R.mipmap.share_good_detail);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mRecycler_taobao_sort_list.setLayoutManager(gridLayoutManager);
            linear_choice_sort.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_project).setVisibility(View.VISIBLE);


            // Looked up here rather than in initUIS because only topic mode uses the strip; taps
            // on it come back through selectItem.
            recycler_sort = (RecyclerView) findViewById(R.id.recycler_sort);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_sort.setLayoutManager(linearLayoutManager);
            mAdapterRecyclerSort = new AdapterRecyclerSort<>(mContext, R.layout.layout_item_recycler_sort, list_sort, this);
            recycler_sort.setAdapter(mAdapterRecyclerSort);

            tv_taobao_search.setVisibility(View.GONE);
            tv_taobao_title.setVisibility(View.VISIBLE);
            tv_taobao_title.setText(mKeyWord);
            // Topic requests carry the topic id and the action "getGoodslist", but at first no
            // keyword, tbk category or sort type.
            mTaoBaoGoodInfo.setTopicId(mTopicId);
            mTaoBaoGoodInfo.setAction("getGoodslist");
            mTaoBaoGoodInfo.setPage(currentPage);
            mTaoBaoGoodInfo.setPageSize(pageSize);
            mTaoBaoGoodInfo.setUser_id(SettingUtiles.getUserId(mContext) + "");
            String goodJson = new Gson().toJson(mTaoBaoGoodInfo);
            initTopicData(goodJson);

        }
        // Runs after either branch, so header visibility follows isFromSort and the goods adapter
        // gets the view type chosen above.
        initHeaderChildSortView();
        recyclerAdapterMoreItemTaoBao.setViewType(goodViewType);
        // The inner list receives its adapter only here, after goodViewType is final for the first
        // load.
        mRecycler_taobao_sort_list.setAdapter(mRecyclerLoadMoreWrapper);


    }

    /**
     * 更新筛选弹窗数据
     *
     * @param taoBaoGoodInfo
     */
    public void updateChoiceInfo(TaoBaoGoodInfo taoBaoGoodInfo) {
        // Applies filter values from the drawer: the price range and bonus-goods flag are copied,
        // the sort fields stay, and the list reloads from page 1.
        isLoadMore = false;
        currentPage = 1;
        mTaoBaoGoodInfo.setMinPrice(taoBaoGoodInfo.getMinPrice());
        mTaoBaoGoodInfo.setMaxPrice(taoBaoGoodInfo.getMaxPrice());
        mTaoBaoGoodInfo.setIsChoiceBonusGoods(taoBaoGoodInfo.getIsChoiceBonusGoods());
        mTaoBaoGoodInfo.setPage(currentPage);
        // An empty topic id means keyword or category mode, the same test setDifferentData used to
        // choose the mode.
        if (TextUtils.isEmpty(mTopicId)) {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * Sends a topic request; the listener fills the category strip once and then replaces or
     * appends goods.
     */
    private void initTopicData(String info) {
        ApiClient.request_common_new_interface(mContext, info, true,
                new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed load-more gives its page number back: failing on page 3 sets
                        // currentPage to 2, so the next scroll to the bottom asks for page 3
                        // again. A failed first-page reload leaves the page alone.
                        if (isLoadMore && currentPage > 1) {
                            currentPage--;
                            mTaoBaoGoodInfo.setPage(currentPage);
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        tv_load_more.setVisibility(View.GONE);
                        GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(s, GuessYourLikeData.class);
                        // Only a result of 1 changes the list. Any other result leaves the current
                        // items and paging flags as they were.
                        if (guessYourLikeData.isResult() == 1) {
                            List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                            if (data != null) {
                                // With pageSize 10, a response of 10 goods keeps paging on, while
                                // 7 goods turns it off and no further load-more is sent.
                                if (data.size() == pageSize) {
                                    isCanLoadMore = true;
                                } else {
                                    isCanLoadMore = false;
                                }
                                // Only the first successful response adds the topic categories;
                                // later requests, including those from selectItem, leave the strip
                                // as it is.
                                if (isFirstIn) {
                                    isFirstIn = false;
                                    list_child_sort.clear();
                                    ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = guessYourLikeData.getData().getCateList();
                                    list_sort.addAll(cateList);
                                    mAdapterRecyclerSort.notifyDataSetChanged();
                                }

                                // A fresh query from sorting, filtering or a category tap replaces
                                // the goods and scrolls the outer list to the top; a load-more
                                // keeps the existing goods.
                                if (!isLoadMore) {
                                    list_good.clear();
                                    if (isFromProject) {
                                        recyclerEmpty.scrollToPosition(0);
                                    }
                                }
                                // A page larger than pageSize is not appended, so a fresh-query
                                // response of 12 goods leaves the list empty.
                                if (data.size() <= pageSize) {
                                    list_good.addAll(data);
                                }
                                recyclerAdapterMoreItemTaoBao.setData(list_good);
                                mRecyclerLoadMoreWrapper.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 获取商品列表
     *
     * @param info
     */
    private void initGoodListData(String info) {

        // Sends a keyword or category request; the listener sets paging, replaces or appends
        // goods, shows or hides the sort bars and, on the first success only, fills the banner and
        // sub-category grid.
        ApiClient.request_common_new_interface(mContext, info, true,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Same page rollback as in initTopicData.
                        if (isLoadMore && currentPage > 1) {
                            currentPage--;
                            mTaoBaoGoodInfo.setPage(currentPage);
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        tv_load_more.setVisibility(View.GONE);
                        TaoBaoGoodListData taoBaoGoodListData = GsonUtils.parseJSON(s, TaoBaoGoodListData.class);
                        if (taoBaoGoodListData.isResult() == 1) {
                            List<TaoBaoGoodListData.DataBean> data = taoBaoGoodListData.getData();
                            if (data != null) {
                                if (data.size() == pageSize) {
                                    isCanLoadMore = true;
                                } else {
                                    isCanLoadMore = false;
                                }
                                if (!isLoadMore) {
                                    list_good.clear();
                                    //从分类进入时滚动到筛选栏的位置，而不是顶部
                                    if (isFromSort) {
                                        // In category mode, scroll to the sort bar at outer
                                        // position 1 only if the user had already scrolled past
                                        // the header, so a list still at the top stays there.
                                        if (firstVisibleItemPosition >= 1) {
                                            recyclerEmpty.scrollToPosition(1);
                                        }
                                    } else {
                                        recyclerEmpty.scrollToPosition(0);
                                    }

                                }
                                if (data.size() <= pageSize) {
                                    list_good.addAll(data);
                                }
                                // The server's is_use flag decides for each response whether
                                // either copy of the sort bar is shown.
                                if (taoBaoGoodListData.is_use()) {
                                    linear_choice_sort.setVisibility(View.VISIBLE);
                                    linear_choice_sort_hidden.setVisibility(View.VISIBLE);
                                } else {
                                    linear_choice_sort.setVisibility(View.GONE);
                                    linear_choice_sort_hidden.setVisibility(View.GONE);
                                }

                                recyclerAdapterMoreItemTaoBao.setData(list_good);
                                mRecyclerLoadMoreWrapper.notifyDataSetChanged();
                                // First success only: scroll to the top and build the header;
                                // setBannerData must run before setChildSortData, which reads
                                // list_banner to decide on the divider.
                                if (isFirstIn) {
                                    recyclerEmpty.scrollToPosition(0);
                                    isFirstIn = false;
                                    setBannerData(taoBaoGoodListData);
                                    setChildSortData(taoBaoGoodListData);
                                }
                            }
                        }
                    }
                });

    }

    private void initUIS() {
        findViewById(R.id.relative_taoke_drawer).setOnClickListener(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the filter drawer; the filter button opens it
        // explicitly.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        image_taobao_back = (ImageView) findViewById(R.id.image_taobao_back);
        tv_taobao_title = (TextView) findViewById(R.id.tv_taobao_title);
        tv_taobao_search = (TextView) findViewById(R.id.tv_taobao_search);
        image_change_type = (ImageView) findViewById(R.id.image_change_type);
        // The pinned sort bar is a separate copy of the sort layout outside the list; its children
        // use the same ids as the in-list bar built below.
        relative_choice_hidden = (RelativeLayout) findViewById(R.id.relative_choice_hidden);
        linear_choice_sort_hidden = (LinearLayout) relative_choice_hidden.findViewById(R.id.linear_choice_sort);
        tv_zonghe_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_zonghe);
        tv_zonghe_hidden.setSelected(true);
        relative_price_hidden = (RelativeLayout) relative_choice_hidden.findViewById(R.id.relative_price);
        tv_price_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_price);
        image_price_up_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_price_up);
        image_price_down_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_price_down);
        relative_salse_hidden = (RelativeLayout) relative_choice_hidden.findViewById(R.id.relative_salse);
        tv_salse_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_salse);
        image_salse_up_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_salse_up);
        image_salse_down_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_salse_down);
        tv_choice_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_choice);
        recyclerEmpty = (RecyclerView) findViewById(R.id.recycler_taobao_sort_list);
        recyclerEmpty.addOnScrollListener(new OnscrollRecyclerListenner());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerEmpty.setLayoutManager(linearLayoutManager);
        // The outer list's body adapter gets one entry, so the outer list has exactly one row
        // after its headers.
        ArrayList<String> datas = new ArrayList<>();
        datas.add("a");
        AdapterEmptyRecycler adapterEmptyRecycler = new AdapterEmptyRecycler(mContext, datas);
        View headerChildSort = LayoutInflater.from(mContext).inflate(R.layout.layout_header_taoke_sort, null);
        tv_header_line = (TextView) headerChildSort.findViewById(R.id.tv_header_line);
        tv_header_line.setVisibility(View.GONE);
        mzBannerChildSort = (MZBannerView) headerChildSort.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams layoutParams = mzBannerChildSort.getLayoutParams();
        // Banner height is 44% of the screen width, truncated: on a 1080-pixel-wide screen, 1080 ×
        // 0.44 = 475.2, giving 475.
        layoutParams.height = (int) (screenWidth * 0.44);
        mzBannerChildSort.setLayoutParams(layoutParams);
        // Hidden until setBannerData finds banners.
        mzBannerChildSort.setVisibility(View.GONE);
        gridview_child_sort = (GridView4ScrollView) headerChildSort.findViewById(R.id.gridview_child_sort);
        mAdapterTaoBaoChildSort = new AdapterTaoBaoHomeNavigationGridView<TaoBaoGoodListData.CateListBean>(mContext, R.layout.item_gridview_home_navigrtion);
        mAdapterTaoBaoChildSort.setArrayListData(list_child_sort);
        gridview_child_sort.setAdapter(mAdapterTaoBaoChildSort);

        // All three headers are added to this innermost wrapper, in order: sub-category and banner
        // header at outer position 0, sort bar at 1, goods list at 2, then the single body row;
        // the two outer wrappers add no views. The scroll listener and the category reload compare
        // against these positions.
        HeaderAndFooterWrapper<Object> objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper<Object>(adapterEmptyRecycler);
        objectHeaderAndFooterWrapper.addHeaderView(headerChildSort);

        View recyclerHeaderChoice = LayoutInflater.from(mContext).inflate(R.layout.layout_choice_state, null);
        linear_choice_sort = (LinearLayout) recyclerHeaderChoice.findViewById(R.id.linear_choice_sort);
        tv_zonghe = (TextView) recyclerHeaderChoice.findViewById(R.id.tv_zonghe);
        tv_zonghe.setSelected(true);
        relative_price = (RelativeLayout) recyclerHeaderChoice.findViewById(R.id.relative_price);
        tv_price = (TextView) recyclerHeaderChoice.findViewById(R.id.tv_price);
        image_price_up = (ImageView) recyclerHeaderChoice.findViewById(R.id.image_price_up);
        image_price_down = (ImageView) recyclerHeaderChoice.findViewById(R.id.image_price_down);
        relative_salse = (RelativeLayout) recyclerHeaderChoice.findViewById(R.id.relative_salse);
        tv_salse = (TextView) recyclerHeaderChoice.findViewById(R.id.tv_salse);
        image_salse_up = (ImageView) recyclerHeaderChoice.findViewById(R.id.image_salse_up);
        image_salse_down = (ImageView) recyclerHeaderChoice.findViewById(R.id.image_salse_down);
        tv_choice = (TextView) recyclerHeaderChoice.findViewById(R.id.tv_choice);

        HeaderAndFooterWrapper<Object> objectHeaderAndFooterChoice = new HeaderAndFooterWrapper<Object>(objectHeaderAndFooterWrapper);
        objectHeaderAndFooterWrapper.addHeaderView(recyclerHeaderChoice);


        View recyclerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_header_recyclerview, null);
        mRecycler_taobao_sort_list = (RecyclerView) recyclerHeaderView.findViewById(R.id.recycler_header);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        mRecycler_taobao_sort_list.setLayoutManager(linearLayoutManager1);
        // The goods adapter shares list_good; its view type is set later in setDifferentData.
        recyclerAdapterMoreItemTaoBao = new AdapterMoreTypeUIRecyclerTaoBao(mContext);
        recyclerAdapterMoreItemTaoBao.setData(list_good);

        HeaderAndFooterWrapper<Object> objectHeaderAndFooterRecycler = new HeaderAndFooterWrapper<Object>(objectHeaderAndFooterChoice);
        objectHeaderAndFooterWrapper.addHeaderView(recyclerHeaderView);
        // Inner list chain: goods adapter, then an empty wrapper showing layout_no_data when there
        // are no goods, then the load-more wrapper with the footer.
        objectEmptyWrapper = new EmptyWrapper<>(recyclerAdapterMoreItemTaoBao);
        objectEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        mRecyclerLoadMoreWrapper = new LoadMoreWrapper(objectEmptyWrapper);

        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer text starts hidden, and every response hides it again.
        tv_load_more.setVisibility(View.GONE);
        mRecyclerLoadMoreWrapper.setLoadMoreView(footView);

        // The outer list gets the outermost wrapper, which shows the three headers and the body
        // row.
        recyclerEmpty.setAdapter(objectHeaderAndFooterRecycler);

    }

    /**
     * 初始化二级分类，数据在setChildSortData()中设置
     */
    private void initHeaderChildSortView() {
        // Category mode shows the sub-category grid and leaves the banner and divider for the
        // first response to set; other modes hide all three.
        if (isFromSort) {
            gridview_child_sort.setVisibility(View.VISIBLE);
        } else {
            tv_header_line.setVisibility(View.GONE);
            mzBannerChildSort.setVisibility(View.GONE);
            gridview_child_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the grid data with the response's categories; the divider shows when the grid or
     * the banner has any items.
     */
    private void setChildSortData(TaoBaoGoodListData taoBaoGoodListData) {
        list_child_sort.clear();
        list_child_sort.addAll(taoBaoGoodListData.getCateList());
        mAdapterTaoBaoChildSort.notifyDataSetChanged();
        if (list_child_sort.size() == 0 && list_banner.size() == 0) {
            tv_header_line.setVisibility(View.GONE);
        } else {
            tv_header_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the banners; with none, the banner view is hidden, otherwise it is shown and handed
     * to CommonBannerImage with 5000 and the two indicator drawables.
     */
    private void setBannerData(TaoBaoGoodListData taoBaoGoodListData) {
        list_banner.clear();
        list_banner.addAll(taoBaoGoodListData.getAdArr());
        if (list_banner.size() != 0) {
            mzBannerChildSort.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, null);
            commonBannerImage.setType(1, mzBannerChildSort, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable
                    .shape_couponse_selected);
        } else {
            mzBannerChildSort.setVisibility(View.GONE);
        }
    }

    /**
     * The same listener goes on both sort bars; their click targets share ids, so the same switch
     * cases run for either copy.
     */
    private void setUI() {
        image_taobao_back.setOnClickListener(this);
        tv_taobao_search.setOnClickListener(this);
        image_change_type.setOnClickListener(this);
        tv_zonghe.setOnClickListener(this);
        relative_price.setOnClickListener(this);
        relative_salse.setOnClickListener(this);
        tv_choice.setOnClickListener(this);
        tv_zonghe_hidden.setOnClickListener(this);
        relative_price_hidden.setOnClickListener(this);
        relative_salse_hidden.setOnClickListener(this);
        tv_choice_hidden.setOnClickListener(this);

    }

    /**
     * 全部设置为未选择，然后设置选择咧
     */
    private void initTextViewState() {
        tv_choice.setSelected(false);
        tv_choice_hidden.setSelected(false);
        //综合部分
        tv_zonghe.setSelected(false);
        tv_price.setSelected(false);
        tv_salse.setSelected(false);
        image_price_up.setSelected(false);
        image_price_down.setSelected(false);
        image_salse_up.setSelected(false);
        image_salse_down.setSelected(false);

        tv_zonghe_hidden.setSelected(false);
        tv_price_hidden.setSelected(false);
        tv_salse_hidden.setSelected(false);
        image_price_up_hidden.setSelected(false);
        image_price_down_hidden.setSelected(false);
        image_salse_up_hidden.setSelected(false);
        image_salse_down_hidden.setSelected(false);

        // After clearing, the selection is rebuilt from the sort states on both bars at once:
        // price 0 lights the up arrow and price 1 the down arrow.
        if (priceStae == 0) {
            tv_price.setSelected(true);
            image_price_up.setSelected(true);
            tv_price_hidden.setSelected(true);
            image_price_up_hidden.setSelected(true);
        } else if (priceStae == 1) {
            tv_price.setSelected(true);
            image_price_down.setSelected(true);
            tv_price_hidden.setSelected(true);
            image_price_down_hidden.setSelected(true);
        }

        // For sales, 0 lights the down arrow and 1 the up arrow, matching the orders "2" and "1"
        // set in salseSorting.
        if (salseStae == 0) {
            tv_salse.setSelected(true);
            image_salse_down.setSelected(true);
            tv_salse_hidden.setSelected(true);
            image_salse_down_hidden.setSelected(true);
        } else if (salseStae == 1) {
            tv_salse.setSelected(true);
            image_salse_up.setSelected(true);
            tv_salse_hidden.setSelected(true);
            image_salse_up_hidden.setSelected(true);
        }


    }

    @Override
    public void onClick(View v) {
        // Ids are shared between the in-list and pinned sort bars, so each case handles a click
        // from either copy.
        switch (v.getId()) {
            case R.id.image_taobao_back:
                finish();
                break;

            case R.id.tv_taobao_search: {
                String searchContent = tv_taobao_search.getText().toString();
                TaoBaoSearchActivity.openTaoBaoSearchActivity(mContext, searchContent);
            }
            break;
            case R.id.image_change_type:
                // Topic mode uses this button to share the topic: arguments are fetched for
                // "topicgood" and arrive through getShareArgument; the other modes toggle list and
                // grid.
                if (isFromProject) {
                    if (shareArgumentUtile == null) {
                        shareArgumentUtile = new GetShareArgumentUtile();
                    }
                    shareArgumentUtile.setGetShareArgumentListenner(this);
                    shareArgumentUtile.getShareArgument(this, "topicgood");
                } else {
                    changeUIType();
                }
                break;
            case R.id.tv_zonghe:
                comprehensiveSorting();
                break;
            case R.id.relative_price:
                priceSorting();
                break;
            case R.id.relative_salse:
                salseSorting();
                break;
            case R.id.tv_choice:
                // The filter button stays highlighted on both bars until the next sort, where
                // initTextViewState clears it.
                tv_choice.setSelected(true);
                tv_choice_hidden.setSelected(true);
                mDrawerLayout.openDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        // Created on first share and reused, anchored on the back button view.
        if (shareUtile == null) {
            shareUtile = new ShareUtile(this, image_taobao_back);
        }
        shareUtile.openShare(imageUrl, contentUrl, content, title);
    }

    /**
     * Clears both sort states and the order, selects comprehensive sorting with sort type "1", and
     * reloads page 1 in the current mode.
     */
    private void comprehensiveSorting() {
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae = -1;
        initTextViewState();
        tv_zonghe.setSelected(true);
        tv_zonghe_hidden.setSelected(true);

        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setOrder("");
        mTaoBaoGoodInfo.setSortType("1");
        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * Each tap cycles the price state -1 → 0 (order "1") → 1 (order "2") → 0, resets the sales
     * state, and reloads page 1 with sort type "3".
     */
    private void priceSorting() {

        isLoadMore = false;
        currentPage = 1;
        salseStae = -1;
        priceStae++;
        // A third tap gives 2, which wraps back to 0.
        if (priceStae >= 2) {
            priceStae = 0;
        }
        initTextViewState();
        if (priceStae == 0) {
            mTaoBaoGoodInfo.setOrder("1");
        } else {
            mTaoBaoGoodInfo.setOrder("2");
        }
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setSortType("3");
        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * The same cycle for sales with sort type "2", except state 0 sends order "2" and state 1
     * sends order "1"; the price state is reset.
     */
    private void salseSorting() {
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae++;
        if (salseStae >= 2) {
            salseStae = 0;
        }
        initTextViewState();

        if (salseStae == 0) {
            mTaoBaoGoodInfo.setOrder("2");
        } else {
            mTaoBaoGoodInfo.setOrder("1");
        }
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setSortType("2");
        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }

    }

    private void changeUIType() {

        // Does nothing while no goods are shown; otherwise flips goodViewType between 1 (single
        // column) and 2 (two-column grid) and swaps the inner list's layout manager to match.
        if (list_good.size() != 0) {
            if (goodViewType == 1) {
                goodViewType = 2;
                image_change_type.setSelected(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                mRecycler_taobao_sort_list.setLayoutManager(gridLayoutManager);
            } else {
                goodViewType = 1;
                image_change_type.setSelected(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                mRecycler_taobao_sort_list.setLayoutManager(linearLayoutManager);

            }
            // The adapter learns the new type and the wrapper is notified, so rows rebind with the
            // other item layout.
            recyclerAdapterMoreItemTaoBao.setViewType(goodViewType);
            mRecyclerLoadMoreWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open filter drawer and is consumed; every other key, or back with the
        // drawer shut, goes to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Watches the outer list: pins the copy of the sort bar once the in-list bar has scrolled out
     * of place, and starts a load-more at the bottom.
     */
    class OnscrollRecyclerListenner extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerEmpty.getLayoutManager();
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Keyword mode never changes the pinned bar here. Topic mode uses threshold 0, so the
            // pinned bar shows whenever any row is visible; category mode shows it once the header
            // at position 0 has scrolled off.
            if (isFromProject || isFromSort) {
                int showPosition;
                if (isFromProject) {
                    showPosition = 0;
                } else {
                    showPosition = 1;
                }
                if (firstVisibleItemPosition >= showPosition) {
                    relative_choice_hidden.setVisibility(View.VISIBLE);
                } else {
                    relative_choice_hidden.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerEmpty.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Load-more fires when scrolling stops with the last outer row visible; the goods sit
            // inside a header row, so this means the body row after the goods list is on screen.
            // With three headers and one body row, totalItemCount is 4 and a last visible position
            // of 3 triggers it.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
                if (isCanLoadMore) {
                    // The page is advanced before the request is sent; the error handlers undo
                    // this when the request fails.
                    isLoadMore = true;
                    currentPage++;
                    mTaoBaoGoodInfo.setPage(currentPage);
                    // The mode is chosen by topic id here, matching updateChoiceInfo.
                    if (TextUtils.isEmpty(mTopicId)) {
                        initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
                    } else {
                        initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
                    }

                }
            }
        }
    }


    /**
     * 选择分类标签后重新加载专题商品
     *
     * @param value
     */
    @Override
    public void selectItem(int value) {
        // Tapping a topic category resets sorting to comprehensive, sets the cate id and encoded
        // cate name from list_sort at that index, and reloads from page 1.
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae = -1;
        initTextViewState();
        tv_zonghe.setSelected(true);
        tv_zonghe_hidden.setSelected(true);
        GuessYourLikeData.DataBean.CateListBean cateListBean = list_sort.get(value);
        String catName = cateListBean.getF_cname();
        String catId = cateListBean.getF_cid();
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setCateId(catId);
        mTaoBaoGoodInfo.setCateName(SettingUtiles.getEncodeResult(catName));
        mTaoBaoGoodInfo.setOrder("");
        mTaoBaoGoodInfo.setSortType("1");
        initTopicData(new Gson().toJson(mTaoBaoGoodInfo));

    }
}
