/*
 * Shows the user's followed goods above a paged "guess you like" list, both inside one
 * pull-to-refresh list whose pull gestures are turned off. Loading starts in initFocusGoodData,
 * and its reply does several things in order: it builds the views, fills list_focus, resets paging
 * and asks commonRequest for the first guessLike page. That page returns through
 * getCommonRequestData to dealGuessLikeResult, which stores allPage and fills list_love. Reaching
 * the last item asks for further pages while currentPage is below allPage. Any activity result
 * reloads everything from the start.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.FocusGoodData;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;

/**
 * 关注商品
 */

public class FragmentFocusGood extends BasePermisionFragment implements GetCommonDataJsonListenner {

    /**
     * Kept between onCreateView calls, so the inflate and the first data request happen only once.
     */
    private View layout;
    private Context mContext;
    private int userId;
    private PullToRefreshListView pullToRefresh_focus_good;
    private ListView mListview;
    private ListViewFocusGoodAdapter listViewFocusGoodAdapter;
    private ListView4ScrollView listview_focus;
    /**
     * The click listener reads goods ids from this list by row position, so rows must follow this
     * list's order.
     */
    private ArrayList<FocusGoodData.GoodsListBean> list_focus = new ArrayList<>();
    /**
     * 1-based page of the guessLike list. Each focus reload resets it to 1, and the last-item
     * listener advances it.
     */
    private int currentPage = 1;
    /**
     * Holds the total from the latest guessLike reply. It stays 0 before the first reply, so until
     * then currentPage < allPage is false and the footer shows the complete text.
     */
    private int allPage;
    private GetCommonRequest commonRequest;
    private ListviewAdapterGuessYouLike mListviewAdapterGuessYouLike;
    /**
     * True means the next guessLike reply is appended to list_love; false means it replaces it.
     */
    private boolean isLoadMore;
    private TextView tv_load_more;
    private ListView listview_you_love;
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_love = new ArrayList<>();

