/*
 * Runs an Alipay payment and reports its outcome. ALiPayBuilder creates the instance and
 * setResultListenner stores the callback. toALiPay calls the SDK on a new thread, maps
 * resultStatus to one of three words and posts that word to the main thread. The listener is read
 * only when the posted task runs.
 */
package com.branobex.gxw520.utiles;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付:在子线程调起支付,结果("success"、"cancel"、"fail")在主线程交给监听
 */
public class AliPayUtils {

    private payResultListenner mListenner;

    private AliPayUtils() {
    }

    public void setResultListenner(payResultListenner listenner) {
        mListenner = listenner;
    }

    /**
     * 调起支付宝支付
     *
     * @param orderInfo 服务器签好名的订单信息
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        // Bound to the main looper, so results reach the listener on the UI thread whichever
        // thread calls toALiPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the payment page returns, which is why it runs on this worker
                // thread.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                final String payResult = getPayResult(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListenner != null) {
                            mListenner.payResult(payResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 9000支付成功,6001用户取消,其他都算支付失败
     */
    private static String getPayResult(String resultStatus) {
        // A null or unknown status fails both equals checks and ends as "fail".
        if ("9000".equals(resultStatus)) {
            return "success";
        } else if ("6001".equals(resultStatus)) {
            return "cancel";
        }
        return "fail";
    }

    public interface payResultListenner {
        void payResult(String payResult);
    }

    public static class ALiPayBuilder {
        public AliPayUtils build() {
            return new AliPayUtils();
        }
    }
}
