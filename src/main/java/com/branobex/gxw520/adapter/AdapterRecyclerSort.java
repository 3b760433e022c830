/*
 * Generic category list adapter that highlights one selected row and reports taps. A tap stores
 * the position, then calls notifyDataSetChanged so convert can mark exactly that row as selected,
 * then notifies the listener. Only GuessYourLikeData CateListBean items get an image and name;
 * rows of other types only receive the selected state.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 分类的适配器
 */
public class AdapterRecyclerSort<T> extends CommonAdapter<T>
{
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int mSelectPosition;
    /**
     * May be null; the click handler checks it before calling.
     */
    public SelectRecyclerItemListenner mListenner;

    public AdapterRecyclerSort(Context context, int layoutId, List<T> datas, SelectRecyclerItemListenner listenner)
    {
        super(context, layoutId, datas);
        this.mListenner = listenner;
        setOnItemClickListener(new ItemClickListenner());

    }

    @Override
    protected void convert(ViewHolder holder, T object, int position)
    {
        LinearLayout linear_sort_item = (LinearLayout) holder.getView(R.id.linear_sort_item);
        ImageView image_sort = (ImageView) holder.getView(R.id.image_sort);
        TextView tv_sort_name = (TextView) holder.getView(R.id.tv_sort_name);
        // Setting the selected state on every bind, true or false, keeps recycled rows from
        // keeping an old highlight, and lets any state-based background on the row show the
        // choice.
        linear_sort_item.setSelected(mSelectPosition == position);
        if (object instanceof GuessYourLikeData.DataBean.CateListBean)
        {
            GuessYourLikeData.DataBean.CateListBean cateListBean = (GuessYourLikeData.DataBean.CateListBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_sort, cateListBean.getOther_image());
            tv_sort_name.setText(cateListBean.getF_cname());
        }
    }

    class ItemClickListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
        {
            mSelectPosition = position;
            // A full refresh is used so the previously selected row rebinds too and loses its
            // highlight, not just the tapped one.
            notifyDataSetChanged();
            if (mListenner != null)
            {
                // The listener is called after the refresh is requested, with the same adapter
                // position that was stored.
                mListenner.selectItem(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }


    /**
     * 分类的条目点击事件监听
     */
    public interface SelectRecyclerItemListenner
    {
        /**
         * Receives the adapter position of the tapped row.
         */
        void selectItem(int pos);
    }
}
