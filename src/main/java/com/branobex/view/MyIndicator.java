/*
 * Draws a row of NUM hollow dots centred in the view, 3*RADIUS apart, plus one filled blue dot
 * that slides along them. setOffet turns a page position and a fractional scroll offset into the
 * blue dot's pixel offset from the first dot, then redraws.
 */
package com.branobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class MyIndicator extends View{
	private float RADIUS=10;//园的半径
	private float OFFERT;//滑动圆形指示器的偏移量
	private int NUM=4;//指示器圆的数量
	private Paint mpaint1;//黑色外圆
	private Paint mpaint2;//白色内圆
	private Paint mpaint3;//蓝色滑动圆
	public MyIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	private void initPaint() {
		mpaint1=new Paint();
		mpaint1.setColor(Color.BLACK);
		mpaint1.setStyle(Style.STROKE);
		mpaint1.setStrokeWidth(2f);
		mpaint2=new Paint();
		mpaint2.setColor(Color.WHITE);
		mpaint3=new Paint();
		mpaint3.setColor(Color.BLUE);//滑动的蓝色圆形
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			int width=getWidth();
			int height=getHeight();
			//根据NUM值计算圆形出起始位置的X坐标
			int CX= (int) (width/2-(NUM-1)*1.5*RADIUS);
			int CY=height/2;
			for(int i=0;i<NUM;i++){
				//先画黑色外圆再画白色内圆
				canvas.drawCircle(CX+i*(3)*RADIUS, CY, RADIUS, mpaint1);
				canvas.drawCircle(CX+i*(3)*RADIUS, CY, RADIUS-2, mpaint2);
			}
			canvas.drawCircle(CX+OFFERT, CY, RADIUS, mpaint3);//滑动的蓝色圆形指示圆
			}
	public void setOffet(int position,float offset){
		// position wraps modulo NUM: position 5 with offset 0.5 gives 1*30 + 15 = 45 pixels.
		OFFERT=(position%NUM)*(3)*RADIUS+(3)*offset*RADIUS;
		 // Stops the blue dot at the last dot, for example 90 + 15 = 105 becomes 90.
		 if(OFFERT>=(NUM-1)*(3)*RADIUS){
        	 OFFERT=(NUM-1)*(3)*RADIUS;
		 }
		 invalidate();
	}
	/**
	 * 设置指示器数量的方法
	 */
	public void setIndicatorNum(int num){
		this.NUM=num;
	}
	
}
