/*
 * Lets the user pick one discount for an order: a coupon from the usable list, the account's
 * voucher balance, or nothing, and lets them redeem a typed code. onCreate builds three header
 * sections inside one ListView, reads the current choice from the launch Intent, and then fetches
 * coupon data; the response refills the lists and setUIContent shows or hides each section.
 * Selection state lives in the fields bonusId, surplusMoney, selectCouponsePosition and
 * isChoiceVoucher. Every exit path goes through dealBack, which returns those four values to the
 * caller. A successful code exchange arrives in getCommonRequestData, which clears the choice and
 * fetches the lists again.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.UserVouchersData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择优惠券或代金券界面
 */

public class UseCouponsActivity extends BaseActivityPermisionActivity implements View.OnClickListener,GetCommonDataJsonListenner {
    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_promo_code;
    private Button btn_exchange;
    private TextView tv_use_couponse;

    private TextView tv_load_more;
    private TextView tv_couponse_money;
    private ListView listview_vouchers;
    private ListView4ScrollView listview_use_couponse,listview_false_use_couponse;
//    优惠券标题部分View
    private LinearLayout linear_use_couponse_title;
    //    代金券标题部分
    private RelativeLayout linear_vouchers_title;
    private RelativeLayout linear_false_use_title;
    private RelativeLayout relative_layout_voucher;

    private ImageView voucher_image_selected;
    private EmptyListViewAdapter emptyListViewAdapter;
    private CanUseCouponseListViewAdapter canUseCouponseListViewAdapter;

    private CanUseCouponseListViewAdapter falseUseCouponseListViewAdapter;

    /**
     * Id of the chosen coupon; set to an empty string when the voucher balance or no discount is
     * chosen.
     */
    private String bonusId;
//    折折金额
    private String surplusMoney;
    /**
     * Sent as rec_id in the coupon request so the server can judge which coupons fit this order.
     */
    private String recId;
    /**
     * Order amount, sent as money in the coupon request.
     */
    private String allMoney;
    /**
     * Row index of the chosen coupon in list_bonus_data, or -1 when no coupon is chosen; the
     * adapter compares it with each row position to draw the tick.
     */
    private int selectCouponsePosition = -1;
    private boolean isEShopGood =false;

    private int userId;
    private GetCommonRequest commonRequest;
    /**
     * Raw usable-coupon list from the last response; setUIContent copies it into list_bonus_data,
     * which is the list the adapter and the click handler index.
     */
    private ArrayList<UserVouchersData.BonusListBean> bonus_list =new ArrayList<UserVouchersData.BonusListBean>();


    private ArrayList<UserVouchersData.BonusListBean> list_bonus_data =new ArrayList<UserVouchersData.BonusListBean>();
    private ArrayList<UserVouchersData.FalseBonusListBean> list_false_bonus_data =new ArrayList<UserVouchersData.FalseBonusListBean>();
    private boolean isChoiceVoucher = false;

    /**
     * Voucher balance from the last response. A value of 0 or less hides the voucher section.
     */
    private double user_money;

    /**
     * The Context must be an Activity, because the cast below needs it to start this screen for a
     * result with request code 888; the caller matches that code to read the extras that dealBack
     * sets.
     */
    public static void openUseCouponsActivity(Context mContext,String bonusId,String surpluseMoney,String allMoney,boolean isEShopGood,String recId,int selectCouponsePosition,boolean isChoiceVoucher){
        Intent intent =new Intent(mContext,UseCouponsActivity.class);
        intent.putExtra("bonusId",bonusId);
        intent.putExtra("surpluseId",surpluseMoney);
        intent.putExtra("allMoney",allMoney);
        intent.putExtra("isEShopGood",isEShopGood);
        intent.putExtra("recId",recId);
        intent.putExtra("selectCouponsePosition",selectCouponsePosition);
        intent.putExtra("isChoiceVoucher",isChoiceVoucher);
        ((Activity)mContext).startActivityForResult(intent,888);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initInputData and setIsShowVoucherImgae, since both use the views
        // it creates. initInputData must run before initVoucherData, which sends allMoney and
        // recId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupons);
        userId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        initInputData();
        // Runs again here because initHeaderVouchersUI already called it while isChoiceVoucher
        // still held its default false; only now does the tick match the value passed in.
        setIsShowVoucherImgae();

        commonRequest =new GetCommonRequest(this,this);
        initVoucherData();
    }

