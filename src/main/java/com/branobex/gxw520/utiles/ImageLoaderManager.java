/*
 * Wraps the Universal Image Loader library behind a lazily created singleton. The first
 * getInstance call runs the private constructor, which builds one global configuration and
 * initialises the library's shared ImageLoader with it. The displayImage overloads all pass
 * through that shared loader. Whenever a caller passes no DisplayImageOptions, the default options
 * are rebuilt, and their placeholder image depends on the isUseRed flag set through setIsUseIcon.
 * getUserOptions and getRoundOptions return preset option sets for callers to pass back into
 * displayImage.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branobex.gxw520.R;

/**
 * Loader threads run at Thread.NORM_PRIORITY 5 minus PRIORITY 2, which is 3. The disk cache limit
 * is 5 * 1024 * 1024 = 5,242,880 bytes. Both timeouts are in milliseconds: 5,000 to connect and
 * 30,000 to read.
 */
public class ImageLoaderManager {
/**
	 * 线程池线程数量
	 */
	private static  final int THREAD_COUNT =4;
	/**
	 * 线程优先级
	 */
	private static final int PRIORITY = 2;
	/**
	 * 磁盘缓存大小
	 */
	private static final int DISK_CACHE_SIZE = 5 * 1024 * 1024;
	/**
	 * 链接超时时间
	 */
	private static final int CONNECT_TIME_OUT = 5 * 1000;
	/**
	 * 读取超时铁时间
	 */
	private static final int READ_TIME_OUT = 30 * 1000;
	
	//单例
	private static ImageLoaderManager mInstance = null;
	/**
	 * Static handle on the library's shared loader, assigned only at the end of the constructor;
	 * the displayImage overloads do nothing while it is still null.
	 */
	private static ImageLoader mImageLoader = null;
	//用来进行中间图片的更换
	private boolean isUseRed;
	//是否是用户头像加载
	public void setIsUseIcon(boolean isUseRed){
		// The flag lives on the singleton, so it affects every caller. It only changes options
		// built after the call. The defaults baked into the global configuration were built in the
		// constructor while the flag was still false. The fallback options in displayImage are
		// rebuilt on each call and read the current value.
		this.isUseRed = isUseRed;
	}
	/**
	 * 使用单例方式
	 * @param mContext
	 * @return
	 */
	public static ImageLoaderManager getInstance(Context mContext){
		// Double-checked locking: the outer check skips the class lock once the instance exists.
		// The inner check stops two threads that both saw null from each building a manager and
		// initialising the library twice. Only the first caller's Context is used.
		if(mInstance == null){
			synchronized (ImageLoaderManager.class) {
				if(mInstance == null){
					mInstance = new ImageLoaderManager(mContext);
				}
			}
		}
		return mInstance;
	}
	
	
	
	private  ImageLoaderManager(Context mContext){
		// LIFO order makes the most recently requested image load first.
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in the weak-reference
		// memory cache. Disk cache files are named by the MD5 of the image URI.
		ImageLoaderConfiguration loaderConfiguration =new ImageLoaderConfiguration.Builder(mContext)
		                                           .threadPoolSize(THREAD_COUNT)
		                                           .threadPriority(Thread.NORM_PRIORITY -PRIORITY)
		                                           .denyCacheImageMultipleSizesInMemory()
		                                           .memoryCache(new WeakMemoryCache())
		                                           .diskCacheSize(DISK_CACHE_SIZE)
		                                           .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		                                           .tasksProcessingOrder(QueueProcessingType.LIFO)
		                                           .defaultDisplayImageOptions(getDefaultOptions())
		                                           .imageDownloader(new BaseImageDownloader(mContext,
		                                        		   CONNECT_TIME_OUT, READ_TIME_OUT))
		                                           .build();
		// init must run before the shared ImageLoader displays anything, and the library keeps one
		// global instance, so this configuration applies across the whole app.
		ImageLoader.getInstance().init(loaderConfiguration);	
		mImageLoader = ImageLoader.getInstance();
		
	}

