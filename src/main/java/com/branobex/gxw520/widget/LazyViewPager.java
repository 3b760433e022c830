package com.branobex.gxw520.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the good detail pages and the large-picture viewer. Pages are made by the adapter
 * as the support ViewPager makes them, the current one and one on either side.
 */
public class LazyViewPager extends ViewPager {

    /** Page change callbacks, handed to setOnPageChangeListener. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
