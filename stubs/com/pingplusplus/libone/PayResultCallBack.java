// Stand-in for the Ping++ one-payment result callback, not the real SDK.
package com.pingplusplus.libone;

import android.content.Intent;

public interface PayResultCallBack {
    /** The payment's outcome; extra "code" 1 is paid. */
    void getPayResult(Intent data);
}
