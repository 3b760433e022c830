package com.branobex.gxw520.utiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Scaling and conversion of the pictures the user picks (previews, uploads).
 */
public class BitmapUtils {

    /**
     * Decodes the image bytes into a width x height bitmap (a preview). Large images are
     * subsampled while decoding, so the full picture never has to sit in memory.
     */
    public static Bitmap zoomBitmap(byte[] imageBytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        options.inSampleSize = DownLoadLocalImageAndUrlImageUtile.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Shrinks the bitmap, keeping its proportions, until its JPEG (quality 100) is at most maxSize
     * KB. The result is always a new bitmap (a copy when already small enough), since callers
     * recycle the source.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        double size = convertBitmap2Bytes(bitmap).length / 1024.0;
        if (size <= maxSize) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // The byte size goes with the area, so each side is divided by the square root of the ratio.
        double scale = Math.sqrt(size / maxSize);
        Matrix matrix = new Matrix();
        matrix.postScale((float) (1 / scale), (float) (1 / scale));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Bitmap -> JPEG bytes (quality 100). */
    public static byte[] convertBitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /** Bitmap -> Base64 text of its JPEG, without the "data:" prefix. */
    public static String bitmapToBase64(Bitmap bitmap) {
        return Base64.encodeBytes(convertBitmap2Bytes(bitmap));
    }
}
