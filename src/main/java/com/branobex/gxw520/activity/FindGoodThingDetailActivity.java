/*
 * Lists recommended goods for a category or keyword in a vertical RecyclerView, with an empty view
 * and a footer that pages in more results. onCreate reads the extras, binds the views, builds the
 * adapter chain and calls initListData for page one. When the footer asks for more, currentPage is
 * raised, isLoadMore is set and initListData is called again, which then appends instead of
 * replacing. Tapping a row opens GoodDetailActivity, and the back icon finishes the activity.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.HuiChang.FindGoodDetailProduceData;
import com.branobex.gxw520.model.SpecificChina.Goodlist;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FindGoodThingDetailActivity extends com.branobex.gxw520.activity.BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycle_find_good;
    private Context mContext;
    private String title;
    /**
     * Page sent in CommonData. It starts at 1 and is raised only by the load-more listener.
     */
    private int currentPage = 1;
    /**
     * Total page count from the most recent response, used as the upper bound for load-more.
     */
    private int allPage;
    private String catId;
    private String keyWord;
    private LoadMoreWrapper mRecyclerViewAdapter;
    /**
     * Footer text, switched between the loading and complete strings by the load-more listener.
     */
    private TextView tv_load_more;
    /**
     * Set by the first load-more request and never reset, so every later response appends to
     * list_data instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Passed to FindGoodThingAdapter at construction. Responses change it in place rather than
     * swapping it, so the adapter keeps seeing the current goods.
     */
    private ArrayList<Goodlist> list_data = new ArrayList<Goodlist>();// 产品列表

    public static void openFindGoodThingDetailActivity(Context mContext, String catId, String keyword, String title) {
        Intent intent = new Intent(mContext, FindGoodThingDetailActivity.class);
        intent.putExtra("catId", catId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_good_thing_detail);
        mContext = this;
        Intent intent = getIntent();
        catId = intent.getStringExtra("catId");
        keyWord = intent.getStringExtra("keyword");
        title = intent.getStringExtra("title");
        initUI();
        // setUI must run after initUI, which finds the views it configures. It must also run
        // before initListData, whose response notifies mRecyclerViewAdapter.
        setUI();
        initListData();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycle_find_good = (RecyclerView) findViewById(R.id.recycle_find_good);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_find_good.setLayoutManager(linearLayoutManager);
        // Adapters are layered: the goods adapter is wrapped by EmptyWrapper, which shows
        // empty_layout when there are no rows, and then by LoadMoreWrapper, which adds the footer.
        // Only the outermost is set on the RecyclerView and notified.
        FindGoodThingAdapter findGoodThingAdapter = new FindGoodThingAdapter(mContext, R.layout.item_recycler_find_good_thing, list_data);
        EmptyWrapper<Object> emptyWrapper = new EmptyWrapper<Object>(findGoodThingAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_layout);
        mRecyclerViewAdapter = new LoadMoreWrapper(emptyWrapper);
        // Inflated with no parent. tv_load_more is kept so the listener can change the footer
        // text.
        View view = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
        mRecyclerViewAdapter.setLoadMoreView(view);
        recycle_find_good.setAdapter(mRecyclerViewAdapter);

        mRecyclerViewAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is only bumped while pages remain. allPage stays 0 until a response sets
                // it, so a request before the first response shows "complete" instead of fetching.
                if (currentPage < allPage) {
                    currentPage++;
                    isLoadMore = true;
                    // Example: with allPage 3 and currentPage 1, a footer request moves to page 2
                    // and shows the loading text. Once page 3 has been reached, the next request
                    // switches to the complete text.
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initListData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }

            }
        });

        findGoodThingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is used directly as an index into list_data to get the goods id.
                Goodlist goodlist = list_data.get(position);
                String goodsid = goodlist.getGoodsId();
                GoodDetailActivity.openGoodDetailActivity(mContext, goodsid, false, "", false, "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initListData() {
        CommonData commonData = new CommonData();
        // Both keyword and cat_id are sent, as the launcher gave them. CommonData is then turned
        // into JSON with Gson to form the request body.
        commonData.setKeyword(keyWord);
        commonData.setCat_id(catId);
        commonData.setPage(currentPage);
        commonData.setIntro("faxianhaohuo");
        Gson gson = new Gson();
        String info = gson.toJson(commonData);
        ApiClient.request_recomment(FindGoodThingDetailActivity.this, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                // The first load replaces the list; once isLoadMore is true, each response adds
                // its goods after the existing ones.
                if (!isLoadMore) {
                    list_data.clear();
                }
                FindGoodDetailProduceData productList = GsonUtils.parseJSON(arg0, FindGoodDetailProduceData.class);
                // Refreshing allPage on every response keeps the load-more bound current.
                allPage = productList.getTotalpage();
                list_data.addAll(productList.getGoodlist());
                // Notifying the outermost wrapper refreshes the goods rows, the empty view and the
                // footer together.
                mRecyclerViewAdapter.notifyDataSetChanged();
            }

            // Failures show nothing and leave the list as it is. A failed load-more steps
            // currentPage back so that page is requested again.
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (isLoadMore) {
                    currentPage--;
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Inner, non-static class, so convert can use the activity's mContext for image loading.
     */
    class FindGoodThingAdapter extends CommonAdapter<Goodlist> {
        public FindGoodThingAdapter(Context context, int layoutId, List<Goodlist> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Goodlist recommend, int position) {
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView textView_tbc_detail = (TextView) holder.getView(R.id.textView_tbc_detail);
            ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, recommend.getGoodsImage());
            tv_good_name.setText(recommend.getGoodsName());
            tv_describe.setText(recommend.getGoodsBrief());
            tv_price.setText("￥" + recommend.getPrice());
            textView_tbc_detail.setText("积分:" + recommend.getTbcprice());
            SettingUtiles.setIsHaveIntegral(recommend.getTbcprice(), textView_tbc_detail, image_no_integral);// 判断积分是否显示
        }
    }
}
