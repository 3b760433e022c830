/*
 * Draws 27 index labels, # followed by A to Z, in equal-height rows centred across the width, and
 * turns touches into label choices. onDraw and onTouchEvent divide the height by the same label
 * count, so a touch lands on the label drawn in that row. Every touch action goes to the listener,
 * but a label is reported only when the finger reaches a row other than the last one, which choose
 * holds.
 */
package com.branobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：按下或滑过一个字母时回调该字母，并回调触摸动作。
 */
public class LetterSideBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnLetterChangedListener {
		void onLetterchanged(String letter);

		void onTouchAction(int action);
	}

	private OnLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline sits at 80% of each cell; with a height of 540, cells are 20 px, so row 1's
		// baseline is at 36.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// With a height of 540, a touch at y=100 gives 100/540*27 = 5, which is label E; a touch
		// at or below the bottom edge gives 27 or more, and the range check skips it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (listener != null) {
			listener.onTouchAction(action);
			if (action != MotionEvent.ACTION_UP && index != choose && index >= 0
					&& index < LETTERS.length) {
				listener.onLetterchanged(LETTERS[index]);
			}
		}
		// Reset to -1 on lift, so touching the same label again fires once more; during a move the
		// last index is kept, so each row fires only once.
		choose = action == MotionEvent.ACTION_UP ? -1 : index;
		return true;
	}
}
