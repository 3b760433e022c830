/*
 * Loads a remote image with Picasso into an ImageView as a square whose side is given in dp and
 * converted to pixels. The image is center-cropped, and one app drawable is shown both while
 * loading and when the load fails.
 */
package com.branobex.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.branobex.gxw520.R;

public class PiccassoUtiles {
	public static void dispalyImage(Context context, String imageurl, ImageView image, int tartWidth) {
		int tartWidthPx = convertDpToPixel(context, tartWidth);
		Picasso.with(context)
		.load(imageurl)
		.resize(tartWidthPx, tartWidthPx)
		.centerCrop()
		.error(R.drawable.gxw) // 图片下载失败时显示的默认等图
		.placeholder(R.drawable.gxw) // 图片还没加载出来之前显示默认图片
		.into(image);
	}
	public static int convertDpToPixel(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// densityDpi / 160 is the dp-to-px scale, so 48 dp at 480 dpi gives 48 * 3 = 144 px; the
		// int cast drops any fraction.
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}
}
