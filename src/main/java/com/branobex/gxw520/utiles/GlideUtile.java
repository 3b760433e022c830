/*
 * Wraps Glide loading into ImageViews with the app's placeholder and error drawables, and can
 * pause and resume requests. Most methods pass the application context to Glide, which ties
 * requests to the app instead of an activity; the two circle loaders use the given context as is.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.GlideCircleTransform;

public class GlideUtile {

    /**
     * Skips the memory cache but keeps both source and transformed results on disk, so repeat
     * loads come from disk.
     */
    public static void disImage(Context mContext, Object imageObject, ImageView mImageView) {
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .skipMemoryCache( true )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .into(mImageView);
    }

    public static void disImageWithGxw(Context mContext, Object imageObject, ImageView mImageView) {
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.ic_gxw520)
                .error(R.mipmap.ic_gxw520)
                .skipMemoryCache( true )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .into(mImageView);
    }

    /**
     * A thumbnail at sizeMultiplier of full size loads alongside the full image, e.g. 0.1 shows a
     * tenth-size version first.
     */
    public static void disThumbnailImage(Context mContext, Object imageObject, ImageView mImageView, float sizeMultiplier) {
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .skipMemoryCache( true )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .thumbnail(sizeMultiplier)
                .into(mImageView);
    }

    /**
     * Sets the loaded drawable as is, with no transform, through a SimpleTarget instead of a view
     * target.
     */
    public static void disIntoCircleImage(Context mContext, Object imageUrl, final ImageView imageView){
        Glide.with(mContext).load(imageUrl)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }
    public static void disCircleImage(Context mContext, Object imageUrl, final ImageView imageView){
        // The argument is cast to String, so it must be a String or null; null, empty or "false"
        // load the default drawable instead.
        Object o = TextUtils.isEmpty((String)imageUrl)||"false".equals((String)imageUrl)?R.mipmap.gxw:imageUrl;
        Glide.with(mContext).load(o)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    public static void pauseRequest(Context mContext) {
        // Pauses the application-level request manager, so resumeRequest with any context of the
        // same app restarts them.
        Glide.with(mContext.getApplicationContext()).pauseRequests();
    }

    public static void resumeRequest(Context mContext) {
        Glide.with(mContext.getApplicationContext()).resumeRequests();
    }
}
