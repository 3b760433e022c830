/*
 * Draws a page indicator: count circles in a row centered in the view, each filled with a
 * transparent paint and outlined in white, plus a white dot at cx + offset. Circle centers are 3 *
 * radius apart, and move turns a page position and scroll fraction into the dot's pixel offset.
 * For example, with width 400, count 3 and radius 16, cx = 200 - 2 * 24 = 152, so the circles sit
 * at 152, 200 and 248.
 */
package com.branobex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.gxw520.R;

/*****
 * @ClassName: ViewPagerIndicator
 * @Description:指示器
 */
public class ViewPagerIndicator extends View {

	private int cx = 200;
	private int cy = 30;
	private float radius = 16;

	private int count = 3;
	private int offset;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paint2;

	private Paint paint3;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setColor(getResources().getColor(R.color.transparent));

		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint2.setColor(Color.WHITE);

		paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint3.setColor(Color.WHITE);
		paint3.setStyle(Paint.Style.STROKE);
		paint3.setStrokeWidth(3f);

	}

	protected void onDraw(Canvas canvas) {
		// Shifts left by half of the row span ((count - 1) * 3 * radius / 2), so the row stays
		// centered whatever the count.
		cx = (int) (getWidth() / 2 - (count - 1) * (1.5 * radius));
		cy = getHeight() / 2;

		for (int i = 0; i < count; i++) {
			canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint);
			canvas.drawCircle(cx + radius * 3 * i, cy, radius, paint3);

		}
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
		// For example, move(1, 0.5) with radius 16 gives 1.5 * 48 = 72, which puts the dot at 224,
		// halfway between the second and third circles.
		offset = (int) ((posion + offset1) * 3 * radius);
		invalidate();
	}

	/**
	 * offset is stored in pixels, so after a radius change the dot keeps its old offset until move
	 * is called again.
	 */
	public void setRadius(float rad) {
		radius = rad;
		invalidate();
	}

	/**
	 * cx is recomputed on every draw, so the row re-centers for the new count.
	 */
	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

}
