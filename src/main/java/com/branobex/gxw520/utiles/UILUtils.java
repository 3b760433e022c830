/*
 * Loads network images into ImageViews through Universal-Image-Loader, either with a fade-in or
 * with the loader's defaults.
 */
package com.branobex.gxw520.utiles;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 网络图片加载（Universal-Image-Loader，配置见ImageLoaderManager）
 */
public class UILUtils {
    /**
     * Shared by every faded load: images are cached in memory and on disk and fade in over 300 ms.
     */
    private static final DisplayImageOptions FADE_IN = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(300)).build();

    /**
     * 加载网络图片，淡入显示
     */
    public static void displayImage(String url, ImageView imageView) {
        // Called before every load with the application context, for its effect on the shared
        // loader. Its return value is not used.
        ImageLoaderManager.getInstance(imageView.getContext().getApplicationContext());
        ImageLoader.getInstance().displayImage(url, imageView, FADE_IN);
    }

    /**
     * 加载网络图片，无动画
     */
    public static void displayImageNoAnim(String url, ImageView imageView) {
        ImageLoaderManager.getInstance(imageView.getContext().getApplicationContext());
        // No options are passed, so the loader's default display options apply.
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
