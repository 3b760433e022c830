// Small working replacement for Android-PullToRefresh's PullToRefreshGridView: pull to refresh over a MyGridViewHeadFoot (a GridView with header and footer rows).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshGridView extends PullToRefreshBase<MyGridViewHeadFoot> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyGridViewHeadFoot createRefreshableView(Context context, AttributeSet attrs) {
        return new MyGridViewHeadFoot(context, attrs);
    }
}
