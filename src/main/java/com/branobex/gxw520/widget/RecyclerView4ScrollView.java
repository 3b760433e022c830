/*
 * Makes a RecyclerView take the full height of its content, so a scrolling parent can scroll it as
 * one block. Only the height measure is replaced; the width spec passes through unchanged.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerView4ScrollView extends RecyclerView{
    public RecyclerView4ScrollView(Context context) {
        super(context);
    }
    public RecyclerView4ScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView4ScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightSpec) {
        // Let the height grow to fit all items when nested in a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // stay within the 30 bits left for it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
