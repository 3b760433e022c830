/*
 * Draws a dim horizontal track between two point bitmaps, a bright line over it up to the current
 * progress and, for non-members, the open_membering bitmap above the progress end. setViewAllWidth
 * stores the track width and progress fraction, changeBitmap flips member state and redraws, and
 * onDraw then picks bitmaps and offsets through setImage. A DOWN touch near that bitmap while not
 * a member calls the registered OnOpenMemberClickListenner. The hit test reads halfScreenHeight,
 * which only onDraw sets, so taps are judged against the last drawn frame.
 */
package com.branobex.gxw520.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.ScreenUtils;

@SuppressLint("ResourceAsColor")
public class CustomProgressView extends View implements OnTouchListener {
    private Paint paint_commom_line, paint_current_line;
    private Bitmap bigBitmap, smallBitmap, openBitmap;
    private boolean isAlreadyMember;
    /**
     * topOffset lifts the badge one big-point height above mid-height; rightOffset extends the
     * lines to the right bitmap's centre only for members.
     */
    private int topOffset, rightOffset;
    private Bitmap leftBitmap, rightBitmap;
    private int halfLeftBitmapHeight, halfLeftBitmapWidth;
    private int halfRightBitmapHeight, halfRightBitmapWidth;
    /**
     * Pixel x where the bright line ends: progressViewWidth for non-members, the whole viewWidth
     * for members.
     */
    private float currentViewWidth;
    private float progressViewWidth;
    private int viewWidth;
    private float openMemberStartX;
    private int halfScreenHeight;
    private int halfScreenWidth;
    private OnOpenMemberClickListenner mListenner;
    private int halfOpenBitmapWidth;

    public void setOnOpenClickListenner(OnOpenMemberClickListenner mListenner) {
        this.mListenner = mListenner;
    }

    public CustomProgressView(Context context) {
        super(context);
        initBitmap();
        initPaint();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
        initPaint();
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap();
        initPaint();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaint() {
        setOnTouchListener(this);
        paint_commom_line = new Paint();
        // Alpha 102 of 255 keeps the unfilled track dimmer than the full-alpha progress line drawn
        // over it.
        paint_commom_line.setARGB(102, 255, 255, 255);
        paint_commom_line.setStrokeWidth(ScreenUtils.convertDpToPixel(getContext(), 1.0F));
        paint_current_line = new Paint();
        paint_current_line.setARGB(255, 255, 255, 255);
        paint_current_line.setStrokeWidth(ScreenUtils.convertDpToPixel(getContext(), 1.0F));
    }

    private Bitmap getBitmap(int drawableID) {
        return BitmapFactory.decodeResource(getResources(), drawableID);
    }

    private void initBitmap() {
        bigBitmap = getBitmap(R.drawable.big_point);
        smallBitmap = getBitmap(R.drawable.small_point);
        openBitmap = getBitmap(R.drawable.open_membering);
    }

    /**
     * Only stores the flag and redraws; bitmap choice and line length follow in setImage during
     * onDraw.
     */
    public void changeBitmap(boolean isAlreadyMember) {
        this.isAlreadyMember = isAlreadyMember;
        invalidate();
    }

    /**
     * Runs on every draw: members get a small left point, a big right point and a full-width line;
     * otherwise the big point marks the start and the line stops at the progress width.
     */
    private void setImage() {
        initBitmap();
        if (isAlreadyMember) {
            leftBitmap = smallBitmap;
            rightBitmap = bigBitmap;
            currentViewWidth = viewWidth;
        } else {
            leftBitmap = bigBitmap;
            rightBitmap = smallBitmap;
            currentViewWidth = progressViewWidth;
        }
        topOffset = bigBitmap.getHeight();
        halfLeftBitmapHeight = leftBitmap.getHeight() / 2;
        halfRightBitmapHeight = rightBitmap.getHeight() / 2;
        halfLeftBitmapWidth = leftBitmap.getWidth() / 2;
        halfRightBitmapWidth = rightBitmap.getWidth() / 2;
        halfOpenBitmapWidth = openBitmap.getWidth() / 2;
        rightOffset = isAlreadyMember ? rightBitmap.getWidth() / 2 : 0;
    }

    /**
     * @param viewWidth View宽度
     * @param percent   当前进度百分比
     */
    public void setViewAllWidth(int viewWidth, float percent) {
        // Width arrives in dp and percent is a fraction: 0.25 on a 400 px track gives 100. No
        // redraw is requested here.
        this.viewWidth = ScreenUtils.convertDpToPixel(getContext(), viewWidth);
        progressViewWidth = this.viewWidth * percent;
        currentViewWidth = progressViewWidth;
        if (isAlreadyMember) {
            currentViewWidth = this.viewWidth;
        }
        // Centres the badge on the progress end: progress 100 with a 60 px badge gives x 70;
        // progress 20 would give -10, clamped to 0 to stay inside the view.
        openMemberStartX = progressViewWidth - openBitmap.getWidth() / 2;
        if (openMemberStartX <= 0)
            openMemberStartX = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setImage();
        halfScreenHeight = getHeight() / 2;
        halfScreenWidth = getWidth() / 2;
        // The clamp keeps zero or tiny progress from drawing the bright line leftwards of its
        // start point.
        float currentLineRightX = currentViewWidth + rightOffset;
        if (currentLineRightX <= halfLeftBitmapWidth)
            currentLineRightX = halfLeftBitmapWidth;
        canvas.drawBitmap(leftBitmap, 0, halfScreenHeight, paint_current_line);
        // Bitmaps are placed by top-left corner; this shift aligns the right point's vertical
        // centre with the left one when their heights differ.
        canvas.drawBitmap(rightBitmap, viewWidth, halfScreenHeight + (halfLeftBitmapHeight - halfRightBitmapHeight), paint_current_line);
        if (!isAlreadyMember) {
            canvas.drawBitmap(openBitmap, openMemberStartX, halfScreenHeight - topOffset, paint_current_line);
        }
        // Dim full-length track first, then the bright segment on the same y, so the bright one
        // stays visible.
        canvas.drawLine(halfLeftBitmapWidth, halfScreenHeight + halfLeftBitmapHeight, viewWidth + rightOffset, halfScreenHeight + halfLeftBitmapHeight, paint_commom_line);
        canvas.drawLine(halfLeftBitmapWidth, halfScreenHeight + halfLeftBitmapHeight, currentLineRightX, halfScreenHeight + halfLeftBitmapHeight, paint_current_line);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float downX = event.getX();
        float downY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit box: one badge width either side of the line end, and from half a badge height
            // above to two badge heights below the badge top. Example: line end 100, badge 60×40,
            // badge top 50 gives x 40..160, y 30..130.
            if (!isAlreadyMember &&
                    downX >= currentViewWidth - openBitmap.getWidth() &&
                    downX <= currentViewWidth + openBitmap.getWidth() &&
                    downY >= halfScreenHeight - topOffset - openBitmap.getHeight() / 2 &&
                    downY <= halfScreenHeight - topOffset + openBitmap.getHeight() * 2) {
                if (mListenner != null)
                    mListenner.openClick();
            }
        }
        return false;
    }

    public interface OnOpenMemberClickListenner {
        void openClick();
    }
}
