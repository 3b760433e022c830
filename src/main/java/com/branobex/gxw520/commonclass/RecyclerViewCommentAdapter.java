/*
 * Sets up a horizontal RecyclerView that shows one image per string in a list, loading each
 * through GlideUtile. Tapping an image opens LookLargerImageActivity with the tapped index and the
 * whole list. The list passed to the constructor is held by reference and shared with the adapter
 * and the click listener. Create the object first, then call setRecyclerViewAdapter to attach
 * everything to the given RecyclerView.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LookLargerImageActivity;
import com.branobex.gxw520.utiles.GlideUtile;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCommentAdapter {

    private ArrayList<String> list_image;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private int position;

    public RecyclerViewCommentAdapter(Context context, ArrayList<String> temp, int currentImage, RecyclerView recyclerView){
        mContext = context;
        position = currentImage;
        // The caller's list is kept as is, not copied; if the caller changes it later, the adapter
        // is not told.
        list_image = temp;
        mRecyclerView = recyclerView;
    }

    public void setRecyclerViewAdapter(){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Each call creates a new adapter and listener and replaces whatever the RecyclerView
            // had attached.
            RecyclerCommentImageAdapter recyclerViewAdapter = new RecyclerCommentImageAdapter(mContext, R.layout.item_recycler_good_good_detail,list_image);
            mRecyclerView.setAdapter(recyclerViewAdapter);
            RecyclerViewItemListenner recyclerViewItemListenner = new RecyclerViewItemListenner();
            recyclerViewItemListenner.setImages(list_image);
            recyclerViewAdapter.setOnItemClickListener(recyclerViewItemListenner);

    }

    class RecyclerCommentImageAdapter extends CommonAdapter<String>{
        public RecyclerCommentImageAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            // The string s is handed to GlideUtile as the image source for this row.
            GlideUtile.disImage(mContext,s,image_good);
        }
    }

    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        /**
         * The empty default is replaced by setImages before the listener is attached.
         */
        private ArrayList<String> list_images = new ArrayList<>();
        public void setImages(ArrayList<String> temp){
            list_images = temp;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Passing the tapped index along with the full list lets the viewer start at the image
            // that was tapped.
            LookLargerImageActivity.openLookLargerImageActivity(mContext,position,list_images);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }
}
