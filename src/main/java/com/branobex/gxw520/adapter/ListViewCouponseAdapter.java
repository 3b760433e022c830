/*
 * Binds coupon rows in a ListView and lets the user claim or use a coupon. Each row shows the
 * image, the name, the shop name when there is one, the usage date range and a progress bar of how
 * much of the stock has been claimed. The row then shows either a claim button or a use label,
 * depending on whether the user holds the coupon. The constructor puts its own item-click listener
 * on the given ListView. A successful claim request sets the item's holding flag and refreshes the
 * list, so the row is bound again with the use label.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.mycoupons.AllBonusList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CustomProgressWithTextView;

/**
 * 我的优惠券  ListViewAdapter
 */
public class ListViewCouponseAdapter extends CommonAdapter<AllBonusList> {
    /**
     * Kept for resources, image loading, toasts, login state and opening screens, both when
     * binding and when handling clicks.
     */
    private Context mContext;
    /**
     * Needed after construction only to read the header count, so click positions can be turned
     * into data indexes.
     */
    private ListView mListView;

    public ListViewCouponseAdapter(Context mContext, int layoutid, ListView mListView) {
        super(mContext, layoutid);
        this.mContext = mContext;
        this.mListView = mListView;
        // Replaces any item-click listener already set on this ListView, so the adapter must be
        // built with the same ListView it is attached to.
        ListViewClickItemListenner listViewClickItemListenner = new ListViewClickItemListenner();
        mListView.setOnItemClickListener(listViewClickItemListenner);
    }