    public static FragmentFocusGood getFrgment() {
        FragmentFocusGood fragment = new FragmentFocusGood();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because every inflate, request and toast in this fragment uses it.
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_fragment_focus_good, container, false);
            userId = SettingUtiles.getUserId(mContext);
            commonRequest = new GetCommonRequest(mContext, this);
            initFocusGoodData();
        }

        return layout;
    }

    /**
     * 初始化数据
     */
    private void initFocusGoodData() {
        // Asks for up to 100 followed goods for this user in a single request. No page number is
        // sent, so this list is not paged.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("pageSize", 100);

        String info = new Gson().toJson(jsonObject);
        ApiClient.request_focus_good(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // The views, headers and footer are built only inside a successful reply; after an
                // error the layout has none of them.
                initUI();
                setUI();
                // Clearing first makes a reload replace the followed goods instead of appending to
                // them.
                list_focus.clear();
                FocusGoodData focusGoodData = GsonUtils.parseJSON(result, FocusGoodData.class);
                // The cast requires the parsed goods list to be an ArrayList at runtime.
                ArrayList<FocusGoodData.GoodsListBean> goods_list = (ArrayList<FocusGoodData.GoodsListBean>) focusGoodData.getGoods_list();
                list_focus.addAll(goods_list);
                listViewFocusGoodAdapter.notifyDataSetChanged();

                // Resetting the page and the flag makes the coming guessLike reply replace
                // list_love from page 1.
                currentPage = 1;
                isLoadMore = false;
                commonRequest.getIntroGoodListData("guessLike", currentPage, isLoadMore);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only shows a centered toast; lists and paging state are left as they
                // were.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        pullToRefresh_focus_good = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_focus_good);
        // Pull gestures are off; further pages come from the last-item listener set in setUI.
        pullToRefresh_focus_good.setMode(PullToRefreshBase.Mode.DISABLED);

        mListview = pullToRefresh_focus_good.getRefreshableView();
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
        // The outer list's own adapter is the empty one. The visible content is the two header
        // views, each with its own list and adapter.
        mListview.setAdapter(emptyListViewAdapter);

        // This footer text is changed by the last-item listener and by SettingUtiles.setLoadType.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListview.addFooterView(footView);


        // Headers appear in the order they are added, so followed goods sit above guess-you-like.
        initHeader1();
        initHeader2Love();
    }

    private void initHeader1() {
        View header_focus = LayoutInflater.from(mContext).inflate(R.layout.header_recyclerview, null);
        listview_focus = (ListView4ScrollView) header_focus.findViewById(R.id.listview_focus);
        listViewFocusGoodAdapter = new ListViewFocusGoodAdapter(mContext, R.layout.item_recycler_focus_good);
        // The adapter gets list_focus before the reply fills it and calls notifyDataSetChanged.
        listViewFocusGoodAdapter.setArrayListData(list_focus);
        listview_focus.setAdapter(listViewFocusGoodAdapter);
        ListViewItemListenner listViewItemListenner = new ListViewItemListenner();
        listview_focus.setOnItemClickListener(listViewItemListenner);

        mListview.addHeaderView(header_focus);
    }

    private void initHeader2Love() {
        View header_love = LayoutInflater.from(mContext).inflate(R.layout.layout_guest_you_love, null);
        listview_you_love = (ListView) header_love.findViewById(R.id.listview_you_love);
        TextView tv_line = (TextView) header_love.findViewById(R.id.tv_line);
        tv_line.setVisibility(View.VISIBLE);
        // This adapter is given its ListView as well as, later, its data.
        mListviewAdapterGuessYouLike = new ListviewAdapterGuessYouLike(mContext, listview_you_love);
        listview_you_love.setAdapter(mListviewAdapterGuessYouLike);
        mListview.addHeaderView(header_love);
    }


    /**
     * 设置第二个模块
     * 猜你喜欢数据
     */
    private void setLoveModule() {
        // The same list_love goes to both setters before the refresh.
        mListviewAdapterGuessYouLike.setArrayListData(list_love);
        mListviewAdapterGuessYouLike.setLoveData(list_love);
        mListviewAdapterGuessYouLike.notifyDataSetChanged();

    }

    private void setUI() {
        //上拉加载更多
        pullToRefresh_focus_good.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is advanced only while pages remain. With allPage 3, reaching the end
                // on page 3 shows the complete text.
                if (currentPage < allPage) {
                    currentPage++;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    commonRequest.getIntroGoodListData("guessLike", currentPage, isLoadMore);
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes, reloads the followed goods and restarts guess-like
        // paging at page 1.
        initFocusGoodData();
    }

    @Override
    public void getCommonRequestData(String result, int requestCode) {
        // requestCode is ignored here, so every reply from commonRequest is handled as guessLike
        // data.
        dealGuessLikeResult(result);

    }

    /**
     * 处理猜你喜欢数据
     *
     * @param result
     */
    private void dealGuessLikeResult(String result) {
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(result, IntroGoodData.class);
        // allPage is refreshed on every reply, so the last-item check always uses the latest
        // total.
        allPage = mIntroGoodData.getTotalpage();

        // First-page replies replace and load-more replies append; for example, 10 items on page 1
        // plus 10 on page 2 give 20.
        if (!isLoadMore) {
            list_love.clear();
        }

        list_love.addAll(mIntroGoodData.getGoodlist());

        setLoveModule();

        // The footer text is chosen from the list size together with the current and total page
        // numbers.
        SettingUtiles.setLoadType(list_love.size(), tv_load_more, currentPage, allPage);
    }

    class ListViewItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's position is used directly as the index into list_focus.
            String goodsId = list_focus.get(position).getGoods_id();
            GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false, "0", false, "");
        }
    }


    class ListViewFocusGoodAdapter extends CommonAdapter<FocusGoodData.GoodsListBean> {

        public ListViewFocusGoodAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, FocusGoodData.GoodsListBean goodsListBean, int position) {
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
            ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);

            GlideUtile.disImage(mContext, goodsListBean.getGoods_image(), image_good);
            tv_goodName.setText(goodsListBean.getGoods_name());
            tv_price.setText("￥" + goodsListBean.getPrice());
            tv_integral.setText("积分:" + goodsListBean.getTbcprice());

            // Given the integral value and both views, so their display can depend on that value.
            SettingUtiles.setIsHaveIntegral(goodsListBean.getTbcprice(), tv_integral, image_no_integral);
        }
    }

}
