/*
 * Builds a set of image tiles in a ViewGroup from a list of strings loaded through Glide and
 * Bitmaps, each with a delete icon, then an add tile while the count is below maxSize.
 * setViewGroup must be called before setListBitmap or initView, since initView clears and refills
 * that group. Taps go to the one ClickFlowLayoutListenner as a type and a position: 1 with the
 * item index for a delete icon, 0 with position 0 for the add tile.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

import java.util.ArrayList;

public class FlowLayoutChoiceImageUtiles {
    private Context mContext;
    private ViewGroup mFlowLayout;
    private int maxSize;
    private boolean isShowDeleteIcon = true;
    private boolean isShowChoiceIcon = true;
    /**
     * Holds the shown items; setListBitmap copies into it, so later changes to the caller's list
     * appear only after the next setListBitmap.
     */
    private ArrayList<Object> list_bitmap = new ArrayList<>();
    private ClickFlowLayoutListenner mListenner;
    private TextView tv_image_num;

    public FlowLayoutChoiceImageUtiles(Context mContext, int maxSize) {
        this.mContext = mContext;
        this.maxSize = maxSize;
    }

    public interface ClickFlowLayoutListenner {
        public void clickFlowImageItem(int type, int imagePosition);
    }

    public void setClickFlowItemListenner(ClickFlowLayoutListenner mListenner) {
        this.mListenner = mListenner;
    }

    public void setViewGroup(ViewGroup flowLayout) {
        this.mFlowLayout = flowLayout;
    }

    public void setTvImageNum(TextView tv_image_num) {
        this.tv_image_num = tv_image_num;
    }

    public void setIsShowDeleteImageAndChoicIcon(boolean isShowDeleteIcon, boolean isShowChoiceIcon) {
        this.isShowDeleteIcon = isShowDeleteIcon;
        this.isShowChoiceIcon = isShowChoiceIcon;
    }

    public void setListBitmap(ArrayList<Object> list_bitmap) {
        this.list_bitmap.clear();
        this.list_bitmap.addAll(list_bitmap);
        initView();
    }

    public void initView() {
        View layout;
        ImageView image_goods, image_delete;
        mFlowLayout.removeAllViews();
        int bitmap_size = list_bitmap.size();
        // The counter shows the item count over maxSize, e.g. 3 items with maxSize 9 read (3/9).
        if (tv_image_num != null) tv_image_num.setText("上传图片 (" + bitmap_size + "/" + maxSize + ")");
        for (int i = 0; i < bitmap_size; i++) {
            Object object = list_bitmap.get(i);
            layout = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_delete = (ImageView) layout.findViewById(R.id.image_delete);
            // The delete icon is only ever made visible here and never hidden, so with the flag
            // off it keeps the visibility given in item_flowlayout.
            if(isShowDeleteIcon)
                image_delete.setVisibility(View.VISIBLE);
            // An item that is neither a String nor a Bitmap still gets a tile and a delete
            // listener, but no image.
            if (object instanceof String) {
                GlideUtile.disImage(mContext, object, image_goods);
            } else if (object instanceof Bitmap) {
                image_goods.setImageBitmap((Bitmap) object);
            }
            image_delete.setOnClickListener(new ClickListenner(1, i));
            mFlowLayout.addView(layout);
        }
        // The add tile reuses the item layout with no delete listener; with maxSize 9 it is left
        // out once 9 items are shown.
        if (isShowChoiceIcon&&bitmap_size < maxSize) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            image_goods.setOnClickListener(new ClickListenner(0, 0));
            mFlowLayout.addView(layout);
        }
    }

    class ClickListenner implements View.OnClickListener {
        private int type;
        private int imagePosition;
        public ClickListenner(int type, int imagePosition) {
            this.type = type;
            this.imagePosition = imagePosition;
        }
        @Override
        public void onClick(View v) {
            if (mListenner != null)
                mListenner.clickFlowImageItem(type, imagePosition);
        }
    }
}