    @Override
    public void getView(ViewHolder holder, AllBonusList allBonusList, int position) {
        ImageView image_bonus = holder.getView(R.id.image_bonus);
        TextView tv_bonus_name = holder.getView(R.id.tv_bonus_name);
        TextView tv_bonus_describe = holder.getView(R.id.tv_bonus_describe);
        TextView tv_bonus_time = holder.getView(R.id.tv_bonus_time);
        CustomProgressWithTextView custom_progress = holder.getView(R.id.custom_progress);
        TextView tv_get_finish = holder.getView(R.id.tv_get_finish);
        TextView tv_use = holder.getView(R.id.tv_use);

        // Every row sets all its views, because ListView recycles row views and stale values would
        // otherwise show through.
        ImageLoaderManager.getInstance(mContext).displayImage(image_bonus, allBonusList.getBonusPic());
        //代金券的名称
        tv_bonus_name.setText(allBonusList.getTypeName());
        //代金券的说明
        if (TextUtils.isEmpty(allBonusList.getShop_name())) {
            // GONE rather than INVISIBLE, so an empty or null shop name takes no space; the other
            // branch must set VISIBLE again, because a recycled row may have been hidden.
            tv_bonus_describe.setVisibility(View.GONE);
        } else {
            tv_bonus_describe.setVisibility(View.VISIBLE);
            tv_bonus_describe.setText(allBonusList.getShop_name());
        }
        //使用时间
        tv_bonus_time.setText(SettingUtiles.getTime(allBonusList.getUseStartDate(), "yyyy.MM.dd") + "-" + SettingUtiles.getTime(allBonusList.getUseEndDate(), "yyyy.MM.dd"));
//        进度条的使用
        int isUser = allBonusList.getIsUser();
        //全部的数量
        int allGoodNumBer = allBonusList.getSum();
        //用户获得数量
        int hasGet = allBonusList.getUserYong();
        //计算百分比
        int percent = (int) ((double) hasGet / allGoodNumBer * 100);

        // The stock total is the bar's maximum and the claimed count is its progress. For example,
        // 3 claimed out of 8 gives a percent of (int) 37.5 = 37.
        custom_progress.setMaxCount(allGoodNumBer);
        custom_progress.setProgressBackGroundColor(mContext.getResources().getColor(R.color.white));
        custom_progress.setProgressBorderColor(mContext.getResources().getColor(R.color.text_color_F5921D));
        custom_progress.setProgressColor(mContext.getResources().getColor(R.color.text_color_66F5921D));
        custom_progress.setIsShowText(true);
        custom_progress.setTextIsCenter(true);
        custom_progress.setCenterTextColor(mContext.getResources().getColor(R.color.text_color_F48F18));
        custom_progress.setCenterTextSize(ScreenUtils.convertDpToPixel(mContext, 10));
        // With a total of zero, the bar is drawn as 1 of 1 with a full label. The percent computed
        // above is not used here, so the bar never gets a zero maximum.
        if (allGoodNumBer == 0) {
            custom_progress.setMaxCount(1);
            custom_progress.setShowTextMessage("已抢100%");
            custom_progress.setCurrentCount(1);
        } else {
            // The label uses the truncated percent, so 199 of 200 shows 99, not 100.
            custom_progress.setShowTextMessage("已抢" + percent + "%");
            custom_progress.setCurrentCount(hasGet);
        }
        //        持有状态  0未持有  1 用户是持有者
        if (isUser == 0) {
            // Not held: the claim button is shown. Selected=false (claimed count at or above the
            // total, including a total of 0) marks it as sold out; selected=true marks it as
            // claimable.
            tv_get_finish.setVisibility(View.VISIBLE);
            tv_use.setVisibility(View.GONE);
            //判断是否还可以领取
            if (hasGet >= allGoodNumBer) {
                tv_get_finish.setSelected(false);
                tv_get_finish.setText("已抢光");
            } else {
                tv_get_finish.setSelected(true);
                tv_get_finish.setText("立即领取");
            }
        } else {
            // Held: only the use label is visible, whatever the counts.
            tv_get_finish.setVisibility(View.GONE);
            tv_use.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ListView ItemClick事件
     */
    class ListViewClickItemListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView click positions include header rows. For example, with one header, position
            // 3 maps to data index 2.
            int realPosition = position - mListView.getHeaderViewsCount();
            // Clicks on headers give a negative index and clicks on footers give an index at or
            // past getCount(); both are ignored.
            if (realPosition >= 0 && realPosition < getCount()) {
                AllBonusList allBonusList = getItem(realPosition);
                int isUser = allBonusList.getIsUser();
                //全部的数量
                int allGoodNumBer = allBonusList.getSum();
                //用户获得数量
                int hasGet = allBonusList.getUserYong();
                // Uses the same sold-out test as getView, so the action matches what the button
                // shows: sold out opens the main screen, and a claimable coupon needs a login
                // before the claim request is sent.
                if (isUser == 0) {
                    //判断是否还可以领取
                    if (hasGet >= allGoodNumBer) {
                        //跳转到首页
                        MainActivity.openMainActivity(mContext, 0, false);
                    } else {
                        //如果没有登录就需要登录
                        if (!SettingUtiles.getIsAlreadyLogin(mContext)) {
                            LoginInterfaceActivity.openLoginActivity(mContext, null);
                        } else {
                            // The current item is passed along so that the response can update
                            // that same object.
                            String typeId = allBonusList.getTypeId();
                            getCoupons(typeId, allBonusList);
                        }
                    }
                } else {
                    String shopId = allBonusList.getShopId();
                    // A shop id of "0" opens the main screen. Any other id, including null, opens
                    // that store's detail page.
                    if ("0".equals(shopId)) {
                        //跳转到首页
                        MainActivity.openMainActivity(mContext, 0, false);
                    } else {
                        //跳转到Store
                        StoreDetailActivity.openStoreDetailActivity(mContext, shopId, false);
                    }

                }
            }
        }
    }

    /**
     * 领取优惠券
     */
    private void getCoupons(String typeId, final AllBonusList allBonusList) {
        // Builds a JSON body from the stored user id, converted to a string, and the coupon type
        // id, then sends it as the claim request.
        int userId = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUser_id(userId + "");
        commonData.setType_id(typeId);

        String info = new Gson().toJson(commonData);
        ApiClient.request_get_coupons(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves the item's state unchanged.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "领取失败，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                // The server's result flag decides whether the local item changes.
                CommonData commonResult = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonResult.getResult();
                String message = commonResult.getMessage();
                if (result) {
                    // Only the holding flag changes; the claimed and total counts stay as loaded,
                    // so the progress bar keeps its old value after the refresh.
                    allBonusList.setIsUser(1);
                    //当Item状态改变的时候需要刷新数据
                    notifyDataSetChanged();
                }
                // The server message is shown whether or not the grab succeeded.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            }
        });
    }

}
