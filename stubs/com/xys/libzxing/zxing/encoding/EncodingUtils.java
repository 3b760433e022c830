// Small working replacement for libzxing's EncodingUtils: QR code bitmaps made with zxing core's QRCodeWriter.
package com.xys.libzxing.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class EncodingUtils {

    /**
     * Makes a black-on-white QR code of the given size for the content, with the logo (when not
     * null) in its middle at a fifth of its width; the high error correction keeps it readable.
     *
     * @return the code, or null when the content is empty or cannot be encoded
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (content == null || content.isEmpty() || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null && logoBm.getWidth() > 0 && logoBm.getHeight() > 0) {
            float logoWidth = widthPix / 5f;
            float logoHeight = logoWidth * logoBm.getHeight() / logoBm.getWidth();
            RectF dst = new RectF((widthPix - logoWidth) / 2, (heightPix - logoHeight) / 2,
                    (widthPix + logoWidth) / 2, (heightPix + logoHeight) / 2);
            new Canvas(bitmap).drawBitmap(logoBm, new Rect(0, 0, logoBm.getWidth(), logoBm.getHeight()), dst, null);
        }
        return bitmap;
    }
}
