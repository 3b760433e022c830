/*
 * Lets the user pick a payment channel for an order or a recharge, then starts a WeChat or Alipay
 * payment. A caller passes an Info object through openChoicePayMethodActivity. onCreate reads its
 * source type, builds the list and fetches the channels, choosing the first one by default. The
 * confirm button routes by source type: recharge types first create a recharge order and then ask
 * the server for payment data, O2O types ask an O2O endpoint, and all other types ask for order
 * payment data directly. Payment data goes to the matching SDK helper, and results return through
 * payResult for Alipay or through BaseApp in onStart for WeChat, both ending in dealPayResult.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.commonclass.DealPayResultState;
import com.branobex.gxw520.model.ChongzhiRequest;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.PayMessageResult;
import com.branobex.gxw520.model.PaymentList;
import com.branobex.gxw520.utiles.AliPayUtils;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.WXPayUtils;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择支付方式界面
 */
public class ChoicePayMethodActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AliPayUtils.payResultListenner {


    /**
     * Casts the context to Activity, so callers must pass an Activity. Request code 100 lets the
     * caller receive the result that dealPayResult sets for source type 4.
     */
    public static void openChoicePayMethodActivity(Context mContext, Info info) {
        Intent intent = new Intent(mContext, ChoicePayMethodActivity.class);
        intent.putExtra(INFO_KEY, info);
        ((Activity) mContext).startActivityForResult(intent, 100);
    }


    //传递支付信息的key
    private static final String INFO_KEY = "info";
    //数据集合类
    private ArrayList<PaymentList> list_pay_method = new ArrayList<>();

    private ListView mListview;

    //调用此页面的来源类型
    private int fromType;

    /**
     * Row index drawn as selected. It starts at 0, which matches the first channel that initData
     * picks by default, and item clicks overwrite it.
     */
    private int selectPosition;

    private PayMethodListViewAdapter payMethodListViewAdapter;

    //返回键
    private ImageView image_pay_back;

    //确认支付
    private Button btn_sure;

    //支付id
    private String payId;

    //支付渠道
    private String channel;

    //调用支付接口
    private String chargeUrl;

    /**
     * Payment info from the caller. It is filled in further with channel, pay id and, for
     * recharges, the server's order data, then handed to DealPayResultState.
     */
    private Info mPayInfo;

    private String payResult;

