// Stand-in for the NetEase Qiyu customer-service SDK (ImageLoaderListener), not the real SDK.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
