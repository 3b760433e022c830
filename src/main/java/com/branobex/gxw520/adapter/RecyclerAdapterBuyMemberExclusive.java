/*
 * Lists member-exclusive offers in a RecyclerView, with plain strings as items. The membership
 * flag is read once when the adapter is created. A tap on a row only shows a toast chosen by that
 * flag; no request is sent and no row changes.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 购买会员特惠
 */
public class RecyclerAdapterBuyMemberExclusive extends com.zhy.adapter.recyclerview.CommonAdapter<String> {
    private Context mContext;
    /**
     * Read once in the constructor, so a membership change after creation is seen only by a new
     * adapter.
     */
    private final int isVip;
    private HashMap<Integer, Integer> hashMap = new HashMap<>();

    public RecyclerAdapterBuyMemberExclusive(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
//        是否是会员
        isVip = SettingUtiles.getisVip(mContext);
        //设置item点击事件
        setOnItemClickListener(new ItemClickListenner());
    }

    @Override
    protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, String integralGoodData, int position) {
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_can_use_money = holder.getView(R.id.tv_can_use_money);
        TextView tv_type = holder.getView(R.id.tv_type);
    }

    class ItemClickListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            List<String> coupons_datas = getDatas();
            //判断是不是会员
            if (isVip == 0) {
                // A flag of 0 means not a member. Any other value gets the success toast.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "您还不是会员", Toast.LENGTH_SHORT);
            } else {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "领取成功", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }


}
