/*
 * Binds rows of a commission withdrawal list. Each bind hides the generic money and type views and
 * shows a separate amount view holding a fixed text, so the item itself is never read.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 淘客提现明细列表
 */
public class AdapterRecyclerViewTaoKeWithdrawlDetail<T>extends CommonAdapter<T> {

    public AdapterRecyclerViewTaoKeWithdrawlDetail(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        TextView tv_withdrawal_name=holder.getView(R.id.tv_withdrawal_name);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_withdrawal_money=holder.getView(R.id.tv_withdrawal_money);
        // Visibility is set on every bind rather than in the layout, so a recycled row does not
        // depend on its previous state.
        tv_withdrawal_money.setVisibility(View.GONE);
        TextView  tv_withdrawal_type=holder.getView(R.id.tv_withdrawal_type);
        tv_withdrawal_type.setVisibility(View.GONE);
        TextView tv_taoke_withdrawal_money=holder.getView(R.id.tv_taoke_withdrawal_money);
        tv_taoke_withdrawal_money.setVisibility(View.VISIBLE);
        tv_taoke_withdrawal_money.setText("100");

    }
}
