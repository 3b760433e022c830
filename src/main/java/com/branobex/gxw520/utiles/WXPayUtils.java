/*
 * Sends a WeChat payment request built from values signed by the server. WXPayBuilder collects the
 * values, build() passes the builder to the private constructor, and toWXPayNotSign copies them
 * into a PayReq and sends it through the WeChat API.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付:参数由服务器签好名,结果由wxapi.WXPayEntryActivity存入BaseApp
 */
public class WXPayUtils {

    /**
     * Held by reference, so setters called after build() change what the next toWXPayNotSign
     * sends.
     */
    private WXPayBuilder builder;

    /**
     * Private, so instances come only from WXPayBuilder.build().
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 调起微信支付(不在本地签名)
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The API object is created without an app id and then registered with the appId argument.
        // request.appId is taken from the builder instead.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        // A fixed package value used by WeChat app payment, not taken from the builder.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        api.sendReq(request);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
