// Stand-in for the Ping++ SDK's PaymentActivity, not the real SDK: no payment channel is opened; every charge is answered unpaid ("cancel").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened for a result with the charge JSON in the extra "com.pingplusplus.android.PaymentActivity.CHARGE".
 * The real one pays it and answers pay_result success, fail, cancel or invalid; this one pays
 * nothing and answers cancel.
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel").putExtra("error_msg", "user_cancelled"));
        finish();
    }
}
