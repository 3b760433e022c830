/*
 * Shows one row per commission record: each list item is cast to MorePoindListsData.DataBean, and
 * its time, content, status and amount strings go into four text views of the row layout.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.MorePoindListsData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 淘客佣金详情列表
 */
public class AdapterRecyclerTaokeIncomeDetail<T>extends CommonAdapter<T> {



    public AdapterRecyclerTaokeIncomeDetail(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, final T t, int position) {
        // Every item must be a MorePoindListsData.DataBean whatever T is declared as; any other
        // type throws ClassCastException here.
        MorePoindListsData.DataBean dataBean= (MorePoindListsData.DataBean) t;
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_money_from=holder.getView(R.id.tv_money_state);
        TextView tv_order_id=holder.getView(R.id.tv_money_type);
        TextView tv_money=holder.getView(R.id.tv_money);
        tv_time.setText(dataBean.getTTime());
        tv_money_from.setText(dataBean.getContent());
        // The status text goes into the view with id tv_money_type, and the content text goes into
        // tv_money_state.
        tv_order_id.setText(dataBean.getStatus());
        tv_money.setText(dataBean.getNum());
    }
}
