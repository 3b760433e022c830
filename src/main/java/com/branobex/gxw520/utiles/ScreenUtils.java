package com.branobex.gxw520.utiles;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/pixel conversion.
 */
public class ScreenUtils {

    /**
     * dp -> pixels, rounded to the nearest pixel (negative values stay negative).
     */
    public static int convertDpToPixel(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
