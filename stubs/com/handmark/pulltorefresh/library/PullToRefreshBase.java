// Small working replacement for Android-PullToRefresh's PullToRefreshBase: a list with a pull-to-refresh header and footer, no animation or art.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks a header text, the refreshable list and a footer text. Dragging the list down while it
 * is at its top (or up while at its end) opens the header (footer); letting go once it is
 * REFRESH_THRESHOLD_DP high starts a refresh and calls the listener, and onRefreshComplete
 * closes it again. The list's last-item listener fires when a scroll stops with the last item
 * in view.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
    /** Height, in dp, that the header or footer must reach before a release refreshes. */
    private static final int REFRESH_THRESHOLD_DP = 60;
    /** The header opens by half of the finger's travel. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;
    private boolean mRefreshing;
    /** 1 while pulling down from the start, -1 while pulling up from the end, 0 otherwise. */
    private int mPullDirection;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (REFRESH_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        mHeaderView = makeIndicator(context);
        mFooterView = makeIndicator(context);
        // The list is built from the same XML attributes (divider, numColumns ...), so it must not
        // also take this view's id or visibility.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableView.setOnScrollListener(new ScrollListener());
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the list that this view wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView makeIndicator(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setVisibility(GONE);
        return textView;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Shows the view in the list's place while the list's adapter is empty. */
    public void setEmptyView(View emptyView) {
        addView(emptyView, indexOfChild(mRefreshableView) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRefreshableView.setEmptyView(emptyView);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @SuppressWarnings("unchecked")
    public void setOnRefreshListener(OnRefreshListener<? super T> listener) {
        mOnRefreshListener = (OnRefreshListener<T>) listener;
        mOnRefreshListener2 = null;
    }

    @SuppressWarnings("unchecked")
    public void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
        mOnRefreshListener2 = (OnRefreshListener2<T>) listener;
        mOnRefreshListener = null;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** Ends a refresh started by a pull, closing the header or footer. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        showIndicator(mHeaderView, 0, null);
        showIndicator(mFooterView, 0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPullIfReady(event.getY() - mInitialY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the list did not take the touch, e.g. an empty list.
                mInitialY = event.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection != 0 || startPullIfReady(event.getY() - mInitialY)) {
                    int height = Math.max(0, (int) ((event.getY() - mInitialY) * mPullDirection / FRICTION));
                    showPull(height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection != 0) {
                    int height = (int) ((event.getY() - mInitialY) * mPullDirection / FRICTION);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && height >= mThreshold) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /** Starts a pull when the finger has moved past the slop towards an edge the list rests on. */
    private boolean startPullIfReady(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
            mPullDirection = -1;
        }
        return mPullDirection != 0;
    }

    private void showPull(int height) {
        boolean fromStart = mPullDirection > 0;
        String text;
        if (height >= mThreshold) {
            text = "松开立即刷新";
        } else {
            text = fromStart ? "下拉刷新" : "上拉加载更多";
        }
        showIndicator(fromStart ? mHeaderView : mFooterView, height, text);
    }

    /** Holds the header or footer open and tells the listener which end was pulled. */
    private void startRefreshing() {
        mRefreshing = true;
        boolean fromStart = mPullDirection > 0;
        showIndicator(fromStart ? mHeaderView : mFooterView, mThreshold, fromStart ? "正在刷新..." : "正在加载...");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void showIndicator(TextView indicator, int height, String text) {
        indicator.setText(text);
        indicator.getLayoutParams().height = height;
        indicator.setVisibility(height > 0 ? VISIBLE : GONE);
        indicator.requestLayout();
    }

    /** Tracks whether the last item is in view and passes scroll events on. */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
