/*
 * Shows an order confirmation screen for a set of cart records and submits the order. Data arrives
 * through GetCommonRequest, which calls getCommonRequestData with category 1 (order data), 2
 * (order commit) or 3 (cart deletion). Any change to balance use, shipping insurance or coupon
 * choice re-runs getAllMoney, which asks ApiClient for the payable amount and updates orderAmount
 * and useMoney. Address, invoice and coupon screens report back through onActivityResult under
 * request codes 10, 110 and 888. Each reload of order data resets the coupon and voucher state, so
 * a saved selection does not carry across reloads.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.dialog.DialogForMakeSureOrder;
import com.branobex.gxw520.dialog.InPutPayPasswordDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.MakeSureOrderData;
import com.branobex.gxw520.model.MakeSureOrderReturn;
import com.branobex.gxw520.model.NoNumberGoodData;
import com.branobex.gxw520.model.OrderRequestModel;
import com.branobex.gxw520.model.ResultMoneyData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *订单确认页面
 */

public class MakeSureOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener,GetCommonDataJsonListenner {

    private ListView4ScrollView listview_good;
    private CheckBox check_box;
    private Button btn_commit_order,btn_creat_adress;
    private RelativeLayout relative_coupons,relative_user_money,
            relative_invoice,relative_have_adress,relative_bo_adress,relative_service;
    private TextView tv_coupons,tv_invoice,tv_all_money,tv_gather_together;
    private TextView tv_gxw_balance,tv_coupons_num;
    private TextView tv_goods_together_money,tv_freight_money;
    private ImageView image_back,image_right;
    private TextView tv_title,tv_service_type_name;
    private TextView tv_name,tv_phone,tv_adress,tv_nomal,tv_service_name;
    /**
     * Sent with every order data request and with the order itself; still null on the first
     * request, then set by setIsHaveAdress or by the address result.
     */
    private String adressId;
    private int userId;
    /**
     * goodsRecid identifies the cart records being ordered; removeGood can replace it with the
     * in-stock cart_id, and an empty value after deletion closes the screen.
     */
    private String goodsRecid,goods_amount;
    /**
     * invoiceId is checked for emptiness to choose between the "不开发票" label and the title/type
     * label.
     */
    private String invoTitle,invo_type,invoiceId;
    private String bonusId;//优惠券ID
    private MakeSureOrderData makeSureOrderData;
    private ShopListViewAdapter shopListViewAdapter;
    /**
     * Backing list shared with shopListViewAdapter; it is cleared and refilled in place on each
     * load so the adapter keeps the same reference.
     */
    private ArrayList<MakeSureOrderData.ShopBean> list_shop = new ArrayList<>();
    /**
     * Invoice content options from the server, handed to the invoice screen.
     */
    private ArrayList<String> list_invContentList = new ArrayList<>();
    private int selectInvoPosition=0;//发票Item点击位置
    /**
     * isHaveAdress gates order submission in onClick.
     */
    private boolean isCommon=true,isHaveAdress;//默认不是单位
    /**
     * Out-of-stock goods shown by the stock dialog; cleared before each dialog, so it holds the
     * single good reported by the failed commit.
     */
    private ArrayList<NoNumberGoodData> list_no_number = new ArrayList<>();
    /**
     * Payable total: first from order data, then from each successful getAllMoney response.
     */
    private String orderAmount;//应付总金额
    /**
     * isUseShippingFree is the shipping insurance toggle (default on), sent as isShipInsure and
     * is_ship_insure; isEShopGood is set by isCanCommitOrder and passed to the coupon screen.
     */
    private boolean isUseShippingFree=true,isEShopGood;
    private GetCommonRequest commonRequest;
    private boolean isFromEshopEShop;
    private boolean isUseBalance=false;//是否使用余额
    /**
     * useMoney is the balance amount the server says will be applied; a value above 0 forces the
     * pay password dialog. surplusMoney is the voucher amount picked on the coupon screen.
     */
    private double useMoney=0,surplusMoney=0;
    /**
     * Coupon row selected on the coupon screen; -1 means none, and each order data load resets it
     * to -1.
     */
    private int selectCouponsePosition=-1;
    private PopupWindow mPopupWindow;
    private boolean isChoiceVoucher=false;

