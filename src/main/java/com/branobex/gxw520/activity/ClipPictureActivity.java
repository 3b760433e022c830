/*
 * Lets the user crop a picture to a fixed aspect ratio and returns the result. When isCrop is
 * false, onCreate returns the original path at once. Otherwise it decodes the file at a bounded
 * size, turns it upright using its EXIF orientation, and hands it to ClipImageView with the
 * requested output size. The view keeps a bitmap-to-screen matrix and a centred frame, and
 * corrects the matrix after every drag or pinch so the frame stays covered. On confirm it renders
 * the framed part into an imageWidth x imageHeight bitmap, which is sent back as JPEG bytes.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 裁剪图片界面（ChoicePictureUtiles / ChoicePictureUtilesO2OHome 以请求码10002打开）
 * 传入：path 图片本地路径，imageWidth/imageHeight 裁剪后的宽高，isCrop 是否裁剪（默认裁剪）
 * 返回：裁剪时 "bitmap" 为裁剪后JPEG图片的字节；不裁剪时 "image_path" 为原图路径。取消时不返回数据
 */
public class ClipPictureActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    //解码时图片长边的上限，防止大图内存溢出
    private static final int MAX_DECODE_SIDE = 2048;
    private ImageView image_back;
    private TextView tv_sure;
    private ClipImageView clip_image_view;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        //不需要裁剪的直接把图片路径返回
        if (!getIntent().getBooleanExtra("isCrop", true)) {
            Intent intent = new Intent();
            intent.putExtra("image_path", path);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_clip_picture);
        // The requested output size also sets the frame's aspect ratio through setClipData.
        imageWidth = getIntent().getIntExtra("imageWidth", 0);
        imageHeight = getIntent().getIntExtra("imageHeight", 0);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        clip_image_view = (ClipImageView) findViewById(R.id.clip_image_view);
        image_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        Bitmap bitmap = decodeBitmap(path);
        // An unreadable or undecodable file closes the screen without setting a result, so the
        // caller sees a cancel.
        if (bitmap == null) {
            finish();
            return;
        }
        clip_image_view.setClipData(bitmap, imageWidth, imageHeight);
    }

    /**
     * 按长边不超过 MAX_DECODE_SIDE 采样解码，并按照片的方向信息转正
     */
    private Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits. For 4000x3000, 4000 is over 2048 so
        // the size becomes 2; 2000 fits, and decoding gives about 2000x1500. If the bounds pass
        // failed, outWidth and outHeight are -1 and the size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        // A missing or unreadable EXIF block leaves degree at 0, so the bitmap is used as decoded.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // A 90 or 270 degree turn swaps width and height, so the frame fitting that follows
            // sees the upright size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_sure://确定裁剪，返回图片字节
                // The output is exactly imageWidth x imageHeight at any zoom, because clip()
                // scales the frame to that size.
                Bitmap clipBitmap = clip_image_view.clip(imageWidth, imageHeight);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                Intent intent = new Intent();
                intent.putExtra("bitmap", outputStream.toByteArray());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 裁剪用的图片控件：中间是宽高比为 imageWidth:imageHeight 的裁剪框，框外变暗；
     * 单指拖动、双指缩放图片，图片始终盖满裁剪框
     */
    public static class ClipImageView extends View {
        /**
         * Null until setClipData runs; until then, touches and drawing do nothing.
         */
        private Bitmap mBitmap;
        /**
         * Maps bitmap pixels to view coordinates; every drag, pinch and reset changes it.
         */
        private final Matrix mMatrix = new Matrix();
        /**
         * The crop frame in view coordinates, set by resetMatrix.
         */
        private final RectF mFrame = new RectF();
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mMaskPaint = new Paint();
        private final Paint mFramePaint = new Paint();
        private ScaleGestureDetector mScaleDetector;
        private float mLastX, mLastY;
        /**
         * Frame width divided by frame height, taken from the requested output size.
         */
        private float mRatio = 1;

        public ClipImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mMaskPaint.setColor(0x99000000);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(2);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = detector.getScaleFactor();
                    // Scales around the fingers' focus point. keepFrameCovered then undoes any
                    // zoom-out or shift that would leave part of the frame empty.
                    mMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    invalidate();
                    return true;
                }
            });
        }

        /**
         * This may run before layout. In that case resetMatrix waits for onSizeChanged, so the
         * frame and matrix are set up whichever comes first.
         */
        public void setClipData(Bitmap bitmap, int width, int height) {
            mBitmap = bitmap;
            mRatio = (float) width / height;
            resetMatrix();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            resetMatrix();
        }

        /**
         * 裁剪框在控件内居中、留边，图片缩放到刚好盖满裁剪框并居中
         */
        private void resetMatrix() {
            if (mBitmap == null || getWidth() == 0) {
                return;
            }
            // Example: in a 1080x1500 view with ratio 1, padding is 90 and the frame is 900x900 at
            // (90, 300). A 2000x1500 bitmap gets scale max(0.45, 0.6) = 0.6, shows as 1200x900,
            // and is shifted by (-60, 300) to centre it in the frame.
            float padding = getWidth() / 12f;
            float frameWidth = getWidth() - 2 * padding;
            float frameHeight = frameWidth / mRatio;
            // If the frame would be too tall for the view, its height is limited instead and its
            // width is recomputed from the ratio.
            if (frameHeight > getHeight() - 2 * padding) {
                frameHeight = getHeight() - 2 * padding;
                frameWidth = frameHeight * mRatio;
            }
            float left = (getWidth() - frameWidth) / 2;
            float top = (getHeight() - frameHeight) / 2;
            mFrame.set(left, top, left + frameWidth, top + frameHeight);
            float scale = Math.max(frameWidth / mBitmap.getWidth(), frameHeight / mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        }

        /**
         * 缩放不小于盖满裁剪框的比例，平移不露出裁剪框里的空白
         */
        private void keepFrameCovered() {
            // The bitmap's current bounds on screen.
            RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(rect);
            // A value above 1 means the image is now smaller than the frame in some direction; an
            // image 800 wide over a 900-wide frame needs 1.125. Scaling about the frame centre
            // restores coverage, and then the bounds are mapped again.
            float minScale = Math.max(mFrame.width() / rect.width(), mFrame.height() / rect.height());
            if (minScale > 1) {
                mMatrix.postScale(minScale, minScale, mFrame.centerX(), mFrame.centerY());
                rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                mMatrix.mapRect(rect);
            }
            float dx = 0, dy = 0;
            // Once the image is at least as large as the frame, only one side per axis can fall
            // inside it. So one shift per axis pulls that edge back to the frame: a left edge at
            // 120 against a frame edge at 90 moves by -30.
            if (rect.left > mFrame.left) {
                dx = mFrame.left - rect.left;
            } else if (rect.right < mFrame.right) {
                dx = mFrame.right - rect.right;
            }
            if (rect.top > mFrame.top) {
                dy = mFrame.top - rect.top;
            } else if (rect.bottom < mFrame.bottom) {
                dy = mFrame.bottom - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) {
                return false;
            }
            // The scale detector sees every event first, so pinches are tracked while the switch
            // handles dragging.
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging pauses while two fingers are down or a pinch is running. The last
                    // position is still updated, so the image does not jump when dragging resumes.
                    if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        keepFrameCovered();
                        invalidate();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    //抬起一个手指后，以剩下手指的位置继续拖动
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                    break;
            }
            // Consuming the event keeps the rest of this gesture's events coming to the view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null) {
                return;
            }
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
            // Four rectangles darken the areas above, below, left and right of the frame without
            // overlapping, and then the white outline is drawn on top.
            canvas.drawRect(0, 0, getWidth(), mFrame.top, mMaskPaint);
            canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mMaskPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
            canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mMaskPaint);
            canvas.drawRect(mFrame, mFramePaint);
        }

        /**
         * 把裁剪框里的部分画成 width x height 的图片
         */
        public Bitmap clip(int width, int height) {
            Bitmap clipBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(clipBitmap);
            canvas.drawColor(Color.WHITE);
            // Working on a copy leaves the on-screen matrix unchanged.
            Matrix matrix = new Matrix(mMatrix);
            matrix.postTranslate(-mFrame.left, -mFrame.top);
            // Moves the frame's top-left corner to the origin and stretches the frame to the
            // output size; a 900x900 frame going to 400x400 scales by about 0.444. The white fill
            // shows only where the image does not reach.
            matrix.postScale(width / mFrame.width(), height / mFrame.height());
            canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
            return clipBitmap;
        }
    }
}
