package com.branobex.gxw520.utiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.branobex.gxw520.view_interface.ConvertViewToBitmapCompleteListenner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a view (e.g. a share poster) into a JPEG under external storage /down/share and hands
 * the file path to the listener.
 */
public class ConvertViewToBitMapUtile {
    private static ConvertViewToBitMapUtile instance;
    private ConvertViewToBitmapCompleteListenner mListenner;

    private ConvertViewToBitMapUtile() {
    }

    public static synchronized ConvertViewToBitMapUtile getInstance() {
        if (instance == null) {
            instance = new ConvertViewToBitMapUtile();
        }
        return instance;
    }

    public void setConvertCompleteListenner(ConvertViewToBitmapCompleteListenner listenner) {
        mListenner = listenner;
    }

    /**
     * Measures and lays the view out at exactly width x height, so it can be drawn even before the
     * normal layout pass.
     */
    public void setLayoutView(View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the view on a white background at its current size and saves it. The listener gets
     * the saved path; nothing is reported when the view has no size or the file cannot be written.
     */
    public void viewSaveToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(Environment.getExternalStorageDirectory() + "/down/share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (mListenner != null) {
            mListenner.convertComplete(file.getAbsolutePath());
        }
    }
}
