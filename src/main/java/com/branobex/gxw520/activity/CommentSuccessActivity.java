/*
 * Shows a paged list of the user's goods comment entries after a comment is finished, with a
 * header view above the rows. Each row shows the goods image and name, and its comment control
 * opens GoodsCommentActivity for that row's order and record ids. Pages are fetched through
 * ApiClient with a JSON body of user id and page, and the load-more listener advances currentPage,
 * guarded by isRequesting and bounded by allPage. The back key, the back image and the done text
 * all open ShoppingMallGoodsOrderActivity with 4. onNewIntent resets paging and rebuilds the list.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.GoodCommentListData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 商城商品完成评论
 */
public class CommentSuccessActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_operate;
    private RecyclerView recycler_other_comment;
    private ArrayList<GoodCommentListData.OrderListBean> list_comment=new ArrayList<>();
    private int currentPage=1;
    private HeaderAndFooterWrapper<Object> mRecyclerHeaderAndFooterWrapper;
    /**
     * Attached to the load-more wrapper only from the first response on, so no load-more request
     * runs before allPage is known.
     */
    private OnLoadMoreListenner onLoadMoreListenner;
    private LoadMoreWrapper loadMoreWrapper;
    private int allPage;
    /**
     * Decides whether a response appends to list_comment or replaces it.
     */
    private boolean isLoadMore;
    /**
     * True while a load-more request is in flight; only the load-more listener sets it and either
     * callback clears it.
     */
    private boolean isRequesting;
    private TextView tv_load_more;
    private int userId;

    public static void openCommentSuccessActivity(Context mContext){
        Intent intent =new Intent(mContext,CommentSuccessActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_success);

        // Read before the first request because the request body carries it.
        userId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        initOtherCommentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Back to page 1 in replace mode so the list reloads from the start for the new intent.
        currentPage=1;
        isLoadMore=false;

        userId = SettingUtiles.getUserId(this);
        // Builds a fresh adapter chain over the same list_comment.
        initUI();
        setUI();
        initOtherCommentData();
    }

    private void initOtherCommentData() {
        JsonObject jsonObject = new JsonObject();
        // With user 42 on page 2 the body is {"userid":42,"page":2}.
        jsonObject.addProperty("userid",userId);
        jsonObject.addProperty("page",currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_good_comment_list(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isRequesting=false;
                if(isLoadMore){
                    // A failed load-more steps the page back, so the next scroll to the end asks
                    // for the same page again; a failed first load leaves the list as it was.
                    currentPage--;
                    tv_load_more.setText("加载失败");
                }
            }

            @Override
            public void onResponse(String response) {
                isRequesting=false;
                // Attaches the load-more listener after each response.
                loadMoreWrapper.setOnLoadMoreListener(null);
                loadMoreWrapper.setOnLoadMoreListener(onLoadMoreListenner);
                // A first or reset load replaces the list; a load-more response appends its page.
                if(!isLoadMore){
                    list_comment.clear();
                }
                GoodCommentListData goodCommentListData = GsonUtils.parseJSON(response, GoodCommentListData.class);
                allPage = goodCommentListData.getTotalPage();
                List<GoodCommentListData.OrderListBean> order_list = goodCommentListData.getOrder_list();
                list_comment.addAll(order_list);
                // Notifies the outermost wrapper so header, empty view, rows and load-more footer
                // are recomputed together.
                mRecyclerHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);

        recycler_other_comment = (RecyclerView) findViewById(R.id.recycler_other_comment);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recycler_other_comment.setLayoutManager(linearLayoutManager);

        // Wrapper chain from inner to outer: rows, empty view while the list is empty, load-more
        // footer, header; only the outermost goes on the RecyclerView.
        RecyclerAdapterGoodComment recyclerAdapterGoodComment = new RecyclerAdapterGoodComment(this,  R.layout.item_recycler_other_comment, list_comment);
        EmptyWrapper<Object> recyclerEmptyWrapper = new EmptyWrapper<>(recyclerAdapterGoodComment);
        recyclerEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        loadMoreWrapper = new LoadMoreWrapper(recyclerEmptyWrapper);
        View loadMoewView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoewView.findViewById(R.id.tv_load_more);
        loadMoreWrapper.setLoadMoreView(loadMoewView);
        mRecyclerHeaderAndFooterWrapper = new HeaderAndFooterWrapper<Object>(loadMoreWrapper);

        View header_layout = getLayoutInflater().inflate(R.layout.header_layout_recycler_comment, null);
        mRecyclerHeaderAndFooterWrapper.addHeaderView(header_layout);
        recycler_other_comment.setAdapter(mRecyclerHeaderAndFooterWrapper);
        onLoadMoreListenner = new OnLoadMoreListenner();
    }

    private void setUI() {
        tv_title.setText("评价晒单");
        tv_operate.setText("完成");
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean methodResult;
        switch (keyCode){
            // The back key is consumed by returning true and opens the order page with 4; all
            // other keys fall through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this,4,null);
                methodResult=true;
                break;
            default:
                methodResult=super.onKeyDown(keyCode,event);
        }
        return methodResult;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
            case R.id.tv_operate:
                // Both controls do the same as the back key.
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this,4,null);
                break;
        }
    }

    class RecyclerAdapterGoodComment extends CommonAdapter<GoodCommentListData.OrderListBean> {

        public RecyclerAdapterGoodComment(Context context, int layoutId, List<GoodCommentListData.OrderListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final GoodCommentListData.OrderListBean orderListBean, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_good_name = holder.getView(R.id.tv_good_name);
            TextView tv_comment = holder.getView(R.id.tv_comment);
            GlideUtile.disImage(CommentSuccessActivity.this,orderListBean.getGoods_image(),image_good);
            tv_good_name.setText(orderListBean.getGoods_name());
            // Each row's comment control opens the comment page for that row's order id and record
            // id.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsCommentActivity.openGoodCommentActivity(CommentSuccessActivity.this,orderListBean.getOrder_id(),orderListBean.getRec_id());
                }
            });
        }
    }

    class OnLoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener{

        @Override
        public void onLoadMoreRequested() {
            // Drops the callback while a request is running, so one page is never requested twice
            // at once.
            if(isRequesting){
                return;
            }
            // The page advances before the bound check; with allPage 3 and currentPage 3 it
            // becomes 4, nothing is requested and the footer shows the completed text.
            currentPage++;
            if(currentPage<=allPage){
                tv_load_more.setText(R.string.tv_load_more_common);
                isLoadMore=true;
                isRequesting=true;
                initOtherCommentData();
            }else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
