/*
 * Shows a list of category titles, highlights the one at the selected index, and scrolls the list
 * so a chosen row lands at the top. Rows are built from the Cate list and report taps through
 * OnRecyclerItemClickListener. setRecyclerViewAndLinearLayoutManager must run before move(), since
 * both scrolling paths use the stored view and layout manager. When the target lies below the
 * visible range, move() first brings it on screen; the scroll listener then finishes the job, with
 * the move flag and mIndex shared between the two steps.
 */
package com.branobex.gxw520.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.SpecificChina_home.Cate;

import java.util.ArrayList;

public class SpecialChinaMoreGoodRecyclerViewAdapter extends RecyclerView.Adapter<SpecialChinaMoreGoodRecyclerViewAdapter.MyViewHolder> {

    private ArrayList<Cate> list_data = new ArrayList<>();
    /**
     * Row index drawn with the selected background; changing it does not rebind rows, so the
     * highlight moves only when rows are bound again.
     */
    private int selectPosition = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Set only when the target was below the visible rows, so the scroll listener knows a second,
     * aligning scroll is still owed; cleared as soon as that scroll runs.
     */
    private boolean move = false;
    /**
     * Adapter position that the pending second scroll must bring to the top.
     */
    private int mIndex = 0;
    private int visibleCount;

    /**
     * Copies the elements into the adapter's own list; rows already on screen are not rebound by
     * this call.
     */
    public void setArrayListData(ArrayList<Cate> list_data) {
        this.list_data.clear();
        this.list_data.addAll(list_data);
    }

    /**
     * Each call registers another scroll listener on the given view.
     */
    public void setRecyclerViewAndLinearLayoutManager(final RecyclerView mRecyclerView, final LinearLayoutManager mLinearLayoutManager) {
        this.mLinearLayoutManager = mLinearLayoutManager;
        this.mRecyclerView = mRecyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public SpecialChinaMoreGoodRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_specialchina_moregood, parent, false);
        SpecialChinaMoreGoodRecyclerViewAdapter.MyViewHolder holder = new SpecialChinaMoreGoodRecyclerViewAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Cate limitBuyData = list_data.get(position);
        holder.tv_recycler_title.setText(limitBuyData.getTitle());
        // Holders are recycled, so both branches are needed; resource 0 clears a highlight left
        // over from an earlier row.
        if (selectPosition == position) {
            holder.tv_recycler_title.setBackgroundResource(R.drawable.shape_item_recyclerview_selected);
        } else {
            holder.tv_recycler_title.setBackgroundResource(0);
        }
        holder.tv_recycler_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind, so the index matches the row's
                // current place in the layout.
                int n = holder.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, n);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_recycler_title;
        private View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_recycler_title = (TextView) itemView.findViewById(R.id.tv_recycler_title);
        }
    }

    private OnRecyclerItemClickListener mOnItemClickListener;

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }


    public void addOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stops any running fling first, so the visible range read in moveToPosition is stable.
     */
    public void move(int n) {
        mIndex = n;
        mRecyclerView.stopScroll();
        moveToPosition(n);
    }

    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Example with rows 3..8 visible: n=2 scrolls straight to it (it lands at the top); n=5 is
        // child 5-3=2, scrolled up by that child's top; n=12 lands at the bottom, so the flag
        // defers the alignment.
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }


    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Handles the case where scrolling comes to rest with the flag still set; the range
            // check skips the correction when the target row is not among the attached children.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(n).getTop();
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //在这里进行第二次滚动（最后的100米）
            int FirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int LastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            // Recomputed on every scroll from the current first and last visible positions.
            visibleCount = LastVisibleItemPosition-FirstVisibleItemPosition+1;
            // Runs after scrollToPosition has laid out the target row, then scrolls by that row's
            // top offset so it sits flush at the top.
            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(n).getTop();
                    mRecyclerView.scrollBy(0, top);
                }
            }
        }
    }


}
