// Stand-in for the Alipay SDK (PayTask), not the real SDK: no payment is made; every order is answered unpaid (6001, cancelled by the user) unless a test sets otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    /**
     * For tests only: the resultStatus that payV2 answers from now on (e.g. "9000" paid).
     * The program never calls it, so it always answers unpaid.
     */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /** Answers the order with its resultStatus, as Alipay would. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
