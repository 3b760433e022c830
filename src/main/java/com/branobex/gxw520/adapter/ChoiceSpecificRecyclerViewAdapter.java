/*
 * Drives a horizontal category strip. The host hands over the list of AppliancesList, its
 * RecyclerView and LinearLayoutManager, plus click and visible-count listeners. Each bind paints
 * the row red when it matches selectPosition, and wires a click that reports that category's child
 * list, id and bound position. A scroll listener attached through
 * setRecyclerViewAndLinearLayoutManager reads the completely visible range from the layout manager
 * after each layout or scroll, and reports its size.
 */
package com.branobex.gxw520.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.CatList;

import java.util.ArrayList;

/**
 * 会场子分类横向选择条：选中的分类显示红色，点击分类回调其标签、id和位置；
 * 每次布局或滚动后回调当前完整可见的分类个数（决定是否显示"更多"）。
 */
public class ChoiceSpecificRecyclerViewAdapter extends RecyclerView.Adapter<ChoiceSpecificRecyclerViewAdapter.MyViewHolder> {
    /**
     * Starts empty, but setArrayListData may store null; getItemCount treats that as zero rows.
     */
    private ArrayList<AppliancesList> list_AppliancesList = new ArrayList<>();
    /** -1: 没有选中的分类 */
    private int selectPosition = -1;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private OnRecyclerItemClickListener mItemClickListener;
    private getVisibleCountScrollListenner mVisibleCountListener;

    public interface OnRecyclerItemClickListener {
        void onItemClick(ArrayList<CatList> list_child_tag, String childCatId, int position);
    }

    public interface getVisibleCountScrollListenner {
        void getVisibleCount(int visibleCount);
    }

    /**
     * Does nothing until both a visible-count listener and a layout manager are set.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mVisibleCountListener == null || mLinearLayoutManager == null) {
                return;
            }
            int first = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int last = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            // For example, first 2 and last 5 give 4. When no item is completely visible,
            // NO_POSITION comes back and the count is 0.
            int visibleCount = first == RecyclerView.NO_POSITION ? 0 : last - first + 1;
            mVisibleCountListener.getVisibleCount(visibleCount);
        }
    };

    public void setRecyclerViewAndLinearLayoutManager(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        if (mRecyclerView != null) {
            // The old RecyclerView loses this listener first, so swapping views never leaves two
            // strips reporting counts.
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mLinearLayoutManager = linearLayoutManager;
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    public void addOnItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addVisibleCountListener(getVisibleCountScrollListenner listener) {
        mVisibleCountListener = listener;
    }

    public void setArrayListData(ArrayList<AppliancesList> list_AppliancesList) {
        this.list_AppliancesList = list_AppliancesList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the colours change when rows are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * 滚动到该位置的分类，使其可见
     */
    public void move(int position) {
        // Ignored before a RecyclerView is set, or when the index lies outside the list.
        if (mRecyclerView != null && position >= 0 && position < getItemCount()) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_choice_specific, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppliancesList appliancesList = list_AppliancesList.get(position);
        holder.tv_specific_name.setText(appliancesList.getCatName());
        // Rows are recycled, so the grey colour must be set explicitly for every unselected row.
        holder.tv_specific_name.setTextColor(position == selectPosition ? Color.RED : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((ArrayList<CatList>) appliancesList.getCatList(), appliancesList.getCatId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_AppliancesList == null ? 0 : list_AppliancesList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_specific_name;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_specific_name = (TextView) itemView.findViewById(R.id.tv_specific_name);
        }
    }
}
