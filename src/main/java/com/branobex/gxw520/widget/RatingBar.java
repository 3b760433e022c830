package com.branobex.gxw520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：a row of five stars, filled up to the score. setStar shows a score (a fraction fills
 * part of a star). With an OnRatingChangeListener set, touching the bar picks a whole number of
 * stars, 1 to 5, and reports it; without one the bar only shows its score.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFFA200;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float star;
    private final int defaultStarSize, starPadding;
    private int starSize;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** One star of side starSize with its top left corner at 0, 0. */
    private final Path starPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        /** ratingCount: the number of stars now chosen. */
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        starPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        fillPaint.setColor(FILL_COLOR);
        emptyPaint.setColor(EMPTY_COLOR);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** Shows star stars, kept within 0 to 5; the listener is not called. */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize
                + (STAR_COUNT - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The stars take the largest size that the given width and height both allow. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int byWidth = (w - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starPadding) / STAR_COUNT;
        int byHeight = h - getPaddingTop() - getPaddingBottom();
        starSize = Math.max(0, Math.min(byWidth, byHeight));
        // A five-pointed star: outer and inner corners alternate every 36 degrees, from the top.
        starPath.reset();
        float radius = starSize / 2f;
        float innerRadius = radius * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? radius : innerRadius;
            float x = radius + (float) (r * Math.cos(angle));
            float y = radius + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The part of this star that the score covers, e.g. 0.5 of the fourth star for 3.5.
            float filled = Math.max(0, Math.min(1, star - i));
            if (filled > 0) {
                canvas.clipRect(0, 0, starSize * filled, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onRatingChangeListener == null || starSize <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The star under the finger and every star before it are chosen.
                float x = event.getX() - getPaddingLeft();
                int touched = (int) Math.ceil(x / (starSize + starPadding));
                touched = Math.max(1, Math.min(STAR_COUNT, touched));
                if (touched != star) {
                    setStar(touched);
                    onRatingChangeListener.onRatingChange(touched);
                }
                break;
        }
        return true;
    }
}
