// Stand-in for the NetEase Qiyu customer-service SDK (UnicornImageLoader), not the real SDK: the image loader the app lends the chat.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    /** Returns the image if it is at hand without waiting, else null. */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
