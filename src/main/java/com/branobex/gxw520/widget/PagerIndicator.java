/*
 * Draws num dots spaced three radii apart and centred horizontally, with a highlight dot in a
 * second colour at offset. Nothing draws until initPaint supplies both colours; setRadius and
 * setNum only store values, while move and initPaint redraw.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerIndicator extends View {

    private Paint mPaint2;
    private Paint mPaint3;
    private float radius;
    private float offset;
    private int num = 3;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint2 != null) {
            // Centres the row: 3 dots of radius 10 have centres 60 px apart end to end, so the
            // first sits 30 px left of centre.
            int x = (int) (getWidth() / 2 - (num - 1) * 1.5 * radius);
            int y = getHeight() / 2;
            for (int i = 0; i < num; i++) {
                canvas.drawCircle(x + i * 3 * radius, y, radius, mPaint2);
            }
            canvas.drawCircle(x + offset, y, radius, mPaint3);
        }
    }

    public void move(int position, float positionOffset) {
        // num 3, radius 10: position 1 at 0.5 gives 45. Modulo wraps positions past num; the clamp
        // stops the highlight at the last dot, so position 2 at 0.4 (72) becomes 60.
        offset = position % num * 3 * radius + 3 * positionOffset * radius;
        if (offset > (num - 1) * 3 * radius) {
            offset = (num - 1) * 3 * radius;
        }
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void initPaint(String color_n, String color_c) {
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        mPaint2.setColor(Color.parseColor(color_n));
        mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setColor(Color.parseColor(color_c));
        invalidate();
    }

}
