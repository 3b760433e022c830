/*
 * Bundles the views of one lucky-draw cell with float X and Y values: a visible image, a hidden
 * image and a frame. The class only stores these references and never changes the views itself.
 */
package com.branobex.gxw520.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class LuckyDrawDataModel {
    /**
     * Holds live Android views, so an instance keeps them, and the Context they reference,
     * reachable for as long as it is held.
     */
    private ImageView image_item;
    private ImageView image_item_hidden;
    private FrameLayout frame_item;
    /**
     * itemX and itemY are plain stored floats that are 0 until set, with no unit conversion
     * applied here.
     */
    private float itemX;
    private float itemY;

    public ImageView getImage_item() {
        return image_item;
    }

    public void setImage_item(ImageView image_item) {
        this.image_item = image_item;
    }

    public ImageView getImage_item_hidden() {
        return image_item_hidden;
    }

    public void setImage_item_hidden(ImageView image_item_hidden) {
        this.image_item_hidden = image_item_hidden;
    }

    public FrameLayout getFrame_item() {
        return frame_item;
    }

    public void setFrame_item(FrameLayout frame_item) {
        this.frame_item = frame_item;
    }

    public float getItemX() {
        return itemX;
    }

    public void setItemX(float itemX) {
        this.itemX = itemX;
    }

    public float getItemY() {
        return itemY;
    }

    public void setItemY(float itemY) {
        this.itemY = itemY;
    }
}
