/*
 * Parses the reply to starting a payment: a success flag, a message, and a third-party result
 * nested two levels deep under data and thirdPayResult.
 */
package com.branobex.gxw520.model;

/** 发起第三方支付的结果：微信的预支付参数或支付宝的订单串 */
public class PayMessageResult {

    private boolean result;
    private String message;
    /**
     * Null if the answer has no data key; check it before walking down to thirdPayResult.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ThirdPayResultBean thirdPayResult;

        public ThirdPayResultBean getThirdPayResult() {
            return thirdPayResult;
        }

        /**
         * Holds both channels' fields in one bean; only the keys present in the answer are set,
         * and the rest stay null.
         */
        public static class ThirdPayResultBean {

            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            private String timestamp;
            private String sign;
            /** 支付宝订单串 */
            private String scalar;

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getScalar() {
                return scalar;
            }
        }
    }
}
