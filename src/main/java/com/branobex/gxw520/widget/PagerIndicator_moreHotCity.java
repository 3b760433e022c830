/*
 * Draws a centred row of outlined grey circles plus one filled red circle whose horizontal offset
 * follows paging. Callers set radius and count, then feed move the page position and scroll
 * fraction; move turns these into a pixel offset and invalidates so onDraw repaints the red dot
 * over the row.
 */
package com.branobex.gxw520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/*
 * 片段页面热门滑动指示器
 */
public class PagerIndicator_moreHotCity extends View {
    private Paint mPaint2,mPaint3;//轮廓和填充
    /**
     * Starts at 0, so every circle has zero size until setRadius is called.
     */
    private float radius;
    private int num=3;
    private float offset;
    public PagerIndicator_moreHotCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Centres a row of num dots spaced 3*radius apart: width 300, radius 10, num 3 gives cx
        // 120 and dots at 120, 150, 180.
        int cx=(int) (getWidth()/2-(num-1)*1.5*radius);//动态居中水平
        int cy=getHeight()/2;//动态居中垂直
        for(int i=0;i<num;i++){
            canvas.drawCircle(cx+i*3*radius, cy, radius, mPaint2);
        }
        canvas.drawCircle(cx+offset, cy, radius, mPaint3);
    }

    /**
     * 滑动方法
     * @param position 第几页
     * @param offset 偏移量
     */
    public void move(int position,float offset){
        // The position wraps by num and the fraction adds part of one step. Position 4, offset
        // 0.5, radius 10, num 3 gives 1*30+15 = 45.
        this.offset=position%num*3*radius+3*offset*radius;
        // Holds the red dot on the last circle instead of sliding past it. Position 2, offset 0.5
        // gives 75, which is cut to 60.
        if(this.offset>(num-1)*3*radius)this.offset=(num-1)*3*radius;
        invalidate();
    }
    public void setRadius(float f){
        radius=f;
    }
    public void setNum(int n){
        num=n;
    }
    private void initPaint(){
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStyle(Paint.Style.STROKE);//设置空心
        mPaint2.setStrokeWidth(1);//轮廓
        mPaint2.setColor(Color.parseColor("#dddddd"));
        mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setColor(Color.parseColor("#e32c2c"));
    }
}
