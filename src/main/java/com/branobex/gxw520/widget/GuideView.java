package com.branobex.gxw520.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导浮层：covers the activity's window with the background colour, leaves a hole over the
 * target view, and shows the guide view (an arrow picture) beside the target. Built with Builder,
 * then show(); hide() removes it.
 * <p>
 * Placement: for TOP the guide's bottom edge sits offsetY above the target's top, for BOTTOM its
 * top edge sits offsetY below the target's bottom, with its left edge offsetX right of the
 * target's left; for RIGHT its left edge sits offsetX right of the target's right edge and its top
 * offsetY below the target's top. The guide is kept inside the window.
 */
public class GuideView extends RelativeLayout implements View.OnClickListener {

    /** Side of the target on which the guide view is shown. */
    public enum Direction {
        TOP, BOTTOM, RIGHT
    }

    /** Shape of the hole over the target; null means its rectangle. */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape;
    private boolean onClickExit;
    private int offsetX, offsetY;
    private OnClickCallback onClickCallback;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bgPath = new Path();
    private boolean isShowing;

    private GuideView(Context context) {
        super(context);
        // A ViewGroup draws itself only when this is cleared.
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    /**
     * Adds the overlay to the window once the target has been laid out, so its place is known.
     */
    public void show() {
        if (isShowing) {
            return;
        }
        isShowing = true;
        targetView.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing) {
                    return;
                }
                FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                decorView.addView(GuideView.this, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void hide() {
        isShowing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickCallback != null) {
            onClickCallback.onClickedGuideView();
        }
        if (onClickExit) {
            hide();
        }
    }

    /** The target's bounds in this overlay's coordinates. */
    private RectF getTargetRect() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    /** Places the guide view by direction and offsets, kept within this overlay. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView == null) {
            return;
        }
        RectF target = getTargetRect();
        int guideWidth = customGuideView.getMeasuredWidth();
        int guideHeight = customGuideView.getMeasuredHeight();
        float left, top;
        switch (direction) {
            case TOP:
                left = target.left + offsetX;
                top = target.top - offsetY - guideHeight;
                break;
            case RIGHT:
                left = target.right + offsetX;
                top = target.top + offsetY;
                break;
            default:
                left = target.left + offsetX;
                top = target.bottom + offsetY;
                break;
        }
        int x = (int) Math.max(0, Math.min(left, getWidth() - guideWidth));
        int y = (int) Math.max(0, Math.min(top, getHeight() - guideHeight));
        customGuideView.layout(x, y, x + guideWidth, y + guideHeight);
    }

    /** The background over the whole overlay except the hole over the target. */
    @Override
    protected void onDraw(Canvas canvas) {
        RectF target = getTargetRect();
        bgPath.reset();
        bgPath.setFillType(Path.FillType.EVEN_ODD);
        bgPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == MyShape.CIRCULAR) {
            float radius = Math.max(target.width(), target.height()) / 2;
            bgPath.addCircle(target.centerX(), target.centerY(), radius, Path.Direction.CW);
        } else {
            bgPath.addRect(target, Path.Direction.CW);
        }
        canvas.drawPath(bgPath, bgPaint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        /** The context must be the Activity whose window shows the guide. */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgPaint.setColor(bgColor);
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        /** true: a click on the overlay also hides it. */
        public Builder setOnclickExit(boolean onClickExit) {
            guideView.onClickExit = onClickExit;
            return this;
        }

        /** Offsets in pixels, see the class comment. */
        public Builder setOffset(int offsetX, int offsetY) {
            guideView.offsetX = offsetX;
            guideView.offsetY = offsetY;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback onClickCallback) {
            guideView.onClickCallback = onClickCallback;
            return this;
        }

        public GuideView build() {
            View guide = guideView.customGuideView;
            if (guide != null) {
                ViewGroup.LayoutParams params = guide.getLayoutParams();
                guideView.addView(guide, params != null ? params : new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
