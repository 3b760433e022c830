/*
 * Draws a stroked rounded outline, a filled rounded bar covering currentProgress/maxProgress of
 * the width, and an optional label. Colours, text visibility, text size and corner radius are read
 * from XML attributes once, at construction. Progress, label and centring setters do not redraw,
 * so callers call invalidView afterwards.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.gxw520.R;

/**
 * Rounded progress bar with optional text; size fields follow the view size and maxProgress must be
 * set for anything to draw.
 */
public class CustomProgressWithText extends View {
    private float circleRadius;
    private Paint paint_progress_bg, paint_progress_color, paint_text;
    private int progressBackGroundColor, progressColor, textColor;
    private float textSize;
    private float progressWidth, progressHeight;
    private int maxProgress;
    private float currentProgress;
    private boolean isShowTextProgress;
    private String textContent;
    private boolean textIsCenter;

    /**
     * Without attributes nothing is read, so every colour stays 0 (transparent) and text size and
     * radius stay 0.
     */
    public CustomProgressWithText(Context context) {
        super(context);
        initPaint();
    }

    public CustomProgressWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
        initPaint();
    }

    public CustomProgressWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initPaint();
    }

    /**
     * Attributes are read by position in the styleable array; index 3 is unused here. Absent text
     * size and radius default to 10 px.
     */
    private void initParams(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomProgressWithText);
        if (typedArray != null) {
            progressBackGroundColor = typedArray.getColor(
                    1,
                    Color.WHITE);
            progressColor = typedArray.getColor(
                    2,
                    Color.GRAY);
            textColor = typedArray.getColor(
                    4,
                    Color.BLACK);
            isShowTextProgress = typedArray.getBoolean(0, false);
            textSize = typedArray.getDimension(5, 10);
            circleRadius = typedArray.getDimension(6, 10);
            typedArray.recycle();
        }
    }

    /**
     * Paint colours are copied from the fields once, here; the background paint only strokes the
     * outline while the progress paint fills.
     */
    private void initPaint() {
        paint_progress_bg = new Paint();
        paint_progress_bg.setColor(progressBackGroundColor);
        paint_progress_bg.setStyle(Paint.Style.STROKE);
        paint_progress_bg.setAntiAlias(true);

        paint_progress_color = new Paint();
        paint_progress_color.setColor(progressColor);
        paint_progress_color.setAntiAlias(true);

        paint_text = new Paint();
        paint_text.setColor(textColor);
        paint_text.setTextSize(textSize);
    }

    public void setMaxProgress(int progress) {
        this.maxProgress = progress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void invalidView() {
        invalidate();
    }

    public void setTextIsCenter(boolean textIsCenter) {
        this.textIsCenter = textIsCenter;
    }

    public void setShowTextMessage(String content) {
        this.textContent = content;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressWidth = w;
        progressHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectBg = new RectF(0, 0,
                progressWidth, progressHeight);
        canvas.drawRoundRect(rectBg, circleRadius, circleRadius, paint_progress_bg);
        float percent = (float) (currentProgress * 1.0 / maxProgress);
        float currentPercent = progressWidth * percent;
        RectF rectProgressBg = new RectF(0, 0,
                currentPercent, progressHeight);
        // The fill is skipped until wider than 5 px: 1 of 100 on a 300 px bar is 3 px, leaving
        // only the outline.
        if (progressWidth * percent > 5)
            canvas.drawRoundRect(rectProgressBg, circleRadius, circleRadius, paint_progress_color);
        if (isShowTextProgress) {
            // Baseline sits a quarter of the text size above the bottom edge.
            float textY = progressHeight - textSize / 4;
            if (textIsCenter) {
                // Concatenation turns a null label into the text "null".
                String textMessage = "" + textContent;
                // Width is estimated as one text size per character, not measured: "50%" at size
                // 20 counts as 60 px, so on 300 px it starts at 120.
                int textWidth = (int) (textMessage.length() * textSize);
                canvas.drawText(textMessage, progressWidth / 2 - textWidth / 2, textY, paint_text);
            } else {
                // Float text such as "30.0" ends at the fill's right edge: 4 × 20 = 80, and 300 ×
                // 0.3 − 80 = 10.
                String textMessage = currentProgress + "";
                int textWidth = (int) (textMessage.length() * textSize);
                canvas.drawText(textMessage, progressWidth * percent - textWidth, textY, paint_text);
            }
        }
    }

}
