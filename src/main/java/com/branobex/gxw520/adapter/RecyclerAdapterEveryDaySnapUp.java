/*
 * Draws the flash-sale time-slot tabs and tracks which one is selected. A tap stores the new
 * index, tells the optional listener, rebinds every row so the old and new tabs both restyle, and
 * scrolls the tab into view. Each tab shows the slot name and whether the sale is upcoming or
 * running.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.SpikeBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 秒杀顶部button
 */
public class RecyclerAdapterEveryDaySnapUp extends com.zhy.adapter.recyclerview.CommonAdapter<SpikeBean> {
    private Context mContext;
    /**
     * Defaults to 0, so the first tab shows as selected until a tap.
     */
    private int selectPosition;
    private SelectItemRecyclerListenner mListenner;
    private RecyclerView recycler_every_day;

    /**
     * The listener may be null. The RecyclerView is kept only so it can be scrolled after a tap.
     */
    public RecyclerAdapterEveryDaySnapUp(Context context, int layoutId, List<SpikeBean> datas, SelectItemRecyclerListenner mListenner, RecyclerView recycler_every_day) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mListenner = mListenner;
        this.recycler_every_day = recycler_every_day;

        setOnItemClickListener(new RecyclerItemListenner());
    }

    @Override
    protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, SpikeBean spikebean, int position) {
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        TextView tv_line = holder.getView(R.id.tv_line);
        TextView tv_snup_time = holder.getView(R.id.tv_snup_time);
        TextView tv_snup_state = holder.getView(R.id.tv_snup_state);
        ImageView image_sanjiao = holder.getView(R.id.image_sanjiao);


        tv_snup_time.setText(spikebean.getSpike_name());
        //选中项与未选中项使用不同的样式
        if (selectPosition == position) {
            // The selected tab hides its divider, shows the marker image and uses the darker
            // background; other tabs reverse each setting. This runs on every bind because views
            // are recycled.
            tv_line.setVisibility(View.GONE);
            tv_snup_state.setSelected(true);
            tv_snup_time.setSelected(true);
            image_sanjiao.setVisibility(View.VISIBLE);
            relative_item.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_F48F18));
        } else {
            tv_line.setVisibility(View.VISIBLE);
            tv_snup_state.setSelected(false);
            tv_snup_time.setSelected(false);
            image_sanjiao.setVisibility(View.GONE);
            relative_item.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_F7DFC2));
        }
        //秒杀状态
        if (spikebean.getIs_spike() == 0) {
            // is_spike 0 shows the upcoming text, and any other value shows the buying-now text.
            tv_snup_state.setText("即将开始");
        } else {
            tv_snup_state.setText("抢购中");
        }

    }


    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            //需要存储坐标
            selectPosition = position;
            // The listener is told before the rebind, so the caller can load that slot's goods.
            if (mListenner != null) {
                mListenner.selectPosition(position);
            }
            // Both the old and the new selected rows must redraw, and only selectPosition is kept,
            // so the whole list is rebound.
            notifyDataSetChanged();
            //滚动到选中的位置
            recycler_every_day.scrollToPosition(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /**
     * Implemented by the caller to learn the index of the tapped tab.
     */
    public interface SelectItemRecyclerListenner {
        void selectPosition(int position);
    }
}
