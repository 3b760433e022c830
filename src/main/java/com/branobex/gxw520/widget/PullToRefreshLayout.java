package com.branobex.gxw520.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.view_interface.Pullable;

/**
 * 下拉刷新、上拉加载的容器。Holds one child from the layout, which must implement Pullable (e.g.
 * PullRefreshCustomListView); it adds a header above and a footer below that child. When the child
 * is at its top (canPullDown) a downward drag pulls the header in, at its bottom (canPullUp) an
 * upward drag pulls the footer in. Released past the header (footer) height, the listener's
 * onRefresh (onLoadMore) runs and the header (footer) stays until refreshFinish (loadmoreFinish).
 */
public class PullToRefreshLayout extends ViewGroup {
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** The content moves one pixel for every RATIO pixels the finger moves. */
    private static final float RATIO = 2;
    private static final int ANIMATION_TIME = 200;

    private int state = INIT;
    private OnRefreshListener mListener;
    private TextView headView, footView;
    private View pullableView;
    /** Offset of the content: pulled down is positive, pulled up negative; one is always 0. */
    private float pullDownY, pullUpY;
    private float lastY;
    /** True while the current gesture moves the content rather than the child. */
    private boolean isPulling;
    private ValueAnimator backAnimator;
    private String pullText, releaseText;

    public interface OnRefreshListener {
        /** 下拉刷新：end it with refreshFinish. */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载：end it with loadmoreFinish. */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullText = context.getString(R.string.pull_layout_pull_to_refresh);
        releaseText = context.getString(R.string.pull_layout_release_to_refresh);
        headView = makeStateView(context);
        footView = makeStateView(context);
    }

    private TextView makeStateView(Context context) {
        TextView stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.GRAY);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        stateView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return stateView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Header texts: while pulling, and once far enough that releasing refreshes. */
    public void setRefreshTitle(String pullText, String releaseText) {
        this.pullText = pullText;
        this.releaseText = releaseText;
        showState();
    }

    /** Ends a refresh; refreshResult 0 means it succeeded, any other value that it failed. */
    public void refreshFinish(int refreshResult) {
        headView.setText(refreshResult == 0 ? R.string.pull_layout_refresh_succeed
                : R.string.pull_layout_refresh_fail);
        state = DONE;
        moveBack();
    }

    /** Ends a load; loadResult 0 means it succeeded, any other value that it failed. */
    public void loadmoreFinish(int loadResult) {
        footView.setText(loadResult == 0 ? R.string.pull_layout_load_succeed
                : R.string.pull_layout_load_fail);
        state = DONE;
        moveBack();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        addView(headView);
        addView(footView);
        showState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /** Header above the top edge, footer below the bottom edge; setOffset slides all three. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int contentHeight = pullableView.getMeasuredHeight();
        headView.layout(0, -headView.getMeasuredHeight(), width, 0);
        pullableView.layout(0, 0, width, contentHeight);
        footView.layout(0, contentHeight, width, contentHeight + footView.getMeasuredHeight());
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                isPulling = false;
                // Caught while sliding back from a short pull: the new pull starts from here.
                if (backAnimator != null && state == INIT) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Another finger: measure the next move from wherever the first finger is then.
                lastY = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Float.isNaN(lastY) ? 0 : ev.getY() - lastY;
                lastY = ev.getY();
                if (pull(dy)) {
                    if (!isPulling) {
                        // The child loses this gesture, so a pull does not also scroll or click it.
                        isPulling = true;
                        dispatchToChild(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                if (isPulling) {
                    // Pushed back to the rest position: the child takes the gesture over again.
                    isPulling = false;
                    dispatchToChild(ev, MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                if (isPulling) {
                    isPulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchToChild(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    /** Moves the content by dy / RATIO if a pull is under way or may start; true if it did. */
    private boolean pull(float dy) {
        if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
            return false;
        }
        Pullable pullable = (Pullable) pullableView;
        if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
            pullDownY = Math.max(0, pullDownY + dy / RATIO);
            state = pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT;
        } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
            pullUpY = Math.min(0, pullUpY + dy / RATIO);
            state = -pullUpY >= footView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT;
        } else {
            return false;
        }
        showState();
        applyOffset();
        return true;
    }

    /** Finger lifted: past the threshold starts a refresh or load, otherwise slides back. */
    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            showState();
            moveTo(headView.getMeasuredHeight());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            showState();
            moveTo(-footView.getMeasuredHeight());
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else if (state == INIT && pullDownY + pullUpY != 0) {
            moveBack();
        }
    }

    private void moveBack() {
        moveTo(0);
    }

    /** Slides the content to offset (positive shows the header, negative the footer). */
    private void moveTo(float offset) {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofFloat(pullDownY + pullUpY, offset);
        backAnimator.setDuration(ANIMATION_TIME);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pullDownY = Math.max(0, value);
                pullUpY = Math.min(0, value);
                applyOffset();
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Back at rest after a finished refresh or load: ready for the next pull.
                if (!cancelled && pullDownY == 0 && pullUpY == 0 && state == DONE) {
                    state = INIT;
                    showState();
                }
            }
        });
        backAnimator.start();
    }

    private void applyOffset() {
        float offset = pullDownY + pullUpY;
        headView.setTranslationY(offset);
        pullableView.setTranslationY(offset);
        footView.setTranslationY(offset);
    }

    /** Header and footer texts for the current state; DONE keeps the finish texts. */
    private void showState() {
        switch (state) {
            case INIT:
                headView.setText(pullText);
                footView.setText(R.string.pull_layout_pull_to_load);
                break;
            case RELEASE_TO_REFRESH:
                headView.setText(releaseText);
                break;
            case REFRESHING:
                headView.setText(R.string.pull_layout_refreshing);
                break;
            case RELEASE_TO_LOAD:
                footView.setText(R.string.pull_layout_release_to_load);
                break;
            case LOADING:
                footView.setText(R.string.pull_layout_loading);
                break;
        }
    }
}