    private void setIsShowVoucherImgae(){
        if (isChoiceVoucher){
            voucher_image_selected.setVisibility(View.VISIBLE);
        } else {
            voucher_image_selected.setVisibility(View.GONE);
        }
    }

    /**
     * Sends user id, amount, a page size of 200, is_flagship (1 for e-shop goods, else 0) and
     * rec_id as JSON. On success it replaces both cached lists and the balance, then redraws. On
     * error nothing changes, so the previous lists stay on screen.
     */
    private void initVoucherData(){
        CommonData commonData =new CommonData();
        commonData.setUser_id(userId+"");
        commonData.setMoney(allMoney);
        commonData.setPageSize(200);
        commonData.setIs_flagship(isEShopGood?1:0);
        commonData.setRec_id(recId);
        String info = new Gson().toJson(commonData);
        Log.e("请求数据", info);
        ApiClient.request_get_voucher_data(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                list_bonus_data.clear();
                UserVouchersData userVouchersData = GsonUtils.parseJSON(response, UserVouchersData.class);
                user_money = userVouchersData.getUser_money();
                bonus_list.clear();
                bonus_list.addAll(userVouchersData.getBonus_list());
                list_false_bonus_data.clear();
                list_false_bonus_data.addAll(userVouchersData.getFalse_bonus_list());

                setUIContent();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Each section is shown only when it has content. Example: with 3 usable coupons, no unusable
     * ones and user_money 12.5 on a normal order, the coupon and voucher sections appear with
     * "12.5", and the "not applicable" section stays hidden.
     */
    private void setUIContent(){
        list_bonus_data.clear();
        if (bonus_list.size() == 0){
            linear_use_couponse_title.setVisibility(View.GONE);
        } else {
            list_bonus_data.addAll(bonus_list);
            canUseCouponseListViewAdapter.setArrayListData(list_bonus_data);
            linear_use_couponse_title.setVisibility(View.VISIBLE);
            canUseCouponseListViewAdapter.notifyDataSetChanged();
        }
        // Written as !(user_money > 0), so a balance of 0 or a negative balance hides the voucher.
        // E-shop goods never show it.
        if (isEShopGood || !(user_money > 0)){
            linear_vouchers_title.setVisibility(View.GONE);
            relative_layout_voucher.setVisibility(View.GONE);
        } else {
            linear_vouchers_title.setVisibility(View.VISIBLE);
            relative_layout_voucher.setVisibility(View.VISIBLE);
            tv_couponse_money.setText(user_money + "");
        }
        if (list_false_bonus_data.size() ==0){
            linear_false_use_title.setVisibility(View.GONE);
        } else {
            falseUseCouponseListViewAdapter.setArrayListData(list_false_bonus_data);
            linear_false_use_title.setVisibility(View.VISIBLE);
            falseUseCouponseListViewAdapter.notifyDataSetChanged();
        }

    }



    /**
     * Reads the selection that the caller passed in. Note that the surplus amount arrives under
     * the key "surpluseId", while dealBack returns it under "surplusId".
     */
    private void initInputData(){
        bonusId =getIntent().getStringExtra("bonusId");
        surplusMoney =getIntent().getStringExtra("surpluseId");
        allMoney =getIntent().getStringExtra("allMoney");
        recId =getIntent().getStringExtra("recId");
        isEShopGood =getIntent().getBooleanExtra("isEShopGood",false);
        selectCouponsePosition =getIntent().getIntExtra("selectCouponsePosition",-1);
        isChoiceVoucher =getIntent().getBooleanExtra("isChoiceVoucher",false);
    }

    /**
     * Every visible section is a header view of listview_vouchers, whose own adapter is
     * emptyListViewAdapter. Headers appear in the order they are added: usable coupons, then
     * unusable ones, then the voucher.
     */
    private  void initUI(){
        image_back =(ImageView) findViewById(R.id.image_back);
        tv_title =(TextView) findViewById(R.id.tv_title);
        edit_promo_code =(EditText) findViewById(R.id.edit_promo_code);
        btn_exchange =(Button) findViewById(R.id.btn_exchange);
        tv_use_couponse =(TextView) findViewById(R.id.tv_use_couponse);
        listview_vouchers =(ListView) findViewById(R.id.listview_vouchers);
        emptyListViewAdapter =new EmptyListViewAdapter(this);
        initHeaderUseCouponseUI();
        initHeaderFalseUseCouponseUI();
        initHeaderVouchersUI();
        listview_vouchers.setAdapter(emptyListViewAdapter);
//        监听输入优惠券ID
        edit_promo_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content =SettingUtiles.getFilterContent(s.toString());
                // The exchange button is enabled only when the filtered code has 10 or more
                // characters. For example, 9 characters leave it disabled and a tenth enables it.
                if (content.length() >=10){
                    btn_exchange.setEnabled(true);
                }else {
                    btn_exchange.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Inflates the usable-coupon section. Row taps select a coupon through
     * CanUseListViewItemListenner. A "show more" footer is attached, but it starts hidden.
     */
    private void initHeaderUseCouponseUI(){
        View header_layout1 =getLayoutInflater().inflate(R.layout.header_layout_vouchers,null);
//        标题部分
        linear_use_couponse_title =(LinearLayout) header_layout1.findViewById(R.id.relative_item_title);
        TextView tv_couponse_type_name =(TextView) header_layout1.findViewById(R.id.tv_couponse_type_name);
        tv_couponse_type_name.setText("优惠券");
//        列表部分
        listview_use_couponse =(ListView4ScrollView) header_layout1.findViewById(R.id.listview_couponse);
        canUseCouponseListViewAdapter =new CanUseCouponseListViewAdapter<>(this,R.layout.item_listview_couponse);
        listview_use_couponse.setAdapter(canUseCouponseListViewAdapter);
        CanUseListViewItemListenner canUseListViewItemListenner =new CanUseListViewItemListenner();
        listview_use_couponse.setOnItemClickListener(canUseListViewItemListenner);
//        展示更多部分
        View footView =getLayoutInflater().inflate(R.layout.layout_load_more,null);
        tv_load_more =(TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setText("点击展开更多");
        tv_load_more.setVisibility(View.GONE);
        tv_load_more.setOnClickListener(this);
        listview_use_couponse.addFooterView(footView);
        listview_vouchers.addHeaderView(header_layout1);
    }

    /**
     * Inflates the voucher-balance section from the same layout as the coupon sections, but hides
     * that layout's inner list. Tapping frame_layout_voucher chooses the balance in onClick.
     */
    private void initHeaderVouchersUI(){
        View header_layout2 =getLayoutInflater().inflate(R.layout.header_layout_vouchers,null);
        voucher_image_selected =(ImageView) header_layout2.findViewById(R.id.image_selected);
        //        代金券标题部分
        linear_vouchers_title =(RelativeLayout) header_layout2.findViewById(R.id.relative_part_title);
        TextView tv_type_name =(TextView) header_layout2.findViewById(R.id.tv_couponse_type_name);
        tv_type_name.setText("代金券");
        header_layout2.findViewById(R.id.listview_couponse).setVisibility(View.GONE);

//        代金券
        relative_layout_voucher =(RelativeLayout) header_layout2.findViewById(R.id.frame_layout_voucher);
        relative_layout_voucher.setOnClickListener(this);
//        可用代金券
        tv_couponse_money =(TextView)header_layout2.findViewById(R.id.tv_couponse_money);
        setIsShowVoucherImgae();
        listview_vouchers.addHeaderView(header_layout2);
    }

    /**
     * Inflates the section for coupons that do not apply to this order. It uses the same adapter
     * class, so its rows render in gray, and tapping a row clears the choice.
     */
    private void initHeaderFalseUseCouponseUI(){
        View header_layout3 =getLayoutInflater().inflate(R.layout.header_layout_vouchers,null);
        //        标题部分
        linear_false_use_title =(RelativeLayout) header_layout3.findViewById(R.id.relative_part_title);
        TextView tv_couponse_type_name =(TextView) header_layout3.findViewById(R.id.tv_couponse_type_name);
        tv_couponse_type_name.setText("以下此订单不适用");

        listview_false_use_couponse =(ListView4ScrollView) header_layout3.findViewById(R.id.listview_couponse);

        falseUseCouponseListViewAdapter =new CanUseCouponseListViewAdapter<>(this,R.layout.item_listview_couponse);
        listview_false_use_couponse.setAdapter(falseUseCouponseListViewAdapter);
        DisAbleUseListViewClickListennet disAbleUseListViewClickListennet =new DisAbleUseListViewClickListennet();
        listview_false_use_couponse.setOnItemClickListener(disAbleUseListViewClickListennet);

        listview_vouchers.addHeaderView(header_layout3);
    }

    private void setUI(){
        tv_title.setText("使用抵用券");
        image_back.setOnClickListener(this);
        btn_exchange.setOnClickListener(this);
        tv_use_couponse.setOnClickListener(this);
    }

    /**
     * Picks the row colors from the gettype value: "1" gives red, and "2" through "5" give yellow.
     * Any other value leaves the backgrounds as they are.
     */
    private void setDifferentType(RelativeLayout relative_top_bg,RelativeLayout relative_bottom,String couponseType){
        if ("1".equals(couponseType)){
            relative_top_bg.setBackgroundResource(R.mipmap.bg_red);
            relative_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_D96769));
        } else if ("2".equals(couponseType)) {
            relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
            relative_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_BF985F));
        } else if ("3".equals(couponseType)){
            relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
            relative_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_BF985F));
        } else if ("4".equals(couponseType)){
            relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
            relative_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_BF985F));
        } else if ("5".equals(couponseType)){
            relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
            relative_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_BF985F));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result =false;
        // The back key returns the current selection through dealBack instead of finishing the
        // screen with no result.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            dealBack();
            result =true;
        } else {
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                dealBack();
                break;
            case R.id.btn_exchange:
                // The code is filtered the same way as in the TextWatcher. The empty check matters
                // because the button can still be tapped after the text is cleared, if the enabled
                // state from the layout allows it.
                String bonudId =SettingUtiles.getFilterContent(edit_promo_code.getText().toString());
                if (TextUtils.isEmpty(bonudId)){
                    ToastUtiles.makeToast(this, Gravity.CENTER,"请输入优惠券码",Toast.LENGTH_SHORT);
                    return;
                }
                // The result comes back asynchronously in getCommonRequestData.
                commonRequest.exchangeCouponse(bonudId);
                break;
            case R.id.tv_use_couponse:
                noUse();
                break;
            case R.id.frame_layout_voucher:
                // Choosing the voucher balance clears any coupon and returns the balance as text
                // as the surplus amount. For example, a user_money of 12.5 is returned as "12.5".
                selectCouponsePosition =-1;
                isChoiceVoucher = true;
                bonusId ="";
                surplusMoney =user_money +"";
                setIsShowVoucherImgae();
                canUseCouponseListViewAdapter.notifyDataSetChanged();
                dealBack();
                break;
        }
    }

    /**
     * Clears every selection field and redraws the tick marks, but does not close the screen. The
     * cleared values reach the caller only on a later dealBack.
     */
    private void noUse(){
        bonusId = "";
        surplusMoney = "";
        selectCouponsePosition = -1;
        isChoiceVoucher = false;
        setIsShowVoucherImgae();
        canUseCouponseListViewAdapter.notifyDataSetChanged();
    }


    class CanUseListViewItemListenner implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The usable-coupon list has no headers, so the position indexes list_bonus_data
            // directly.
            selectCouponsePosition =position;
            isChoiceVoucher = false;
            bonusId =list_bonus_data.get(position).getBonus_id();
            surplusMoney ="";
            setIsShowVoucherImgae();
            canUseCouponseListViewAdapter.notifyDataSetChanged();
            dealBack();
        }
    }

    class DisAbleUseListViewClickListennet implements AdapterView.OnItemClickListener{

        /**
         * Tapping an inapplicable coupon is treated as choosing no discount, and the screen closes
         * at once.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            noUse();
            dealBack();
        }
    }
    private void dealBack(){
        Intent intent =new Intent();
        intent.putExtra("bonusId",bonusId);
        intent.putExtra("surplusId",surplusMoney);
        intent.putExtra("selectPosition",selectCouponsePosition);
        intent.putExtra("isChoiceVoucher",isChoiceVoucher);
        // The result code 0 equals Activity.RESULT_CANCELED, so the caller has to read these
        // extras whatever the code is.
        setResult(0,intent);
        finish();
    }

    @Override
    public void getCommonRequestData(String response,int type) {
        CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
        boolean result =commonData.getResult();
        String message =commonData.getMessage();
        ToastUtiles.makeToast(this, Gravity.CENTER,message,Toast.LENGTH_SHORT);
        if (result){
            noUse();
            initVoucherData();
        }
    }

    /**
     * Renders both BonusListBean and FalseBonusListBean rows. Each adapter instance keeps its own
     * arrayMap keyed by position, so an entry applies only to that row index in its own list.
     */
    class CanUseCouponseListViewAdapter<T> extends CommonAdapter<T> {
        /**
         * Maps a row position to whether its remark is expanded. A missing key means collapsed, so
         * every row starts as one line.
         */
        private HashMap<Integer, Boolean> arrayMap = new HashMap<Integer, Boolean>();

        public CanUseCouponseListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, T object, final int position) {
            ImageView view =(ImageView) holder.getView(R.id.image_down);
            ImageView image_selected =(ImageView) holder.getView(R.id.image_selected);
            TextView tv_couponse_money =(TextView) holder.getView(R.id.tv_couponse_money);
            TextView tv_type =(TextView) holder.getView(R.id.tv_type);
            TextView tv_time =(TextView) holder.getView(R.id.tv_time);
            final TextView tv_message =(TextView) holder.getView(R.id.tv_message);
            RelativeLayout relative_top_bg =(RelativeLayout) holder.getView(R.id.relative_top_bg);
            final RelativeLayout relative_bottom =(RelativeLayout) holder.getView(R.id.relative_more);

            if (object instanceof UserVouchersData.BonusListBean){
                UserVouchersData.BonusListBean bonusData =(UserVouchersData.BonusListBean) object;

                // Only usable-coupon rows can show the tick; inapplicable rows always hide it.
                if (selectCouponsePosition ==position){
                    image_selected.setVisibility(View.VISIBLE);
                } else {
                    image_selected.setVisibility(View.GONE);
                }
                tv_message.setText(bonusData.getRemark());
                tv_couponse_money.setText(bonusData.getType_money() +"");
                tv_type.setText(bonusData.getType_name());
                tv_time.setText(SettingUtiles.getTime(bonusData.getUse_start_date(),"yyyy.MM.dd") +"-"+ SettingUtiles.getTime(bonusData.getUse_end_date(),"yyyy.MM.dd"));
                setDifferentType(relative_top_bg,relative_bottom,bonusData.getGettype());

            } else if (object instanceof UserVouchersData.FalseBonusListBean){
                relative_top_bg.setBackgroundResource(R.mipmap.bg_gray);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_A9ACB4));
                UserVouchersData.FalseBonusListBean falseBonusListBean =(UserVouchersData.FalseBonusListBean) object;
                image_selected.setVisibility(View.GONE);
                tv_message.setText(falseBonusListBean.getRemark());
                tv_type.setText(falseBonusListBean.getType_name());
                tv_couponse_money.setText(falseBonusListBean.getType_money() +"");
                tv_time.setText(SettingUtiles.getTime(falseBonusListBean.getUse_start_date(),"yyyy.MM.dd") +"-"+ SettingUtiles.getTime(falseBonusListBean.getUse_end_date(),"yyyy.MM.dd"));
            }

            if (arrayMap.containsKey(position)){
                if (arrayMap.get(position)){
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

            // Toggles the expanded state for this row. The first tap stores true, a second tap
            // stores false, and so on. notifyDataSetChanged then rebinds the rows so the block
            // above applies the new line limit.
            relative_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrayMap.containsKey(position)){
                        boolean isAlreadyOpen =arrayMap.get(position);
                        if (isAlreadyOpen){
                            arrayMap.put(position,false);
                        } else {
                            arrayMap.put(position,true);
                        }
                    } else {
                        arrayMap.put(position,true);
                    }
                    notifyDataSetChanged();

                }
            });
        }
    }
}
