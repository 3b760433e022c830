/*
 * Full-screen popup that lists a product's promotions and lets the user claim one. initPopupWindow
 * builds the window and the RecyclerView adapter over list_promote. setData then refills that same
 * list and refreshes the adapter, so initPopupWindow must be called first. Each row's claim button
 * carries its position as a tag. Clicks come back to onClick here, which looks the row up in
 * list_promote and sends a claim request whose server message is shown as a toast. The close icon
 * and the top area both dismiss the window.
 */
package com.branobex.gxw520.popup_window;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.good_detail.PromoteActivity;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动
 */
public class PopuoWindowGoodDetailPromotion implements View.OnClickListener {
    /**
     * Shared with the adapter. setData edits it in place rather than reassigning it, so the
     * adapter keeps reading the same object.
     */
    private ArrayList<PromoteActivity> list_promote = new ArrayList<>();
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ImageView image_close_promotion;
    private RecyclerView recycler_view;
    /**
     * Reassigned on every row bind, so it only refers to the most recently bound row's button.
     * onClick uses the clicked view instead.
     */
    private TextView btn_pick_up;//领取

    private RelativeLayout relative_top;

    public PopuoWindowGoodDetailPromotion(Context mContext) {
        this.mContext = mContext;
    }

    public PopupWindow initPopupWindow() {
        View layout_popup = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_promotion, null);
        image_close_promotion = (ImageView) layout_popup.findViewById(R.id.image_close_promotion);
        recycler_view = (RecyclerView) layout_popup.findViewById(R.id.recycler_view);
        relative_top = (RelativeLayout) layout_popup.findViewById(R.id.relative_top);


        image_close_promotion.setOnClickListener(this);
        relative_top.setOnClickListener(this);

        // Created non-focusable and then made focusable below, together with outside-touch
        // dismissal on a blank background.
        mPopupWindow = new PopupWindow(layout_popup, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The adapter exists only after this line. Calling setData earlier would hit a null
        // recyclerViewAdapter.
        recyclerViewAdapter = new RecyclerViewAdapter(mContext, R.layout.item_recyclerview_promotion, list_promote);
        recycler_view.setAdapter(recyclerViewAdapter);
        return mPopupWindow;
    }

    private RecyclerViewAdapter recyclerViewAdapter;

    /**
     * Binds one PromoteActivity to item_recyclerview_promotion: type label, name and a claim
     * button.
     */
    class RecyclerViewAdapter extends CommonAdapter<PromoteActivity> {

        public RecyclerViewAdapter(Context context, int layoutId, List<PromoteActivity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final PromoteActivity promoteActivity, int position) {
            TextView tv_promotion_type = (TextView) holder.getView(R.id.tv_promotion_type);//显示满减、折扣、限时抢等
            TextView tv_promotion_content = (TextView) holder.getView(R.id.tv_promotion_content);
            //点击领取按钮
            btn_pick_up = (TextView) holder.getView(R.id.btn_pick_up);
            // The tag is the adapter position at bind time. onClick uses it as the index into
            // list_promote.
            btn_pick_up.setTag(position);
            // The outer class is the listener, so claim clicks go through the same switch as the
            // close controls.
            btn_pick_up.setOnClickListener(PopuoWindowGoodDetailPromotion.this);

            // The raw act type is shown first. setCuxiaoType then replaces it only for the codes
            // it knows. For example "1" shows the label 满减, while "5" stays as "5".
            tv_promotion_type.setText(promoteActivity.getActType());//满减、折扣
            tv_promotion_content.setText(promoteActivity.getActName());
            setCuxiaoType(tv_promotion_type, promoteActivity.getActType());
        }
    }

    /**
     * 设置显示促销活动的标题
     *
     * @param tv_type
     * @param actType
     */
    private void setCuxiaoType(TextView tv_type, String actType) {
        // Calling equals on the constant keeps a null actType safe. A null type matches no branch
        // and leaves the text set earlier.
        if ("0".equals(actType)) {
            tv_type.setText("满赠");
        } else if ("1".equals(actType)) {
            tv_type.setText("满减");
        } else if ("2".equals(actType)) {
            tv_type.setText("折扣");
        } else if ("9".equals(actType)) {
            tv_type.setText("限制");
        }
    }

    /**
     * 设置数据
     *
     * @param list_data
     */
    public void setData(ArrayList<PromoteActivity> list_data) {
        // Clears and refills instead of replacing the list, then notifies the adapter to redraw. A
        // null list_data would throw inside addAll.
        list_promote.clear();
        list_promote.addAll(list_data);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 点击领取
     *
     * @param typeId
     */
    private void getCoupons(String typeId, final int type) {
        // Builds the request body from the type id and the stored user id, serializes it to JSON
        // with Gson, and sends it through ApiClient.
        CommonData commonData = new CommonData();
        commonData.setType_id(typeId);
        // The user id is turned into a String by concatenating it with an empty string.
        commonData.setUser_id(SettingUtiles.getUserId(mContext) + "");

        String info = new Gson().toJson(commonData);
        ApiClient.request_get_coupons(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The toast shows whatever message the server returns, whether the claim succeeded
                // or not.
                CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                resultData.getResult();
                String msgInfo = resultData.getMessage();

                ToastUtiles.makeToast(mContext, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, from the network or the server, shows the same fixed failure
                // text.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "领取失败，请检查网络", Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_up://点击领取
                // The tag must be the Integer set during binding. If the list shrank after
                // binding, get can throw IndexOutOfBoundsException.
                int position = (Integer) v.getTag();
                PromoteActivity promoteActivity = list_promote.get(position);

                // The promotion's act id is sent as the coupon type id.
                getCoupons(promoteActivity.getActId(), 0);

                break;
            // Falls through, so the close icon and the top area both only dismiss the window.
            case R.id.image_close_promotion://点击关闭按钮运行
            case R.id.relative_top:
                mPopupWindow.dismiss();
                break;
        }
    }
}
