/*
 * Adapts the UnicornImageLoader interface to Universal-Image-Loader. The synchronous call only
 * looks in UIL's memory cache, and the asynchronous call loads through UIL and forwards success or
 * failure to the given listener. Both return early when UIL has not been initialised.
 */
package com.branobex.gxw520.commonclass;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.List;

/**
 * 七鱼客服的图片加载器,交给Universal-Image-Loader加载
 */
public class UILImageLoader implements UnicornImageLoader {

	/**
	 * 同步取图:只取内存缓存中已有的图片,没有则返回null
	 */
	@Override
	public Bitmap loadImageSync(String uri, int width, int height) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			return null;
		}
		// The cache may hold several sizes of the same uri. The first match is returned whatever
		// its size, and width and height are not used.
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, imageLoader.getMemoryCache());
		return bitmaps.isEmpty() ? null : bitmaps.get(0);
	}

	/**
	 * 异步加载图片,结果交给listener;宽高不大于0时按原图大小加载
	 */
	@Override
	public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			if (listener != null) {
				listener.onLoadFailed(new IllegalStateException("ImageLoader is not initialized"));
			}
			return;
		}
		ImageSize imageSize = (width > 0 && height > 0) ? new ImageSize(width, height) : null;
		// RGB_565 stores 2 bytes per pixel instead of 4, but drops the alpha channel, so
		// transparent areas of an image are not kept.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader.loadImage(uri, imageSize, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null) {
					listener.onLoadComplete(loadedImage);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					listener.onLoadFailed(failReason.getCause());
				}
			}
		});
	}
}