    /**
     * The context must be an Activity, since the cast is needed for startActivityForResult with
     * request code 0.
     */
    public static void openMakeSureOrderActivity(Context mContext,String goodRecid,boolean isFromEShop){
        Intent intent = new Intent(mContext, MakeSureOrderActivity.class);
        intent.putExtra("good_recid",goodRecid);
        intent.putExtra("isFromEshop",isFromEShop);
        ((Activity) mContext).startActivityForResult(intent,0);
    }

    /**
     * Same as the shorter overload, but also passes a preselected invoice that initAdressPartUI
     * and orderRequest read.
     */
    public static void openMakeSureOrderActivity(Context mContext,String goodRecid,boolean isFromEShop,
                                                 String invoTitle,String invo_type,String invoiceId){
        Intent intent = new Intent(mContext, MakeSureOrderActivity.class);
        intent.putExtra("good_recid",goodRecid);
        intent.putExtra("isFromEshop",isFromEShop);
        intent.putExtra("invoTitle",invoTitle);
        intent.putExtra("invo_type",invo_type);
        intent.putExtra("invoiceId",invoiceId);
        ((Activity) mContext).startActivityForResult(intent,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_order);

        // This activity is both the context and the listener, so server replies come back through
        // getCommonRequestData.
        commonRequest = new GetCommonRequest(this,this);
        userId = SettingUtiles.getUserId(this);
        // Extras are read before initUI because initAdressPartUI uses invoiceId, invoTitle and
        // invo_type to set the invoice label.
        goodsRecid = getIntent().getStringExtra("good_recid");
        isFromEshopEShop = getIntent().getBooleanExtra("isFromEshop",false);
        invoTitle = getIntent().getStringExtra("invoTitle");
        invo_type = getIntent().getStringExtra("invo_type");
        invoiceId =getIntent().getStringExtra("invoiceId");
        // initPopupWindow must run before the first data load, because delInitMakeSureOrderResult
        // writes tv_service_name, which lives in the popup layout.
        initPopupWindow();
        initUI();
        setUI();
        commonRequest.requestMakeSureOrderData(userId,goodsRecid,adressId);
    }

