/*
 * Starts a Ping++ payment in two steps. goToPay posts the channel, amount and order number to
 * chargeUrl. On success it passes the response body unchanged as the charge to PaymentActivity,
 * started for result with REQUEST_CODE_PAYMENT. The calling activity must handle that request code
 * in onActivityResult. If the request fails, only a toast is shown and no activity starts.
 */
package com.branobex.View;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.pingplusplus.android.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤起Ping++支付：向 chargeUrl 取得 charge，再交给 Ping++ 的支付页面。支付结果以 requestCode 1
 * 回到 activity 的 onActivityResult（extra "pay_result"）。
 */
public class PingXXPay {

    /**
     * onActivityResult in the calling activity checks its requestCode against this value.
     */
    public static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * @param amount  金额（元）
     * @param orderNo 订单号
     */
    public void goToPay(String chargeUrl, String amount, String channel, String orderNo,
                        final Activity activity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("amount", amount);
        params.put("orderno", orderNo);
        HTTPUtils.post(activity, chargeUrl, params, new VolleyListener() {
            @Override
            public void onResponse(String charge) {
                Intent intent = new Intent(activity, PaymentActivity.class);
                // The response string is passed as-is, so chargeUrl must answer with the charge
                // itself.
                intent.putExtra(PaymentActivity.class.getName() + ".CHARGE", charge);
                activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(activity, Gravity.CENTER, "无法获取charge", Toast.LENGTH_SHORT);
            }
        });
    }
}
