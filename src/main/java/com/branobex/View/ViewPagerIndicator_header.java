/*
 * Draws a smaller header page indicator: four circles by default with radius 8, all colors taken
 * from resources, a fill paint plus a 1-pixel outline drawn in the same fill color, and a dot in a
 * second color. Circle centers are 3 * radius apart around the view's center. For example, with
 * width 200, count 4 and radius 8, cx = 100 - 3 * 12 = 64, so the circles sit at 64, 88, 112 and
 * 136.
 */
package com.branobex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.gxw520.R;

/*****
 * @ClassName: ViewPagerIndicator_header
 * @Description:指示器
 */
public class ViewPagerIndicator_header extends View {
	private int cx = 200;
	private int cy = 30;
	private float radius = 8;

	private int count = 4;
	private int offset;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paint2;
	private Paint paint3;

	public ViewPagerIndicator_header(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setColor(getResources().getColor(R.color.ViewPagerIndicatorHeader_paint1));

		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint2.setColor(getResources().getColor(R.color.ViewPagerIndicatorHeader_paint2));

		paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint3.setColor(getResources().getColor(R.color.ViewPagerIndicatorHeader_paint1));
		paint3.setStyle(Paint.Style.STROKE);
		paint3.setStrokeWidth(1f);

	}

	protected void onDraw(Canvas canvas) {
		// Subtracts half of the row span from the view's center, so the row re-centers whenever
		// count or radius changes.
		cx = (int) (getWidth() / 2 - (count - 1) * (1.5 * radius));
		cy = getHeight() / 2;

		for (int i = 0; i < count; i++) {
			canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint);
			canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint3);

		}
		// The moving dot is drawn last, so it lies on top of the circle it overlaps.
		canvas.drawCircle(cx + offset, cy, radius, paint2);
	}

	/**
	 * 在viewPage滚动的时候进行左右滑动小圆点
	 * 
	 * @param posion
	 *            当前圆点所在的viewpage
	 * @param offset1
	 *            在viewpage滚动过程中所偏移的位置（偏移的百分比）
	 */
	public void move(int posion, float offset1) {
		// For example, move(2, 0) with radius 8 gives an offset of 48, which puts the dot at 64 +
		// 48 = 112, the third circle.
		offset = (int) ((posion + offset1) * 3 * radius);
		invalidate();
	}

	/**
	 * offset stays in old pixels until the next move call, so the dot can sit out of line after a
	 * radius change.
	 */
	public void setRadius(float rad) {
		radius = rad;
		invalidate();
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

}
