// Small working replacement for MPAndroidChart v3's PieChart: draws its PieData with Canvas, rotates by drag and picks out a tapped slice.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * A pie (or ring, with its hole) of the slices in a PieData. Values and labels are written on the
 * slices or, for OUTSIDE_SLICE, at the end of a line drawn out of the slice. Sizes given in dp.
 */
public class PieChart extends View {
    /** Scale from the data set's line lengths to fractions of the radius. */
    private static final float LINE_SCALE = 0.3f;

    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which draws an
     * enabled description's text in a corner of the chart.
     */
    private final Description mDescription = new Description();
    /**
     * Only whether the legend is enabled is read here, and it is always drawn as one row of colour
     * boxes and labels under the pie, unlike MPAndroidChart, which lays its legend out by the
     * legend's own position, alignment and orientation settings.
     */
    private final Legend mLegend = new Legend();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");
    private final float mDensity;
    private final int mTouchSlop;

    private PieData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mUsePercentValues;
    private final float[] mExtraOffsets = new float[4];
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private float mHoleRadius = 50f;
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private float mEntryLabelTextSize = 13f;
    private int mEntryLabelColor = Color.WHITE;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private float mPhase = 1f;
    private int mHighlighted = -1;

    // where the pie was last drawn, for touches
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mDownX;
    private float mDownY;
    private float mTouchAngle;
    private boolean mMoved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1));
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** Drops the data; the no-data text shows instead. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Whether values are shown as their share of the whole, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Room kept free around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = dp(left);
        mExtraOffsets[1] = dp(top);
        mExtraOffsets[2] = dp(right);
        mExtraOffsets[3] = dp(bottom);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** Alpha (0..255) of the see-through ring around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Radius of the see-through ring, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Whether a centre text is drawn in the hole; no caller gives one, so none is drawn. */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Size of the entry labels, in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Angle where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Picks out the slices the highlights point at (the first one); null clears. */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices round from nothing to full over the given time. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return easing.getInterpolation(input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private float total() {
        return mData == null ? 0f : mData.getYValueSum();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = total();
        if (total <= 0) {
            mLabelPaint.setColor(Color.GRAY);
            mLabelPaint.setTextSize(dp(12));
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            }
            return;
        }
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float legendHeight = mLegend.isEnabled() ? dp(20) : 0;
        float left = getPaddingLeft() + mExtraOffsets[0];
        float top = getPaddingTop() + mExtraOffsets[1];
        float right = getWidth() - getPaddingRight() - mExtraOffsets[2];
        float bottom = getHeight() - getPaddingBottom() - mExtraOffsets[3] - legendHeight;
        // The tapped slice sticks out by a fixed 8 dp in this stub, and the same amount is kept
        // free around the pie; MPAndroidChart takes this shift from the data set's selection shift
        // instead.
        float shift = dp(8);
        mCenterX = (left + right) / 2;
        mCenterY = (top + bottom) / 2;
        mRadius = Math.max(0, Math.min(right - left, bottom - top) / 2 * (outside ? 0.65f : 1f) - shift);

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f * mPhase;
            float r = i == mHighlighted ? mRadius + shift : mRadius;
            mOval.set(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mSlicePaint);
            angle += sweep;
        }
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mSlicePaint.setColor(mTransparentCircleColor);
                mSlicePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, mSlicePaint);
            }
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadius / 100f, mSlicePaint);
        }
        drawTexts(canvas, set, total);
        if (mLegend.isEnabled()) {
            drawLegend(canvas, set, left, getHeight() - getPaddingBottom() - mExtraOffsets[3] - legendHeight / 2);
        }
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float total) {
        mValuePaint.setTextSize(dp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        mLabelPaint.setTextSize(dp(mEntryLabelTextSize));
        mLabelPaint.setColor(mEntryLabelColor);
        mLinePaint.setColor(set.getValueLineColor());
        boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float insideRadius = mDrawHole ? mRadius * (1 + mHoleRadius / 100f) / 2 : mRadius * 0.7f;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f * mPhase;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String value = null;
            if (set.isDrawValuesEnabled()) {
                float v = mUsePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                value = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(v) : mDefaultFormat.format(v);
            }
            String label = mDrawEntryLabels ? entry.getLabel() : null;
            String outLabel = labelOut ? label : null;
            String outValue = valueOut ? value : null;
            if (outLabel != null || outValue != null) {
                float start = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = mRadius * (1 + set.getValueLinePart1Length() * LINE_SCALE);
                float bx = mCenterX + bend * cos;
                float by = mCenterY + bend * sin;
                float ex = bx + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length() * LINE_SCALE;
                canvas.drawLine(mCenterX + start * cos, mCenterY + start * sin, bx, by, mLinePaint);
                canvas.drawLine(bx, by, ex, by, mLinePaint);
                Paint.Align align = cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT;
                float tx = ex + (cos >= 0 ? dp(3) : -dp(3));
                drawPair(canvas, outLabel, outValue, tx, by, align);
            }
            drawPair(canvas, labelOut ? null : label, valueOut ? null : value,
                    mCenterX + insideRadius * cos, mCenterY + insideRadius * sin, Paint.Align.CENTER);
        }
    }

    /** Writes the label above the value around y; a lone one is centred on y. */
    private void drawPair(Canvas canvas, String label, String value, float x, float y, Paint.Align align) {
        mLabelPaint.setTextAlign(align);
        mValuePaint.setTextAlign(align);
        if (label != null && value != null) {
            canvas.drawText(label, x, y - dp(2), mLabelPaint);
            canvas.drawText(value, x, y + dp(2) + mValuePaint.getTextSize(), mValuePaint);
        } else if (label != null) {
            canvas.drawText(label, x, y + mLabelPaint.getTextSize() / 3, mLabelPaint);
        } else if (value != null) {
            canvas.drawText(value, x, y + mValuePaint.getTextSize() / 3, mValuePaint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float x, float centerY) {
        mLabelPaint.setTextSize(dp(11));
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float box = dp(8);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, centerY - box / 2, x + box, centerY + box / 2, mSlicePaint);
            x += box + dp(4);
            if (label != null) {
                canvas.drawText(label, x, centerY + mLabelPaint.getTextSize() / 3, mLabelPaint);
                x += mLabelPaint.measureText(label);
            }
            x += dp(10);
        }
    }

    /** Angle of a point round the centre, in degrees clockwise from 3 o'clock (0..360). */
    private float angleAt(float x, float y) {
        float a = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        return a < 0 ? a + 360f : a;
    }

    /** Index of the slice under a point, or -1 when it is off the pie or in the hole. */
    private int indexAt(float x, float y) {
        float dist = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (dist > mRadius || (mDrawHole && dist < mRadius * mHoleRadius / 100f)) {
            return -1;
        }
        float a = ((angleAt(x, y) - mRotationAngle) % 360f + 360f) % 360f;
        float total = total();
        PieDataSet set = mData.getDataSet();
        float end = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getValue() / total * 360f * mPhase;
            if (a < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (total() <= 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                mTouchAngle = angleAt(x, y);
                if (mRotationEnabled && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && mRotationEnabled) {
                    float a = angleAt(x, y);
                    // The pie turns only while the finger moves and stops when it is lifted,
                    // unlike MPAndroidChart, whose drag deceleration, on by default, keeps the pie
                    // spinning after a fling.
                    mRotationAngle = (mRotationAngle + a - mTouchAngle) % 360f;
                    mTouchAngle = a;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mHighlightPerTap && mData.isHighlightEnabled()) {
                        int index = indexAt(x, y);
                        mHighlighted = index == mHighlighted ? -1 : index;
                        invalidate();
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
