/*
 * Adapts a ListView to the Pullable checks a pull-to-refresh container asks for. Pulling down or
 * up is allowed only when the matching flag from setIsCanRefreshAndLoad is set, and the list is
 * empty or sits exactly at that edge. Both flags start false, so nothing can be pulled until the
 * setter runs.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.branobex.gxw520.view_interface.Pullable;

public class PullRefreshCustomListView extends ListView implements Pullable
{
    private boolean isCanRefresh, isCanLoad;

    public PullRefreshCustomListView(Context context)
    {
        super(context);

    }

    public PullRefreshCustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PullRefreshCustomListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    public void setIsCanRefreshAndLoad(boolean isCanRefresh, boolean isCanLoad)
    {
        this.isCanRefresh = isCanRefresh;
        this.isCanLoad = isCanLoad;
    }


    @Override
    public boolean canPullDown()
    {
        // && binds tighter than ||, so the trailing isCanRefresh belongs to the second branch and
        // both branches need it. The list is at its top when the first child's top is not above
        // the list's top.
        if ((getCount() == 0&&isCanRefresh)||
            (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0)&&isCanRefresh)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp()
    {
        if ((getCount() == 0&&isCanLoad) ||
           (getLastVisiblePosition() == getCount() - 1 &&
                            getChildAt(getLastVisiblePosition() -
                                    getFirstVisiblePosition()) != null &&
                            getChildAt(
                                    getLastVisiblePosition() -
                                            getFirstVisiblePosition())
                                    .getBottom() <=
                                    getMeasuredHeight())
                    &&isCanLoad)
            return true;
        else
            return false;
    }
}
