/*
 * Shows a titled two-column grid wrapped in a LoadMoreWrapper, with a load-more footer that
 * SettingUtiles.setLoadType receives together with the list size and paging values. The "type"
 * extra picks the title: 0, 1 and 2 each map to a fixed title, and other values leave the title
 * unset. initUI must run before setUI and initData, because both use the views and the wrapper it
 * creates.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享生活
 */
public class SharedLifeActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_gridview;
    private ArrayList<String> list_share_life = new ArrayList<>();
    /**
     * Paging values passed to setLoadType; currentPage starts at 1.
     */
    private int currentPage = 1;
    private int allPage;
    private LoadMoreWrapper recyclerLoadMoreWrapper;
    private TextView tv_load_more;
    private boolean isLoadMore;
    private int fromType;

    /**
     * Starts this screen with the given type in the "type" extra. onCreate defaults it to 0, the
     * first title, when the extra is absent.
     */
    public static void openSharedLifeActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, SharedLifeActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_life);
        fromType = getIntent().getIntExtra("type", 0);
        initUI();
        setUI();
        initData();
    }

    /**
     * Adds eight entries, then refreshes through the wrapper rather than the inner adapter, since
     * the wrapper is the adapter the RecyclerView holds.
     */
    private void initData() {
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        list_share_life.add("a");
        recyclerLoadMoreWrapper.notifyDataSetChanged();
        SettingUtiles.setLoadType(list_share_life.size(), tv_load_more, currentPage, allPage);
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_gridview = (RecyclerView) findViewById(R.id.recycler_gridview);
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(this, R.layout.item_recycler_share_life, list_share_life);
        recyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerAdapter);
        // The footer is inflated without a parent and starts hidden; initData then hands its text
        // view to SettingUtiles.setLoadType.
        View inflate = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) inflate.findViewById(R.id.tv_load_more);
        tv_load_more.setVisibility(View.GONE);
        recyclerLoadMoreWrapper.setLoadMoreView(inflate);

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_gridview.setLayoutManager(gridLayoutManager);
        recycler_gridview.setAdapter(recyclerLoadMoreWrapper);
        RecyclerViewItemListenner recyclerViewItemListenner = new RecyclerViewItemListenner();
        recyclerAdapter.setOnItemClickListener(recyclerViewItemListenner);
    }

    private void setUI() {
        switch (fromType) {
            case 0:
                tv_title.setText("共享生活");
                break;
            case 1:
                tv_title.setText("共享时尚");
                break;
            case 2:
                tv_title.setText("逛商城");
                break;
        }
        image_back.setOnClickListener(this);
    }

    /**
     * Only image_back is registered with this listener, so any click that reaches here closes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    class RecyclerAdapter extends CommonAdapter<String> {
        public RecyclerAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, String s, int i) {
            TextView textTitle = viewHolder.getView(R.id.tv_title);
            TextView textSubtitle = viewHolder.getView(R.id.tv_subtitle);
            ImageView imageItem = viewHolder.getView(R.id.image_item);
        }
    }

    /**
     * Item clicks do nothing, and long clicks return false so the event is not consumed.
     */
    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
            return false;
        }
    }
}
