/*
 * Shows topic images in a list, and a tap on an image opens the project screen with that topic's
 * id and name. Although the type parameter is generic, convert casts every item to TaoBaoHomeData
 * TopicArrBean, so an item of any other type throws ClassCastException when bound.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoBaoProjectActivity;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 淘宝首页好货限量展示的adapter的数据
 */
public class AdapterRecyclerTaoBaoLimit<T> extends CommonAdapter<T>
{
    /**
     * Held for the image loader and for opening the project screen from the click listener.
     */
    private Context mContext;

    public AdapterRecyclerTaoBaoLimit(Context context, int layoutId, ArrayList<T> datas)
    {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position)
    {
        ImageView image_limit_good = (ImageView) holder.getView(R.id.image_limit_good);
        final TaoBaoHomeData.DataBean.TopicArrBean topicArrBean = (TaoBaoHomeData.DataBean.TopicArrBean) t;
        ImageLoaderManager.getInstance(mContext).displayImage(image_limit_good, topicArrBean.getTopic_img());
        // The listener is replaced on each bind and captures that row's topic, so a tap always
        // opens the topic currently shown.
        image_limit_good.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The topic id is converted to a String by concatenation with "".
                TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, topicArrBean.getTopic_id() + "", topicArrBean.getTopic_name());
            }
        });
    }
}