    private boolean isPayResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_pay_methodlayout);
        // The intent must carry Info under INFO_KEY, because the next line reads from it directly.
        mPayInfo = (Info) getIntent().getSerializableExtra(INFO_KEY);
        //0是报单充值进入  1是账户充值页面进入
        fromType = mPayInfo.getFromType();
        // initUI must run before setUI and initData, since both use the views and adapter it
        // creates. The confirm button stays disabled until initData's response arrives.
        initUI();
        setUI();
        initData();
    }

    /**
     * 拉取支付列表数据
     */
    private void initData() {
        ApiClient.request_payment_list(this, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, "支付方式加载失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                Type type = new TypeToken<ArrayList<PaymentList>>() {
                }.getType();
                // Replaces the whole list field, so the item click listener indexes into the fresh
                // list.
                list_pay_method = (ArrayList<PaymentList>) GsonUtils.parseJSONArray(json, type);
                // On a null or empty result the method returns early, leaving the confirm button
                // disabled and the list empty, so no payment can start.
                if (list_pay_method == null || list_pay_method.isEmpty()) {
                    return;
                }
                //默认选中第一个支付方式
                PaymentList paymentList = list_pay_method.get(0);
                // Mirrors the default selectPosition of 0, so the first row is both highlighted
                // and the one paid with if the user never taps a row.
                payId = paymentList.getPay_id();
                chargeUrl = paymentList.getCharge_url();
                channel = paymentList.getChannel();
                //一定要有数据了之后再放开点击事件
                btn_sure.setEnabled(true);
                payMethodListViewAdapter.setArrayListData(list_pay_method);
                payMethodListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        image_pay_back = (ImageView) findViewById(R.id.image_pay_back);
        mListview = (ListView) findViewById(R.id.listview);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        //默认是不可以点击的，数据加载出来之后可以点击
        btn_sure.setEnabled(false);

        //注册适配器
        payMethodListViewAdapter = new PayMethodListViewAdapter(this, R.layout.item_listview_pay_method);
        mListview.setAdapter(payMethodListViewAdapter);
        //注册事件监听
        PayMethodListViewItemClickListenner listViewItemClickListenner = new PayMethodListViewItemClickListenner();
        mListview.setOnItemClickListener(listViewItemClickListenner);
    }

    private void setUI() {
        image_pay_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * 处理保存在BaseApp中的微信支付结果
     */
    @Override
    protected void onStart() {
        super.onStart();
        BaseResp mBaseResp = BaseApp.getBaseResp();
        // WeChat delivers its result outside this activity, so onStart checks the shared response
        // stored in BaseApp each time the screen becomes visible.
        if (mBaseResp != null) {
            if (mBaseResp.getType() == 5) {
                if (mBaseResp.errCode == 0) {
                    //微信支付成功
                    dealPayResult("success");
                } else if (mBaseResp.errCode == -1) {
                    dealPayResult("fail");
                    //微信支付失败
                } else if (mBaseResp.errCode == -2) {
                    dealPayResult("cancel");
                    //微信支付取消
                }
            }
            // Cleared whatever its type or code, so one response is handled at most once. Error
            // codes other than 0, -1 and -2 lead to no dealPayResult call.
            BaseApp.setBaseResp(null);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // For source type 2 the back key opens the goods order screen and returns true, which
        // consumes the key so the back press itself does not finish this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 2) {
            ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 1, null);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_pay_back:
                //返回事件
                //如果是商城结算进入的页面，需要转跳到订单页面
                if (fromType == 2) {
                    // Unlike the back key, the back image also calls finish after opening the
                    // order screen.
                    ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 1, null);
                }
                finish();
                break;
            case R.id.btn_sure:
                //充值金额，先调用充值
                mPayInfo.setChannel(channel);
                mPayInfo.setChargeurl(chargeUrl);
                // payId must parse as an integer. It is set here because the button is only
                // enabled after initData assigns it from the first channel.
                mPayInfo.setPayId(Integer.valueOf(payId));
                //判断当前进入的类型，0是报单充值，1是账户充值
                if (fromType == 0 || fromType == 1 || fromType == 6) {
                    rechargeRequest();
                    //4、5走O2O支付
                } else if (fromType == 4 || fromType == 5) {
                    goO2OPay();
                } else {
                    goPay(0, "");
                }
                break;
        }
    }

    /**
     * 充值请求接口
     */
    private void rechargeRequest() {
        int currentLoginUserId = SettingUtiles.getUserId(this);
        JsonObject jsonObject = new JsonObject();

        //判断当前成账户请求还是报单充值请求（0报单充值，1账户充值）
        if (fromType == 0) {
            //报单充值
            jsonObject.addProperty("amount", 520);
            jsonObject.addProperty("is_recharge", "1");

        } else if (fromType == 1 || fromType == 6) {
            //账户充值
            jsonObject.addProperty("amount", mPayInfo.getMoney());
            jsonObject.addProperty("is_recharge", "0");
        }
        jsonObject.addProperty("surplus_type", "0");
        jsonObject.addProperty("payment_id", payId);
        jsonObject.addProperty("webtype", "android");
        jsonObject.addProperty("userid", currentLoginUserId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_chongzhi(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, "充值请求失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                //充值成功
                ChongzhiRequest chongzhiRequest = GsonUtils.parseJSON(json, ChongzhiRequest.class);
                //设置信息类，提供后续使用
                mPayInfo.setPayondersn(chongzhiRequest.getOrderSn());
                mPayInfo.setMoney(chongzhiRequest.getAmount());
                mPayInfo.setChargeurl(chongzhiRequest.getChargeUrl());
                mPayInfo.setPayName(chongzhiRequest.getPaymentName());
                mPayInfo.setMetadata(chongzhiRequest.getMetadata());
                mPayInfo.setOrderId(chongzhiRequest.getId());
                // Recharge orders pay with isRecharge 1 and the logId from the response metadata,
                // which goPay sends only for that type.
                goPay(1, chongzhiRequest.getMetadata().getLogId());

            }
        });
    }


    /**
     * O2O订单支付（来源类型4、5）
     */
    private void goO2OPay() {
        JsonObject jsonObject = new JsonObject();
        // The order number and metadata must already be set by the caller, as this screen never
        // fills them for O2O types and getMetadata is read directly.
        jsonObject.addProperty("orderSn", mPayInfo.getPayondersn());
        //支付id
        jsonObject.addProperty("payId", payId);
        jsonObject.addProperty("logId", mPayInfo.getMetadata().getLogId());
        jsonObject.addProperty("type", mPayInfo.getMetadata().getType());
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_o2o_pay_message_data(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, "支付请求失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s) {
                dealWithPayResult(s);
            }
        });
    }

    /**
     * 开始支付
     *
     * @param type  0:订单支付  1:充值
     * @param logId 充值时使用的logId
     */
    private void goPay(int type, String logId) {
        JsonObject jsonObject = new JsonObject();
        // For type 1 the orderId was just set from the recharge response; for type 0 it is
        // whatever the caller put in Info.
        jsonObject.addProperty("orderId", mPayInfo.getOrderId());
        //支付id
        jsonObject.addProperty("payId", payId);
        jsonObject.addProperty("interface", "app");
        jsonObject.addProperty("isRecharge", type + "");
        if (type == 1)
            jsonObject.addProperty("logId", logId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_pay_message_data(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, "支付请求失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s) {
                dealWithPayResult(s);
            }
        });
    }

    private void dealWithPayResult(String s) {
        // Both goPay and goO2OPay route here. The selected payId, not the response, chooses the
        // SDK: 15 builds a WeChat request from the third-party fields, 9 passes the scalar order
        // string to Alipay, and any other id starts nothing.
        PayMessageResult payMessageResult = GsonUtils.parseJSON(s, PayMessageResult.class);
        //调用支付
        if (payMessageResult.isResult()) {
            if ("15".equals(payId)) {
                PayMessageResult.DataBean dataBean = payMessageResult.getData();
                PayMessageResult.DataBean.ThirdPayResultBean message = dataBean.getThirdPayResult();
                WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                // The timestamp is joined onto an empty string because the builder takes it as
                // text.
                wxPayBuilder
                        .setAppId("YOUR_WECHAT_APP_ID")
                        .setPartnerId(message.getMch_id())
                        .setPrepayId(message.getPrepay_id())
                        .setNonceStr(message.getNonce_str())
                        .setTimeStamp("" + message.getTimestamp())
                        .setSign(message.getSign());
                //微信支付
                wxPayBuilder.build().toWXPayNotSign(this, "YOUR_WECHAT_APP_ID");
            } else if ("9".equals(payId)) {
                //支付宝
                AliPayUtils.ALiPayBuilder aLiPayBuilder = new AliPayUtils.ALiPayBuilder();
                AliPayUtils aliPayUtils = aLiPayBuilder.build();
                // Registers this activity so the Alipay outcome arrives in payResult.
                aliPayUtils.setResultListenner(this);
                aliPayUtils.toALiPay(this, payMessageResult.getData().getThirdPayResult().getScalar());
            }
        } else {
            // When the server reports failure its own message is shown, and the user can choose
            // again.
            ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, payMessageResult.getMessage(), Toast.LENGTH_SHORT);
        }

    }

    /**
     * 支付宝支付结果回调接口
     */
    @Override
    public void payResult(String payResult) {
        // The Alipay result string is passed on unchanged, while onStart maps WeChat codes to
        // success, fail or cancel before calling the same method.
        dealPayResult(payResult);
    }

    /**
     * 处理支付成功失败
     */
    private void dealPayResult(String payResult) {
        // Logs user id, amount and result as one analytics event before any navigation, so each
        // handled result is recorded once per call.
        HashMap<String, String> map_pay = new HashMap<>();
        map_pay.put("userId", "" + SettingUtiles.getUserId(this));
        map_pay.put("payMoney", "" + mPayInfo.getMoney());
        map_pay.put("result", "" + payResult);
        MobclickAgent.onEvent(this, "go_pay_all", map_pay);
        // Source type 4 hands the result back to the caller as pay_state with result code 0 and
        // closes. Every other type lets DealPayResultState decide what follows.
        if (fromType == 4) {
            Intent intent = new Intent();
            intent.putExtra("pay_state", payResult);
            this.setResult(0, intent);
            this.finish();
        } else {
            DealPayResultState dealPayResultState = new DealPayResultState(this, mPayInfo);
            dealPayResultState.dealWithResult(payResult);
        }

    }


    class PayMethodListViewItemClickListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter compares this index in getView, so the notify below draws the selection
            // mark on the tapped row and clears it from the others.
            selectPosition = position;
            PaymentList payment = list_pay_method.get(position);
            channel = payment.getChannel();
            // Later confirm clicks use these three values, so the last tapped row wins.
            payId = payment.getPay_id();
            chargeUrl = payment.getCharge_url();
            payMethodListViewAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Rows show the channel name and icon; CommonAdapter supplies the list and the view holder.
     */
    class PayMethodListViewAdapter extends CommonAdapter<PaymentList> {

        public PayMethodListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, PaymentList object, int position) {
            ImageView image_choice = (ImageView) holder.getView(R.id.image_choice);
            ImageView image_pay_icon = (ImageView) holder.getView(R.id.image_pay_icon);
            TextView tv_pay_method = (TextView) holder.getView(R.id.tv_pay_method);
            tv_pay_method.setText(object.getChannelname());
            ImageLoaderManager.getInstance(ChoicePayMethodActivity.this).displayImage(image_pay_icon, object.getImage());

            // Only the row whose position equals selectPosition is marked, so exactly one row
            // appears selected at a time.
            if (selectPosition == position) {
                image_choice.setSelected(true);
            } else {
                image_choice.setSelected(false);
            }

        }


    }


}
