/*
 * Shows a paged list of article titles and dates, and opens an article's detail screen when a row
 * is tapped. onCreate builds the views, wraps the item adapter in a LoadMoreWrapper whose footer
 * shows loading status, then fetches the first batch through initLettersData. Scrolling to the
 * footer advances currentPage and, while it stays within allPage, sets isLoadMore and fetches
 * again. Each response either replaces or extends list_article, which the adapter shares by
 * reference. A failed load-more rolls currentPage back so the same page is asked for on the next
 * attempt.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.Acticle;
import com.branobex.gxw520.model.ArticleList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class GXWLettersActivity extends BaseActivityPermisionActivity {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_letters;
    //声明一个适配器加载页面
    private LoadMoreWrapper recyclerLoadMoreWrapper;
    //适配器点击事件
    private RecyclerItemListenner recyclerItemListenner;
    //声明一个链表，用于存放文章信息
    private ArrayList<ArticleList> list_article = new ArrayList<>();
    //声明一个TextView用于显示加载的文字
    private TextView tv_load_more;
    //定义一个Boolean变量用于判断是否加载现象刷新还是加载更多
    private boolean isLoadMore;
    //声明一个变量用于记录当前页码
    private int currentPage = 1;
    //声明一个变量用于数据的总页数
    private int allPage;

    //开启活动的方法
    public static void openLettersActivity(Context mContext) {
        Intent intent = new Intent(mContext, GXWLettersActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxwletters);

        //实例化所有UI实例
        initUI();
        //对所有的UI实例赋值
        setUI();

        // The first fetch runs with isLoadMore still false, so the list is cleared before the
        // first batch is added.
        initLettersData();
    }

    private void initLettersData() {
        ApiClient.request_article_data(this, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // When this is not a load-more request the old rows are dropped, so the response
                // replaces them instead of being appended after them.
                if (!isLoadMore) {
                    list_article.clear();
                }
                // Every response refreshes allPage from the parsed total, so allPage stays 0 until
                // the first successful response.
                Acticle object = GsonUtils.parseJSON(json, Acticle.class);
                List<ArticleList> articleList = object.getArticleList();
                list_article.addAll(articleList);
                allPage = object.getTotalPage();
                // Passes the row count, the footer label, the current page and the total page
                // count, so the footer text can reflect whether more pages remain.
                SettingUtiles.setLoadType(list_article.size(), tv_load_more, currentPage, allPage);
                // The wrapper is notified rather than the inner adapter, because the wrapper is
                // what the RecyclerView holds and it adds the footer row after the data rows.
                recyclerLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A load-more has already advanced currentPage before its request, so stepping
                // back on failure makes the next scroll retry the same page: 2 becomes 3, the
                // request fails, it returns to 2, and the next attempt asks for 3 again.
                if (isLoadMore) {
                    currentPage = currentPage - 1;
                }
                Toast.makeText(GXWLettersActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_letters = (RecyclerView) findViewById(R.id.recycler_letters);
    }

    private void setUI() {
        tv_title.setText("共享快报");
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GXWLettersActivity.this.finish();
            }
        });
        //设置RecyclerView 的布局样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 的显示方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_letters.setLayoutManager(linearLayoutManager);
        //给RecyclerView 设置数据 设置适配器
        RecyclerLetterAdapter recyclerLetterAdapter = new RecyclerLetterAdapter(this, R.layout.item_recycler_letters, list_article);
        // The inner adapter is built on list_article itself, so clear and addAll in onResponse
        // become visible once the wrapper is notified.
        recyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerLetterAdapter);
        //获取到我们的加载更多的View
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        //初始时把加载更多的View 隐藏起来
        tv_load_more.setVisibility(View.GONE);
        recyclerLoadMoreWrapper.setLoadMoreView(footView);
        recycler_letters.setAdapter(recyclerLoadMoreWrapper);
        //设置自动加载更多的监听
        recyclerLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the check: with allPage 3 and currentPage 3 the new
                // value 4 exceeds the total, so no request is made and the footer shows the
                // complete text. Before the first response allPage is 0, so any request lands in
                // the else branch.
                currentPage = currentPage + 1;
                if (currentPage <= allPage) {
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initLettersData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

        //设置点击事件
        recyclerItemListenner = new RecyclerItemListenner();
        // The listener is set on the inner adapter, so the position it receives is used directly
        // as an index into list_article.
        recyclerLetterAdapter.setOnItemClickListener(recyclerItemListenner);
    }

    //定义适配器用于加载数据
    class RecyclerLetterAdapter extends CommonAdapter<ArticleList> {

        public RecyclerLetterAdapter(Context context, int layoutId, List<ArticleList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ArticleList articleList, int position) {
            TextView tv_letter_title = holder.getView(R.id.tv_letter_title);
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_letter_title.setText(articleList.getTitle());

            // addTime is formatted with the pattern "yyyy.MM.dd" through SettingUtiles.getTime.
            tv_time.setText(SettingUtiles.getTime(articleList.getAddTime(), "yyyy.MM.dd"));
        }
    }

    //设置RecyclerView的点击事件
    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            ArticleList articleList = list_article.get(position);
            LettersDetailActivity.openLettersDetailActivity(GXWLettersActivity.this, articleList.getArticleId());
        }
    }
}
