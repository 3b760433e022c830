/*
 * Pill-shaped progress bar: a border colour fills the view, a background colour fills it inset by
 * 2 px, and a progress colour fills from the left to currentCount/maxCount of the width, with
 * optional text. onMeasure stores the size onDraw uses, defaulting the height to 20 dp. Colour and
 * text setters only store values that onDraw copies into its paints on the next draw, while
 * setCurrentCount clamps to maxCount and redraws, so maxCount must be set first.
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

public class CustomProgressWithTextView extends View {
    private Paint mPaint, paint_text;
    private int mWidth, mHeight;
    private float maxCount;
    private float currentCount;
    private boolean isShowTextProgress, textIsCenter;
    private int progressBorderColor, progressBackGroundColor, progressColor, textColor;
    private float textSize;
    private String textContent;

    public CustomProgressWithTextView(Context context) {
        super(context);
        initPaint();
    }

    public CustomProgressWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
        initPaint();
    }

    public CustomProgressWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initPaint();
    }

    /**
     * Shares the CustomProgressWithText attributes, reading index 3 as border colour; no radius is
     * read since onDraw rounds by half the height.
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
            progressBorderColor = typedArray.getColor(
                    3,
                    Color.BLACK);
            textColor = typedArray.getColor(
                    4,
                    Color.BLACK);
            isShowTextProgress = typedArray.getBoolean(0, false);
            textSize = typedArray.getDimension(5, 10);
            typedArray.recycle();
        }
    }

    public void setProgressBackGroundColor(int color) {
        this.progressBackGroundColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setProgressBorderColor(int color) {
        this.progressBorderColor = color;
    }

    public void setTextIsCenter(boolean textIsCenter) {
        this.textIsCenter = textIsCenter;
    }

    public void setShowTextMessage(String content) {
        this.textContent = content;
    }

    public void setCenterTextColor(int color) {
        this.textColor = color;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowTextProgress = isShowText;
    }

    public void setCenterTextSize(int size) {
        this.textSize = size;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        paint_text = new Paint();
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public double getMaxCount() {
        return maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Clamps against the current maxCount: 120 with max 100 becomes 100.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint_text.setColor(textColor);
        paint_text.setTextSize(textSize);
        int round = mHeight / 2;
        mPaint.setColor(progressBorderColor);
        RectF rf = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rf, round, round, mPaint);
        mPaint.setColor(progressBackGroundColor);
        // The 2 px inset on every side leaves the border colour as a ring.
        RectF rectBlackBg = new RectF(2, 2, mWidth - 2, mHeight - 2);
        canvas.drawRoundRect(rectBlackBg, round, round, mPaint);
        float section = currentCount / maxCount;
        float currentX = (mWidth - 2) * section;
        // While currentX is below half the height, the fill's height grows with it (two thirds of
        // currentX each side of centre); from there it spans the inner height. At height 40:
        // currentX 9 gives y 14..26, 18 gives 8..32, 20 or more gives 2..38.
        float leftY;
        if(mHeight / 2 - currentX <= 0)
            leftY = 2;
        else
            leftY = mHeight / 2 - (currentX * 2 / 3);
        float rightY;
        if(mHeight / 2 + currentX >= mHeight)
            rightY = mHeight - 2;
        else
            rightY = mHeight / 2 + (currentX * 2 / 3);
        RectF rectProgressBg = new RectF(2, leftY, (mWidth - 2) * section, rightY);
        // At zero progress the rect is still drawn, but transparent.
        if (section != 0) {
            mPaint.setColor(progressColor);
        } else {
            mPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
        if (isShowTextProgress) {
            int textWidth;
            // Baseline sits half the text size below centre, then is drawn 2 px higher.
            float textY = (mHeight + textSize) / 2;
            if (textIsCenter) {
                String textMessage = "" + textContent;
                // Half the text width is estimated as a third of the size per character: "50%" at
                // 30 gives 30, so on 400 px it starts at 170.
                textWidth = (int) (textMessage.length() * textSize) / 3;
                canvas.drawText(textMessage, mWidth / 2 - textWidth, textY - 2, paint_text);
            } else {
                // Float text ends at the fill edge using two thirds of the size per character:
                // "30.0" at 30 gives 80, so 400 × 0.3 − 80 = 40.
                String textMessage = currentCount + "";
                textWidth = (int) (textMessage.length() * textSize) * 2 / 3;
                canvas.drawText(textMessage, mWidth * section - textWidth, textY - 2, paint_text);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int hightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width gives 0, so the bar needs a bounded width from its parent.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // Only an EXACTLY height is taken as given; the other modes fall back to 20 dp.
        if (hightMode == MeasureSpec.AT_MOST || hightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(20);
        } else {
            mHeight = hightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53.
        int px = (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
        return px;
    }
}
