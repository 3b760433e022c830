/*
 * Binds affiliate order records into rows of an order lookup list. Each row gets the goods image,
 * order-type icon, title, creation and settlement dates, order number, paid amount and commission.
 * After that, labels and visibility are adjusted by order status, and a copy button puts the order
 * number on the clipboard through SettingUtiles.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.TBKOrderSnListModel;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 订单查询
 **/
public class AdapterRecyclerOrderInput extends CommonAdapter<TBKOrderSnListModel.DataBean>
{
    /**
     * Kept for the image loader and for the clipboard helper called from the copy button.
     */
    private Context mContext;

    public AdapterRecyclerOrderInput(Context context, int layoutId, List<TBKOrderSnListModel.DataBean> datas)
    {
        super(context, layoutId, datas);
        mContext = context;

    }

    @Override
    protected void convert(ViewHolder holder, final TBKOrderSnListModel.DataBean dataBean, int position)
    {
        ImageView image_icon = (ImageView) holder.getView(R.id.image_icon);
        ImageView image_good = (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_creat_time = (TextView) holder.getView(R.id.tv_creat_time);
        TextView tv_settlement_time = (TextView) holder.getView(R.id.tv_settlement_time);
        TextView tv_order_sn = (TextView) holder.getView(R.id.tv_order_sn);
        TextView tv_copy_order_sn = (TextView) holder.getView(R.id.tv_copy_order_sn);
        TextView tv_consumption_money = (TextView) holder.getView(R.id.tv_consumption_money);
        TextView tv_yongjin_name = (TextView) holder.getView(R.id.tv_yongjin_name);
        TextView tv_commission = (TextView) holder.getView(R.id.tv_commission);
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
        ImageLoaderManager.getInstance(mContext).displayImage(image_icon, dataBean.getOrder_type_url());
        tv_good_name.setText(dataBean.getTitle());
        tv_creat_time.setText("创建日" + dataBean.getCreate_time());
        tv_settlement_time.setText("结算日" + dataBean.getBalance_time());
        tv_order_sn.setText("订单号" + dataBean.getOrder_sn());
        tv_consumption_money.setText("消费金额￥" + dataBean.getPay_amount());
        tv_commission.setText("" + dataBean.getUser_commission_amount());
        String order_status = dataBean.getOrder_status();

        // Without this, a missing settlement date would show the "结算日" label followed by "null" or
        // by nothing.
        if (TextUtils.isEmpty(dataBean.getBalance_time()))
        {
            tv_settlement_time.setText("");
        }

        // A null status makes the String switch throw NullPointerException. Status values other
        // than "1", "2" and "3" fall to default and leave the views as they are.
        switch (order_status)
        {//(1：订单已付款，2：订单已失效 ， 3：订单已结算)
            case "1":
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the settlement line's space in the layout, unlike the GONE used
                // for the commission views in case "2".
                tv_settlement_time.setVisibility(View.INVISIBLE);

                tv_yongjin_name.setText(R.string.forecast_yongjin);
                break;
            case "2":
                // An invalid order replaces the paid-amount text set above with the failure string
                // and hides both commission views.
                tv_consumption_money.setText(R.string.already_failure);
                tv_yongjin_name.setVisibility(View.GONE);
                tv_commission.setVisibility(View.GONE);
                tv_settlement_time.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                tv_settlement_time.setVisibility(View.VISIBLE);
                tv_yongjin_name.setText(R.string.balance_yongjin);
                break;
            default:
                break;
        }
        // The listener is replaced on each bind and captures that row's item, so a tap copies the
        // order number of the row as currently bound.
        tv_copy_order_sn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SettingUtiles.copyUrl(dataBean.getOrder_sn(), mContext);
            }
        });
    }
}
