// Small working replacement for the GifView jar (com.ant.liao): plays a GIF resource with android.graphics.Movie.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an animated GIF, looping and scaled to fit the view. A resource that is not a GIF is
 * shown as a plain image.
 */
public class GifView extends ImageView {
    private Movie mMovie;
    private long mStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Plays the GIF of the given drawable/mipmap/raw resource. */
    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            mMovie = null;
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
        mStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(
                resolveSize(mMovie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mMovie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) {
            mStart = now;
        }
        int duration = mMovie.duration();
        mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min((float) w / mMovie.width(), (float) h / mMovie.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (w - mMovie.width() * scale) / 2,
                getPaddingTop() + (h - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
