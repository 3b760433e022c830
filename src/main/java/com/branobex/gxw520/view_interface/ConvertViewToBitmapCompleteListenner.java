/*
 * Single-method callback that passes an image URL string to its implementer when a conversion
 * completes.
 */
package com.branobex.gxw520.view_interface;

public interface ConvertViewToBitmapCompleteListenner {
    void convertComplete(String imageUrl);
}
