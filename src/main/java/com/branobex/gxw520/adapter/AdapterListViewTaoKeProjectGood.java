/*
 * Binds one topic entry to a list row. It loads the topic image through the shared image loader
 * and fills the name and description text. The row's like area is never filled and is hidden
 * instead.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.TaoKeProjectGoodListData;
import com.branobex.gxw520.utiles.ImageLoaderManager;

public class AdapterListViewTaoKeProjectGood extends CommonAdapter<TaoKeProjectGoodListData.DataBean>
{

    /**
     * Held so getView can ask ImageLoaderManager for its instance; no other member uses it.
     */
    private Context mContext;

    public AdapterListViewTaoKeProjectGood(Context context, int layoutId)
    {
        super(context, layoutId);
        mContext = context;

    }

    @Override
    public void getView(ViewHolder holder, final TaoKeProjectGoodListData.DataBean object, int position)
    {
        ImageView image_project = (ImageView) holder.getView(R.id.image_project);
        TextView tv_zan_num = (TextView) holder.getView(R.id.tv_zan_num);
        ImageView image_zan = (ImageView) holder.getView(R.id.image_zan);
        RelativeLayout relative_zan = (RelativeLayout) holder.getView(R.id.relative_zan);

        // The like block is looked up but hidden on every bind, so rows from this adapter never
        // show a like count or icon; tv_zan_num and image_zan are left untouched.
        relative_zan.setVisibility(View.GONE);

        TextView tv_project_name = (TextView) holder.getView(R.id.tv_project_name);
        TextView tv_project_subtitle = (TextView) holder.getView(R.id.tv_project_subtitle);
        ImageLoaderManager.getInstance(mContext).displayImage(image_project, object.getTopic_img());
        tv_project_name.setText(object.getTopic_name());
        tv_project_subtitle.setText(object.getTopic_desc());

    }
}