  /**
   * Returns a new options object on each call. The placeholder for an empty URI, for loading and
   * for failure comes from isUseRed: true gives ic_gxw520, false gives gxw. RGB_565 uses 2 bytes
   * per pixel instead of ARGB_8888's 4, which halves bitmap memory but drops alpha.
   */
  private DisplayImageOptions getDefaultOptions() {
	  @SuppressWarnings("deprecation")
	DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	                                  .showImageForEmptyUri(isUseRed?R.mipmap.ic_gxw520:R.mipmap.gxw)
	                                  .showImageOnLoading(isUseRed?R.mipmap.ic_gxw520:R.mipmap.gxw)
	                                  .showImageOnFail(isUseRed?R.mipmap.ic_gxw520:R.mipmap.gxw)
	                                  .cacheInMemory(true)
		                              .cacheOnDisk(true)
		                              .bitmapConfig(Bitmap.Config.RGB_565)
		                              .decodingOptions(new BitmapFactory.Options())
		                              .build();
	  return displayImageOptions;
}
  
  /**
   * 加载头像
   * @return
   */
  public DisplayImageOptions getUserOptions() {
	  // Same caching and RGB_565 decoding as the default options, but the placeholder is always
	  // ic_gxw520 whatever isUseRed holds.
	  @SuppressWarnings("deprecation")
	DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	                                  .showImageForEmptyUri(R.mipmap.ic_gxw520)
	                                  .showImageOnLoading(R.mipmap.ic_gxw520)
	                                  .showImageOnFail(R.mipmap.ic_gxw520)
	                                  .cacheInMemory(true)
		                              .cacheOnDisk(true)
		                              .bitmapConfig(Bitmap.Config.RGB_565)
		                              .decodingOptions(new BitmapFactory.Options())
		                              .build();
	  return displayImageOptions;
}
  
	/**
	 * 加载预览图片
	 * 
	 * @param mImageView     图片控件
	 * @param imageUrl       图片路径
	 * @param displayImageOptions      展示图片的设置
	 * @param imageLoadingListener     图片加载的回调方法
	 */
	public void displayImage(ImageView mImageView,String imageUrl,DisplayImageOptions displayImageOptions, ImageLoadingListener imageLoadingListener) {
		// A null options argument falls back to getDefaultOptions(), rebuilt here so the current
		// isUseRed value applies; the listener may be null.
		if (mImageLoader != null) {
			mImageLoader.displayImage(imageUrl, mImageView, displayImageOptions != null ? displayImageOptions : getDefaultOptions(), imageLoadingListener);
		}
	}
	
	/**
	 * 按指定的展示设置加载，无回调方法
	 * @param mImageView
	 * @param imageUrl
	 * @param displayImageOptions
	 */
	public void displayImage(ImageView mImageView,String imageUrl,DisplayImageOptions displayImageOptions) {
		if (mImageLoader != null) {
			mImageLoader.displayImage(imageUrl, mImageView, displayImageOptions != null ? displayImageOptions : getDefaultOptions(), null);
		}
	}
	
	/**
	 * 加载有回调方法
	 * @param mImageView
	 * @param imageUrl
	 * @param imageLoadingListener
	 */
	public void displayImage(ImageView mImageView,String imageUrl, ImageLoadingListener imageLoadingListener) {
		displayImage(mImageView, imageUrl, null, imageLoadingListener);
	}
	
	/**
	 * 加载最多的
	 * @param mImageView
	 * @param imageUrl
	 */
	public void displayImage(ImageView mImageView,String imageUrl){
		// Passes null options and a null listener, so the isUseRed-dependent default options are
		// used.
		displayImage(mImageView, imageUrl, null, null);
	}
	
	/**
	 * 设置带有圆角的图片
	 * @param circleRadiua
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public DisplayImageOptions getRoundOptions(int circleRadiua){
		// RoundedBitmapDisplayer draws the bitmap with circleRadiua as its corner radius.
		// Placeholders are fixed to gxw, and unlike the other presets no decoding options are set.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.mipmap.gxw)//地址为空时显示
			.showImageOnLoading(R.mipmap.gxw)//加载时显示
			.showImageOnFail(R.mipmap.gxw)//加载失败时显示
			.cacheInMemory(true)//是否使用内存做缓存
			.cacheOnDisk(true)//是否使用外部卡做缓存
			.bitmapConfig(Bitmap.Config.RGB_565)//图片颜色分析类
			.displayer(new RoundedBitmapDisplayer(circleRadiua)) //是否设置圆角
			.build();
		return options;
	}
}
