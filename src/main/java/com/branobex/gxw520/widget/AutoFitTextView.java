package com.branobex.gxw520.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView (e.g. the commission label on a narrow banner card) that shrinks its text
 * size until the text fits its width. The size set in the layout is the largest it uses; it never
 * goes below MIN_TEXT_SIZE_SP.
 */
public class AutoFitTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    /** The size given by the layout or setTextSize, the starting point of every fit. */
    private float maxTextSize;
    private final Paint testPaint = new Paint();

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    /** Steps the size down by half a pixel from maxTextSize until the text fits viewWidth. */
    private void refitText(int viewWidth) {
        // maxTextSize is still 0 while the TextView constructor sets the first text.
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        while (size > minSize && testPaint.measureText(text) > availableWidth) {
            size -= 0.5f;
            testPaint.setTextSize(size);
        }
        // Set in pixels through the super call so maxTextSize keeps the layout's size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
    }
}
