/*
 * Draws a guide-page indicator. Each dot is a filled grey circle with a white 3-pixel ring, and a
 * red circle sits over them, moved by move. Unlike the hot-city indicator, the offset here neither
 * wraps nor is clamped. setRadius and setCount redraw the view at once.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.gxw520.R;

public class ViewPagerIndicator_Guide extends View {

    /**
     * These start values are replaced on every onDraw by the centred coordinates.
     */
    private int cx = 200;
    private int cy = 30;
    private float radius = 16;
    private int count = 3;
    private Paint paint, paint2, paint3;
    private int offset;

    public ViewPagerIndicator_Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.gray_2_1_0));
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(getResources().getColor(R.color.red_2_1_0));
        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(Color.WHITE);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cx = (int) (getWidth() / 2 - (count - 1) * (1.5 * radius));
        cy = getHeight() / 2;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint);
            // The white stroked ring is drawn after the grey fill so the outline sits on top of
            // it.
            canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint3);
        }
        canvas.drawCircle(cx + offset, cy, radius, paint2);
    }

    public void move(int index, float percent) {
        // Index 1, percent 0.25, radius 16 gives 3*1.25*16 = 60 pixels. The int cast drops any
        // fractional pixel.
        offset = (int) (3 * (percent + index) * radius);
        invalidate();
    }

    public void setRadius(float r) {
        radius = r;
        invalidate();
    }

    public void setCount(int c) {
        count = c;
        invalidate();
    }
}
