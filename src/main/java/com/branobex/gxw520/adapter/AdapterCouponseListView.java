/*
 * Binds coupon entries into list rows and colours each row by its gettype code and by the list
 * mode set through setType. In mode 1, the use button and the top area open either the main screen
 * or a store page, depending on the coupon's shop id. The "more" strip toggles the remark between
 * one line and full length. That expanded state lives in arrayMap, keyed by row position, and
 * getView reapplies it on every bind, so it survives view recycling.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.model.mycoupons.BonusList;

import java.util.HashMap;

public class AdapterCouponseListView extends CommonAdapter<BonusList> {

    private Context mContext;
    /**
     * List mode, which is 1 unless setType changes it: mode 1 shows the use button and coloured
     * styles, 2 and 3 draw the gray style, and any other value leaves backgrounds untouched.
     */
    private int fromType = 1;
    /**
     * Maps row position to an expanded flag, and a missing key means collapsed. Entries are keyed
     * by position, not by coupon, so a flag stays with the slot if the data list changes.
     */
    private HashMap<Integer, Boolean> arrayMap = new HashMap<>();

    public AdapterCouponseListView(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    /**
     * Rows bound earlier keep their old styling until the list is rebound.
     */
    public void setType(int type) {
        fromType = type;
    }

    @Override
    public void getView(ViewHolder holder, BonusList bonuData, int position) {
        RelativeLayout relative_top_bg = holder.getView(R.id.relative_top_bg);
        RelativeLayout relative_bottom = holder.getView(R.id.relative_more);
        TextView tv_couponse_money = holder.getView(R.id.tv_couponse_money);
        TextView tv_type_name = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView btn_use = holder.getView(R.id.btn_use);
        TextView tv_message = holder.getView(R.id.tv_message);
        tv_couponse_money.setText(bonuData.getTypeMoney());
        tv_type_name.setText(bonuData.getTypeName());
        // The validity period is shown as the start string and end string joined by a plain
        // hyphen.
        tv_time.setText(bonuData.getUse_start_dates() + "-" + bonuData.getUse_end_dates());
        tv_message.setText(bonuData.getRemark());
        setDifferentType(relative_top_bg, relative_bottom, bonuData.getGettype(), btn_use);
        // Outside mode 1, neither the button's visibility nor any click listener is set here.
        if (fromType == 1) {
            btn_use.setVisibility(View.VISIBLE);
            // A fresh listener on each bind captures this row's position and data, so a recycled
            // view acts on the item it now shows.
            ClickListenner clickListennerUse = new ClickListenner();
            clickListennerUse.setClickType(0, position, bonuData);
            btn_use.setOnClickListener(clickListennerUse);
            relative_top_bg.setOnClickListener(clickListennerUse);
        }

        ClickListenner clickListennerMore = new ClickListenner();
        clickListennerMore.setClickType(1, position, bonuData);
        relative_bottom.setOnClickListener(clickListennerMore);

        // Every branch sets the max lines explicitly, because a recycled view that was expanded
        // would otherwise keep its full height. For example, tapping position 2 once stores true
        // and shows every line; tapping again stores false and collapses it to one line.
        if (arrayMap.containsKey(position)) {
            if (arrayMap.get(position)) {
                tv_message.setMaxLines(Integer.MAX_VALUE);
                tv_message.requestLayout();
            } else {
                tv_message.setMaxLines(1);
                tv_message.requestLayout();
            }

        } else {
            tv_message.setMaxLines(1);
            tv_message.requestLayout();
        }

    }

    /**
     * In mode 1, couponseType "1" gets the red style, "2" to "5" share the yellow style, and any
     * other code changes nothing. Modes 2 and 3 ignore the type and apply gray backgrounds without
     * touching the button's text colour.
     */
    private void setDifferentType(RelativeLayout relative_top_bg, RelativeLayout relative_bottom, String couponseType, TextView tv_use) {
        if (fromType == 1) {
            if ("1".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_F49087));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_red);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_D96769));
            } else if ("2".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("3".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("4".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("5".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            }
        } else if (fromType == 2) {
            relative_top_bg.setBackgroundResource(R.mipmap.bg_gray);
            relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_A9ACB4));
        } else if (fromType == 3) {
            relative_top_bg.setBackgroundResource(R.mipmap.bg_gray);
            relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_A9ACB4));
        }
    }

    /**
     * One listener class serves both targets: clickType 0 navigates and 1 toggles expansion.
     * setClickType must run before a click, since mBonuData is null until then.
     */
    class ClickListenner implements View.OnClickListener {

        private int clickType;
        private int position;
        private BonusList mBonuData;

        public void setClickType(int type, int position, BonusList bonuData) {
            clickType = type;
            this.position = position;
            mBonuData = bonuData;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case 0:
                    String shopId = mBonuData.getShopId();
                    // A shop id of "0" opens the main screen; any other value, null included, is
                    // passed to the store detail page.
                    if ("0".equals(shopId)) {
                        MainActivity.openMainActivity(mContext, 0, false);
                    } else {
                        StoreDetailActivity.openStoreDetailActivity(mContext, shopId, false);
                    }
                    break;
                case 1:
                    // Flips the stored flag, and a missing key counts as collapsed, so the first
                    // tap expands. notifyDataSetChanged then rebinds the rows so that getView
                    // applies the new line limit.
                    if (arrayMap.containsKey(position)) {
                        boolean isAlreadyOpen = arrayMap.get(position);
                        if (isAlreadyOpen) {
                            arrayMap.put(position, false);
                        } else {
                            arrayMap.put(position, true);
                        }
                    } else {
                        arrayMap.put(position, true);
                    }
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
