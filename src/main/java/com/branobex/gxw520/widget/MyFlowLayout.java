package com.branobex.gxw520.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.apmem.tools.layouts.FlowLayout;

/**
 * A flow layout (picture tiles, comment tags) whose children keep a fixed gap between them. The
 * wrapping is done by the apmem FlowLayout; the gaps are given to each child added without layout
 * params (views inflated with a null parent) as its right and bottom margins.
 */
public class MyFlowLayout extends FlowLayout {
    private int horizontalSpacing, verticalSpacing;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Gap in pixels between neighbours on a row; applies to children added afterwards. */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /** Gap in pixels between rows; applies to children added afterwards. */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = horizontalSpacing;
        params.bottomMargin = verticalSpacing;
        return params;
    }
}
