/*
 * Binds a row of topic cards on the commission home page. Each card's container is set to a third
 * of the screen width, and it shows the topic image, name and title.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 淘客首页项目列表
 */
public class AdapterTaokeHomeProjectRecyclerView extends CommonAdapter<TaoBaoHomeData.DataBean.TopicSpecialArrBen> {
    private Context mContext;
    private int imageWidth;

    public AdapterTaokeHomeProjectRecyclerView(Context context, int layoutId, List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> datas) {
        super(context, layoutId, datas);
        mContext=context;
        // Computed once from the screen width with integer division, so a 1080 px screen gives 360
        // px, and a 1081 px screen gives 360 px as well.
        imageWidth= ScreenUtils.getScreenWidth(mContext)/3;
    }


    @Override
    protected void convert(ViewHolder holder, final TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen, int position) {
      RelativeLayout relative_project_item=holder.getView(R.id.relative_project_item);
        // Only the width is overridden on each bind; the height stays as the layout defines it.
        ViewGroup.LayoutParams  layoutParams=relative_project_item.getLayoutParams();
        layoutParams.width=imageWidth;
        relative_project_item.setLayoutParams(layoutParams);
        TextView tv_project_title=holder.getView(R.id.tv_project_title);
        TextView tv_project_subtitle=holder.getView(R.id.tv_project_subtitle);
        ImageView image_project=holder.getView(R.id.image_project);
        ImageLoaderManager.getInstance(mContext).displayImage(image_project,topicSpecialArrBen.getTopic_img());
        tv_project_title.setText(topicSpecialArrBen.getTopic_name());
        tv_project_subtitle.setText(topicSpecialArrBen.getTitle());
    }
}