    private void initUI() {
        image_back= (ImageView) findViewById(R.id.image_back);
        tv_title= (TextView) findViewById(R.id.tv_title);
        listview_good= (ListView4ScrollView) findViewById(R.id.listview_good);
        relative_coupons= (RelativeLayout) findViewById(R.id.relative_coupons);
        tv_coupons= (TextView) findViewById(R.id.tv_coupons);
        tv_coupons_num= (TextView) findViewById(R.id.tv_coupons_num);
        relative_user_money= (RelativeLayout) findViewById(R.id.relative_user_money);
        check_box= (CheckBox) findViewById(R.id.check_box);
        tv_gxw_balance= (TextView) findViewById(R.id.tv_gxw_balance);//共享网余额
        tv_goods_together_money= (TextView) findViewById(R.id.tv_goods_together_money);
        tv_freight_money= (TextView) findViewById(R.id.tv_freight_money);
        relative_service= (RelativeLayout) findViewById(R.id.relative_service);
        tv_service_type_name= (TextView) findViewById(R.id.tv_service_type_name);
        relative_invoice= (RelativeLayout) findViewById(R.id.relative_invoice);
        tv_invoice= (TextView) findViewById(R.id.tv_invoice);
        tv_all_money= (TextView) findViewById(R.id.tv_all_money);
        btn_commit_order= (Button) findViewById(R.id.btn_commit_order);
        tv_gather_together= (TextView) findViewById(R.id.tv_content_message);
        initAdressPartUI();
        // Every toggle syncs isUseBalance and asks the server for a new total; clicking
        // relative_user_money also arrives here through setChecked.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_gxw_balance.setEnabled(isChecked);
                isUseBalance=isChecked;
                getAllMoney();
            }
        });
    }

    private void initAdressPartUI() {
        relative_have_adress= (RelativeLayout) findViewById(R.id.relative_have_adress);

        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        tv_adress= (TextView) findViewById(R.id.tv_adress);
        tv_nomal= (TextView) findViewById(R.id.tv_nomal);
        tv_nomal.setVisibility(View.VISIBLE);
        image_right= (ImageView) findViewById(R.id.image_right);
        image_right.setVisibility(View.VISIBLE);

        relative_bo_adress= (RelativeLayout) findViewById(R.id.relative_bo_adress);
        btn_creat_adress= (Button) findViewById(R.id.btn_creat_adress);
        // tv_invoice was already found in initUI before this method was called, so it can be set
        // here.
        if (TextUtils.isEmpty(invoiceId)){
            tv_invoice.setText("不开发票");
        }else{
            tv_invoice.setText(invoTitle+invo_type);
        }
    }

    private void setUI() {
        tv_title.setText("确认订单");
        image_back.setOnClickListener(this);
        relative_invoice.setOnClickListener(this);
        btn_commit_order.setOnClickListener(this);
        btn_creat_adress.setOnClickListener(this);
        relative_have_adress.setOnClickListener(this);
        relative_service.setOnClickListener(this);
        relative_coupons.setOnClickListener(this);
        relative_user_money.setOnClickListener(this);
        shopListViewAdapter = new ShopListViewAdapter(this,R.layout.item_listview_order_detail_layout);
        shopListViewAdapter.setArrayListData(list_shop);
        listview_good.setAdapter(shopListViewAdapter);

    }
    /**
     * Returns false once any good has number "0", and while scanning sets isEShopGood if a shop id
     * is "99". The scan stops at the first such good. Example: shops [A with id "99" and goods
     * "2","1"; B with goods "0"] gives isEShopGood true and a result of false.
     */
    private boolean isCanCommitOrder(){
        isEShopGood=false;
        for(int i=0;i<list_shop.size();i++){
            String shopId = list_shop.get(i).getShop_id();
            if("99".equals(shopId)){
                isEShopGood=true;
            }
            List<MakeSureOrderData.ShopBean.GoodsListBean> goodsList = list_shop.get(i).getGoods_list();
            int goodSize = list_shop.get(i).getGoods_list().size();
            for(int j=0;j<goodSize;j++){
                String goodsNumber = goodsList.get(j).getNumber();
                if("0".equals(goodsNumber)){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Builds the order from the current screen state; payPsw is "" when no balance is used.
     */
    private void orderRequest(String payPsw){
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        //下单请求参数类，初始化参数信息
        orderRequestModel.setInvoice_id(invoiceId);
        // Numbers are sent as text, so a useMoney or surplusMoney of 0 is sent as "0.0" and 12.5
        // as "12.5".
        orderRequestModel.setUserid(userId+"");
        orderRequestModel.setRec_id(goodsRecid);
        orderRequestModel.setAddr_id(adressId);
        orderRequestModel.setShipping(makeSureOrderData.getShipping_fee());
        orderRequestModel.setWebtype("android");
        orderRequestModel.setInv_payee(invoTitle);
        orderRequestModel.setInv_content(invo_type);
        orderRequestModel.setPaypw(payPsw);
        orderRequestModel.setSurplus(surplusMoney+"");
        orderRequestModel.setBonus_id(bonusId);
        orderRequestModel.setBalance(useMoney+"");
        // is_flagship and is_ship_insure are set only when their flags are on; otherwise they are
        // left unset.
        if(isFromEshopEShop){
            orderRequestModel.setIs_flagship("1");
        }
        //判断保险状态
        if(isUseShippingFree){
            orderRequestModel.setIs_ship_insure("1");
        }
        // Disabled to block repeat submits. Only the "下单失败101" branch of delCommitOrderResult
        // enables it again; the other outcomes leave this screen or finish it.
        btn_commit_order.setEnabled(false);
        //提交订单
        commonRequest.requestCommitOrder(orderRequestModel);
    }

    @Override
    public void getCommonRequestData(String jsonString,int category) {
        switch (category){
            case 1://初始化确认订单页面
                delInitMakeSureOrderResult(jsonString);
                break;
            case 2://提交订单
                delCommitOrderResult(jsonString);
                break;
            case 3://删除购物车商品
                delDeleteCartResult(jsonString);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the reply to removeGood's deletion. On success, an empty goodsRecid means no
     * in-stock cart records are left, so the screen closes; otherwise the order data is reloaded
     * with the reduced ids. The server message is shown as a toast in every path.
     */
    private void delDeleteCartResult(String jsonString) {
        CommonData commonData = GsonUtils.parseJSON(jsonString, CommonData.class);
        boolean result = commonData.getResult();
        String message = commonData.getMessage();
        if(result){

            if(TextUtils.isEmpty(goodsRecid)){
                finish();
                ToastUtiles.makeToast(this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                return;
            }
            commonRequest.requestMakeSureOrderData(userId,goodsRecid,adressId);
        }
        ToastUtiles.makeToast(this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
    }

    /**
     * On success, the result is routed to payment or the result page, then an analytics event
     * records the user and the amount due. On failure, the "下单失败101" message means a good is out
     * of stock and opens the dialog; any other failure shows the message and finishes with result
     * code 0.
     */
    private void delCommitOrderResult(String jsonString) {
        MakeSureOrderReturn makeSureOrderReturn = GsonUtils.parseJSON(jsonString, MakeSureOrderReturn.class);
        Boolean result = makeSureOrderReturn.getResult();
        String message = makeSureOrderReturn.getMessage();
        if (result) {
            Info info = makeSureOrderReturn.getInfo();
            //根据不同情况跳转到不同页面
            skipDifferentActivity(info);
            HashMap<String,String> map_vip = new HashMap<>();
            map_vip.put("userId",SettingUtiles.getUserId(this)+"");
            map_vip.put("payMoney",info.getNeedMoney()+"");
            MobclickAgent.onEvent(this, "commit_order_all", map_vip);
        } else {
            if ("下单失败101".equals(message)) {
                btn_commit_order.setEnabled(true);
                list_no_number.clear();
                showDialog(makeSureOrderReturn);
            } else {
                ToastUtiles.makeToast(this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                Intent data = new Intent();
                setResult(0,data);
                finish();
            }
        }
    }

    /**
     * fromType is 3 for E-shop orders and 2 otherwise. An empty needMoney counts as 0. Example:
     * "35.5" opens the payment method screen and finishes this one; "0" opens the success result
     * page and leaves this screen open.
     */
    private void skipDifferentActivity(Info info) {
        if (isFromEshopEShop) {//来自E购物的订单类型为3，否则为2
            info.setFromType(3);
        } else {
            info.setFromType(2);
        }

        String needMoney = info.getNeedMoney();
        double needPayMoney =0;
        if(!TextUtils.isEmpty(needMoney)){
            needPayMoney=Double.valueOf(needMoney);
        }
        if(needPayMoney>0){
            //需要支付的金额大于0，跳转到支付方式选择页面
            info.setMoney(info.getNeedMoney());
            ChoicePayMethodActivity.openChoicePayMethodActivity(this,info);
            finish();
        }else{
            PayResultActivity.openPayResultActivity(this,true, info);
        }

    }
    /**
     * Builds a one-item list from the failed commit reply. removeGood first switches goodsRecid to
     * the in-stock cart_id, then deletes not_cart_id; the category 3 reply then reloads or closes
     * the screen. goShoppingCart opens the cart without finishing this screen.
     */
    private void showDialog(MakeSureOrderReturn makeSureOrderReturn){

        NoNumberGoodData noNumberGoodData = new NoNumberGoodData();
        final String not_cart_id = makeSureOrderReturn.getNot_cart_id();
        final String cart_id = makeSureOrderReturn.getCart_id();
        noNumberGoodData.setGoods_name(makeSureOrderReturn.getGoods_name());
        noNumberGoodData.setGoods_number(makeSureOrderReturn.getGoods_number());
        noNumberGoodData.setGoods_thumb(makeSureOrderReturn.getGoods_thumb());
        list_no_number.add(noNumberGoodData);
        DialogForMakeSureOrder dialogForMakeSureOrder = new DialogForMakeSureOrder(new DialogForMakeSureOrder.dialogChoiceListenner() {
            @Override
            public void removeGood() {
                goodsRecid=cart_id;//将goodsRecid替换成有库存商品的cart_id
                commonRequest.requestDeleteCart(userId,not_cart_id);
            }

            @Override
            public void goShoppingCart() {
                ShoppingCartActivity.openShoppingCartActivity(MakeSureOrderActivity.this);
            }
        }, list_no_number);
        dialogForMakeSureOrder.show(getSupportFragmentManager(),null);
    }

    /**
     * Order of steps: reset coupon, voucher and balance amounts; parse the data; refill the lists;
     * fill in the address and prices; set the commit button state; refresh the insurance label.
     */
    private void delInitMakeSureOrderResult(String jsonString) {
        // Every load or reload clears the coupon and voucher choices and useMoney. The coupon
        // screen must then be visited again, and useMoney stays 0 until getAllMoney answers.
        bonusId="";
        selectCouponsePosition=-1;
        isChoiceVoucher=false;
        surplusMoney=0;//初始化和刷新数据后重置已选的券
        useMoney=0;
        tv_coupons.setText("抵用券:暂无使用");
        tv_coupons.setTextColor(getResources().getColor(R.color.text_color_4E4E4E));
        makeSureOrderData = GsonUtils.parseJSON(jsonString, MakeSureOrderData.class);
        int bonusNum = makeSureOrderData.getBonusNum();
        tv_coupons_num.setText(bonusNum+"张");
        //清空原有数据
        list_shop.clear();
        list_invContentList.clear();
        List<MakeSureOrderData.ShopBean> shopData = makeSureOrderData.getShop();
        list_shop.addAll(shopData);
        List<String> inv_content_list = makeSureOrderData.getInv_content_list();
        list_invContentList.addAll(inv_content_list);
        // The adapter reads list_shop, so notifying after the in-place refill redraws the shop
        // rows.
        shopListViewAdapter.notifyDataSetChanged();
        //设置地址信息
        MakeSureOrderData.AddressInfoBean address_info = makeSureOrderData.getAddress_info();
        String address_id = address_info.getAddress_id();
        // An empty address id means the user has no address: the empty-address panel is shown and
        // commit is refused in onClick.
        if (TextUtils.isEmpty(address_id)) {
            isHaveAdress = false;
        } else {
            isHaveAdress = true;
        }
        setIsHaveAdress(isHaveAdress);
        tv_goods_together_money.setText("￥"+makeSureOrderData.getGoods_amount());
        tv_freight_money.setText("￥"+makeSureOrderData.getShipping_fee());
        //总价，邮费，实付款
        goods_amount = makeSureOrderData.getGoods_amount();
        orderAmount = makeSureOrderData.getOrder_amount();
        tv_all_money.setText("应付: ￥"+ orderAmount);

        tv_gxw_balance.setText("共享网余额:￥" + makeSureOrderData.getUser_money());
        // Balance can only be toggled when the user has a positive balance.
        check_box.setEnabled(makeSureOrderData.getUser_money() > 0 ? true : false);
        //免邮提示
        String shipTotalFee = makeSureOrderData.getShipTotalFee();
        // Shown only when shipTotalFee parses above 0. Example: "15" shows "想省运费，再购¥15可免邮费".
        if(!TextUtils.isEmpty(shipTotalFee)){
            Double aDouble = Double.valueOf(shipTotalFee);
            if(aDouble>0){
                tv_gather_together.setVisibility(View.VISIBLE);
                tv_gather_together.setText("想省运费，再购¥"+shipTotalFee+"可免邮费");
            }
        }

        boolean canCommitOrder = isCanCommitOrder();
        //所有商品有库存才能提交订单
        if(canCommitOrder){
            btn_commit_order.setText("去付款");
            btn_commit_order.setEnabled(true);
        }else{
            btn_commit_order.setText("暂时无货");
            btn_commit_order.setEnabled(false);
        }
        double shipInsureFee = makeSureOrderData.getShipInsureFee();
        // tv_service_name is in the popup; its text is copied to tv_service_type_name when the
        // insurance box is checked.
        tv_service_name.setText("运费险￥"+shipInsureFee);
        if(isUseShippingFree){
            tv_service_type_name.setText("运费险￥"+shipInsureFee);
        }else{
            tv_service_type_name.setText("选择");
        }
        // useMoney was reset to 0 above, so with balance on the total is recomputed to apply the
        // balance again and to restore the password requirement.
        if(isUseBalance){
            getAllMoney();
        }

    }
    /**
     * adressId is copied only when an address exists; when absent, the previous adressId is kept.
     */
    private void setIsHaveAdress(boolean isHaveAdress){
        if(isHaveAdress){
            //显示收货地址信息
            MakeSureOrderData.AddressInfoBean addressInfo = makeSureOrderData.getAddress_info();
            relative_have_adress.setVisibility(View.VISIBLE);
            relative_bo_adress.setVisibility(View.GONE);
            adressId = addressInfo.getAddress_id();
            tv_name.setText(addressInfo.getConsignee());
            tv_phone.setText(addressInfo.getTelephone());
            tv_adress.setText(addressInfo.getShipping_address());
        }else{
            relative_have_adress.setVisibility(View.GONE);
            relative_bo_adress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address id from the address screen: the order data is reloaded with it, which also
        // clears any coupon or voucher selection.
        if(requestCode== 10){
            if(data!=null){
                String address_id = data.getStringExtra("address_id");
                //更新地址后重新获取订单信息
                adressId=address_id;
                commonRequest.requestMakeSureOrderData(userId,goodsRecid,address_id);

            }
        }else if(requestCode== 110) {
            //发票返回的数据处理
            if (data != null) {
                // Invoice choice; the label here joins title and type with a comma, unlike the
                // label set from intent extras.
                invoTitle = data.getStringExtra("invoice_title");
                isCommon = data.getBooleanExtra("isCommon", false);
                selectInvoPosition = data.getIntExtra("click_position", 0);
                invo_type = data.getStringExtra("content_type");
                invoiceId = data.getStringExtra("invoiceId");
                tv_invoice.setText(invoTitle+","+invo_type);
            }
        }else if(requestCode==888){
            if(data!=null){
                // Coupon screen result. surplusId is a voucher amount; for example "20" becomes
                // 20.0, and an empty value becomes 0. The total is then recomputed with the new
                // bonusId and surplus.
                bonusId = data.getStringExtra("bonusId");
                String surplusId = data.getStringExtra("surplusId");
                selectCouponsePosition=data.getIntExtra("selectPosition",-1);
                isChoiceVoucher=data.getBooleanExtra("isChoiceVoucher",false);
                if(TextUtils.isEmpty(surplusId)){
                    surplusMoney=0;
                }else{
                    surplusMoney=Double.valueOf(surplusId);
                }
                getAllMoney();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_have_adress:
            case R.id.btn_creat_adress:
                AdressManageActivity.openAdressManageActivity(this,false);
                break;
            case R.id.relative_coupons:
                //选择优惠券
                UseCouponsActivity.openUseCouponsActivity(this,bonusId,surplusMoney+"",goods_amount,isEShopGood,goodsRecid,selectCouponsePosition,isChoiceVoucher);
                break;
            case R.id.relative_user_money:
                // Flips the flag, then setChecked fires the checkbox listener, because the state
                // always differs. That listener assigns isUseBalance again and calls getAllMoney.
                isUseBalance=!isUseBalance?true:false;
                check_box.setChecked(isUseBalance);
                break;
            case R.id.relative_service:
                // Offset 0,0 over the window of image_back; the popup fills the parent.
                mPopupWindow.showAtLocation(image_back,Gravity.NO_GRAVITY,0,0);
                break;
            case R.id.relative_invoice:
                InvoiceActivity.openInvoiceActivity(this,invoTitle,selectInvoPosition,isCommon,"",list_invContentList);
                break;
            case R.id.btn_commit_order:

                // Without an address the order is never sent.
                if (!isHaveAdress) {
                    ToastUtiles.makeToast(this,Gravity.CENTER,"请添加收货地址",Toast.LENGTH_SHORT);
                    return;
                }
                // useMoney comes from the last getAllMoney reply, so a positive server-side
                // balance result is what triggers the password prompt.
                if(useMoney>0){
                    //使用余额时需输入支付密码
                    showInputDialog();
                }else{
                    orderRequest("");
                }
                break;
            // tv_close_popup is in the popup layout; initPopupWindow registers this activity as
            // its click listener.
            case R.id.tv_close_popup:
                mPopupWindow.dismiss();
                break;

        }
    }
    /**
     * Confirming submits the order with the entered password. Cancel does nothing, and the commit
     * button stays enabled because orderRequest was not called.
     */
    private void showInputDialog() {
        InPutPayPasswordDialog dialog = new InPutPayPasswordDialog();
        dialog.setListenner(this,new InPutPayPasswordDialog.DialogClickOnListenner() {
            @Override
            public void sure(String input_psw) {
                orderRequest(input_psw);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager(),null);
    }
    /**
     * Builds a full-screen popup holding the shipping insurance checkbox and label. Unchecking
     * sets the summary to "选择". Each change recomputes the total.
     */
    public void initPopupWindow() {
        // 自定义布局作为弹出窗口界面
        View layout_popup = getLayoutInflater().inflate(
                R.layout.layout_popupwindow_service, null);
        tv_service_name= (TextView) layout_popup.findViewById(R.id.tv_service_name);
        CheckBox check_service = (CheckBox) layout_popup.findViewById(R.id.check_service);
        TextView tv_close_popup = (TextView) layout_popup.findViewById(R.id.tv_close_popup);
        tv_close_popup.setOnClickListener(this);
        mPopupWindow = new PopupWindow(layout_popup, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // The initial state is set before the listener is attached, so no callback fires while
        // tv_service_type_name is still unset.
        check_service.setChecked(isUseShippingFree);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        check_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isUseShippingFree = isChecked;
                if(isChecked){
                    // Copies the "运费险￥fee" text that delInitMakeSureOrderResult wrote into
                    // tv_service_name.
                    tv_service_type_name.setText(tv_service_name.getText());
                }else{
                    tv_service_type_name.setText("选择");
                }
                getAllMoney();
            }
        });

    }
    /**
     * Sends the current choices as JSON and updates the totals from the reply. Example: insurance
     * on, balance off, no voucher gives isShipInsure 1, isBalance 0, surplus 0.0. The reply sets
     * orderAmount and useMoney.
     */
    private void getAllMoney(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",userId);
        jsonObject.addProperty("recId",goodsRecid);
        jsonObject.addProperty("isShipInsure",isUseShippingFree?1:0);
        jsonObject.addProperty("isBalance",isUseBalance?1:0);
        jsonObject.addProperty("surplus",surplusMoney);
        jsonObject.addProperty("bonusId",bonusId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_get_order_money(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                ResultMoneyData resultMoneyData = GsonUtils.parseJSON(response, ResultMoneyData.class);
                if(resultMoneyData.isResult()){
                    orderAmount = resultMoneyData.getOrderAmount();
                    useMoney = resultMoneyData.getBalanceResult();
                    double surplusResult = resultMoneyData.getSurplusResult();
                    String bonusMoney = resultMoneyData.getBonusMoney();
                    tv_all_money.setText("应付金额:" + orderAmount);
                    tv_coupons.setText("抵用券:暂无使用");
                    tv_coupons.setTextColor(getResources().getColor(R.color.text_color_4E4E4E));
                    // Label precedence: default text, then the coupon amount if bonusId is set,
                    // then the voucher amount if surplusResult is above 0. A voucher therefore
                    // overrides a coupon label.
                    if(!TextUtils.isEmpty(bonusId)){
                        tv_coupons.setText("优惠券: -"+bonusMoney+"元");
                        tv_coupons.setTextColor(getResources().getColor(R.color.text_color_E38A29));
                    }
                    if(surplusResult>0){
                        tv_coupons.setText("代金券: -"+surplusResult+"元");
                        tv_coupons.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                    }
                }else{
                    // A rejected calculation drops the coupon id so later requests and orders omit
                    // it; the labels and amounts keep their previous values.
                    bonusId="";
                    ToastUtiles.makeToast(MakeSureOrderActivity.this,Gravity.CENTER,resultMoneyData.getMessage(),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, useMoney is cleared only when balance is off, so a stale
                // balance amount cannot trigger the password prompt.
                if(!isUseBalance){
                    useMoney=0;
                }
            }
        });
    }

    /**
     * One row per shop. A shop with more than one good shows a horizontal thumbnail strip with a
     * count, for example 3 goods gives "共3件", and tapping the strip or any thumbnail opens that
     * shop's goods list. Otherwise the first good's details fill the single-good row.
     */
    class ShopListViewAdapter extends com.branobex.gxw520.adapter.CommonAdapter<MakeSureOrderData.ShopBean>{

        public ShopListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(com.branobex.gxw520.adapter.ViewHolder holder, final MakeSureOrderData.ShopBean shopBen, int position) {
            RelativeLayout relative_order_detail_item = (RelativeLayout) holder.getView(R.id.relative_order_detail_item);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
            TextView tv_attribute = (TextView) holder.getView(R.id.tv_attribute);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_del_price = (TextView) holder.getView(R.id.tv_del_price);
            // The struck-through price is always hidden on this screen.
            tv_del_price.setVisibility(View.GONE);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
            LinearLayout linear_more_good = (LinearLayout) holder.getView(R.id.linear_more_good);
            RecyclerView recycler_good = (RecyclerView) holder.getView(R.id.recycler_good);
            RelativeLayout relative_more = (RelativeLayout) holder.getView(R.id.relative_more);
            TextView tv_good_num = (TextView) holder.getView(R.id.tv_good_num);
            //更多商品展示
            final List<MakeSureOrderData.ShopBean.GoodsListBean> list_goods = shopBen.getGoods_list();
            if(list_goods.size()>1){
                relative_order_detail_item.setVisibility(View.GONE);
                linear_more_good.setVisibility(View.VISIBLE);
                tv_good_num.setText("共"+list_goods.size()+"件");
                // A new layout manager, adapter and item listener are created on every bind of a
                // multi-good row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MakeSureOrderActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_good.setLayoutManager(linearLayoutManager);

                MoreGoodRecyclerViewAdapter moreGoodRecyclerViewAdapter = new MoreGoodRecyclerViewAdapter(MakeSureOrderActivity.this, R.layout.item_recyclerview_makesure_order_more_good, list_goods);
                recycler_good.setAdapter(moreGoodRecyclerViewAdapter);
                MoreRecyclerViewItemListenner moreRecyclerViewItemListenner = new MoreRecyclerViewItemListenner(shopBen);
                moreGoodRecyclerViewAdapter.setOnItemClickListener(moreRecyclerViewItemListenner);
                relative_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodCommodityListActivity.openGoodCommodityListActivity(MakeSureOrderActivity.this,shopBen);
                    }
                });
            }else {
                relative_order_detail_item.setVisibility(View.VISIBLE);
                linear_more_good.setVisibility(View.GONE);
                GlideUtile.disImage(MakeSureOrderActivity.this, list_goods.get(0).getGoods_thumb(), image_good);
                tv_goodName.setText(list_goods.get(0).getGoods_name());
                tv_attribute.setText(list_goods.get(0).getGoods_attr());
                tv_price.setText("￥" + list_goods.get(0).getPrice());
                tv_num.setText("x" + list_goods.get(0).getGoods_number());
            }
        }
    }

    /**
     * Binds only the thumbnail of each good in a shop's horizontal strip.
     */
    class MoreGoodRecyclerViewAdapter extends CommonAdapter<MakeSureOrderData.ShopBean.GoodsListBean>{

        public MoreGoodRecyclerViewAdapter(Context context, int layoutId, List<MakeSureOrderData.ShopBean.GoodsListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MakeSureOrderData.ShopBean.GoodsListBean goodsListBean, int position) {
            ImageView image_more_good = holder.getView(R.id.image_more_good);
            GlideUtile.disImage(MakeSureOrderActivity.this, goodsListBean.getGoods_thumb(), image_more_good);
        }
    }
    /**
     * Any item position opens the full goods list of the shop given at construction; long clicks
     * return false, so they are not consumed.
     */
    class MoreRecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        private MakeSureOrderData.ShopBean shopBen;
        public MoreRecyclerViewItemListenner(MakeSureOrderData.ShopBean shopBen){
            this.shopBen=shopBen;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            GoodCommodityListActivity.openGoodCommodityListActivity(MakeSureOrderActivity.this,shopBen);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

}
