/*
 * Draws a random four-character image captcha and remembers its text. Each getBitmap() call picks
 * new characters from CHARS, paints them in random dark colours on a light gray 160x60 bitmap,
 * adds three random lines, and only then replaces lastCode. getCode() therefore returns the text
 * of the most recent bitmap, and null before the first call. One shared instance comes from
 * getInstance().
 */
package com.branobex.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次 getBitmap() 生成新的随机字符并画成图片，getCode() 取最近一次的字符。
 */
public class Code {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
            .toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 160, HEIGHT = 60;

    private static Code code;

    private final Random random = new Random();
    private String lastCode;

    public static Code getInstance() {
        if (code == null) {
            code = new Code();
        }
        return code;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            char c = CHARS[random.nextInt(CHARS.length)];
            builder.append(c);
            paint.setColor(randomColor());
            // The x position uses integer math: (160 - 24) / 4 gives steps of 34, so the
            // characters start at x = 12, 46, 80 and 114. The baseline is 42 plus a random 0 to 9
            // pixels, so each character sits at a slightly different height.
            canvas.drawText(String.valueOf(c), 12 + i * (WIDTH - 24) / CODE_LENGTH,
                    HEIGHT * 0.7f + random.nextInt(HEIGHT / 6), paint);
        }
        // 干扰线
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            paint.setStrokeWidth(2);
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        lastCode = builder.toString();
        return bitmap;
    }

    public String getCode() {
        return lastCode;
    }

    private int randomColor() {
        // Each channel stays below 160, which keeps text and lines darker than the 238 gray
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
