/*
 * Draws a horizontal level bar: a white outline width by height at offset (10, 30), with fixed
 * labels "0%" and "80%" above it and "0" and "120万" below. A red-white gradient fill is clipped to
 * a length proportional to percent, and 80 percent fills the whole bar. A moving percent label
 * above and an amount label taken from price[position] below follow the end of the fill. width and
 * height come only from the setters, and only setPercent and setTextSize trigger a redraw.
 */
package com.branobex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MyLevel extends View {
	/**
	 * Index into price, which chooses the amount label drawn under the bar.
	 */
	int position;//下标
	int percent;// 百分比
	int width;// 滚动条的宽
	int height;// 滚动条的高
	// 要绘制的字体大小
	int textSize = 20;
	// 滚动阴影部分
	private Paint paint;
	private Paint paint2;
	private Paint paint3;
	private Paint paint4;
	//记录滑块right值
	float right_offset;
	private float right;
	// 百分比对应的金额
	String[] price = { "0", "20", "40", "60", "300", "600", "1200", "3000",
			"6000", "12000", "3万", "6万", "12万", "30万", "60万", "120万" };

	// 设置字体大小
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		paint3.setTextSize(textSize);
		paint4.setTextSize(textSize);
		invalidate();
	}

	// 设置滚动条的宽
	public void setWhidth(int width) {
		this.width = width;
	}

	// 设置滚动条的高
	public void setHeight(int height) {
		this.height = height;
	}

	// 记录百分比
	public void setPercent(int percent) {
		this.percent = percent;
		invalidate();
	}
	//记录金额在数组里的下标
	public void setPriceNum(int position){
		this.position=position;
	}
	// 根据百分比，设置在进度条上画出进度的距离
	public double getCanvasWidth() {
		// Maps percent onto the bar so that 80 means full width: with width 600, 40 percent gives
		// 300 pixels and 80 gives 600.
		return (double) percent * width / 80.0;
	}
	// 构造方法
	public MyLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	
	}

	// 定义画笔，设置画笔颜色，风格，线宽度
	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.RED); // 画笔颜色
		paint.setStyle(Paint.Style.FILL); // 画笔类型
		// 画笔颜色渐变
		LinearGradient lg = new LinearGradient(0f, 0f, 700f, 80f, Color.WHITE,
				Color.RED, Shader.TileMode.MIRROR);
		// The gradient runs from white at x 0 to red at x 700, mirrored beyond that, so a pixel's
		// colour depends on its x position and not on how long the fill is.
		paint.setShader(lg);

		paint2 = new Paint();
		paint2.setTextSize(2f);//文字尺寸
		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.STROKE);//空心样式
		paint2.setStrokeWidth(2f);
		
		paint3 = new Paint();
		paint3.setColor(Color.WHITE);
		// textSize is applied here at construction; later setTextSize calls update
		// these paints.
		paint3.setTextSize(textSize); // 初始化字体的大小
		
		paint4=new Paint();
		paint4.setColor(Color.WHITE);
		paint4.setTextSize(textSize); // 初始化要绘制的字体大小


	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(10f, 30f, width + 10, height + 30, paint2);//绘制进度条的外衬
		canvas.drawText("0%", 10f, 18f, paint3);//百分比的坐标位置
		canvas.drawText("80%", width - 20, 18f, paint3);//绘制80%的坐标
		canvas.drawText("0", 10f, height + 55, paint3);//0元的位置
		canvas.drawText("120万", width - 42, height + 55, paint3);//120万的位置
		// 绘制当前百分比的位置
		if(percent<60){
			canvas.drawText( percent + "%",(int)getCanvasWidth()+10,18f, paint4);
		}
        if(percent>=60 && percent<80){
        	canvas.drawText( percent + "%",(int)getCanvasWidth()+ 10-50,18f, paint4);
		}
		//绘制的不是实际金额，而是依照数组按下标绘制的
        if(position<14 && position>0){//绘制百分比对应的金额
        	 canvas.drawText( ""+ price[position] ,(int)getCanvasWidth()+ 10,height+55, paint4);//绘制实时金额
         }
        if(position>=14 && position<15){//绘制百分比对应的金额
        	 canvas.drawText( ""+ price[position] , (int) getCanvasWidth()+ 10-50,height+55, paint4);
        	 
         }
		// 当前滚动的矩形区域
		RectF rectF = new RectF(10f, 30f, (int)getCanvasWidth()+10,height + 30);
		// Limits drawing to the filled part, so the drawRect below only paints that part. The clip
		// stays in force for the rest of onDraw, which is why it comes last.
		canvas.clipRect(rectF);//裁剪
		// 绘制所截得的图形,绘制立体进度条
		canvas.drawRect(10f, 30f, (int)getCanvasWidth()+ 10, height + 30, paint);

	}

}
