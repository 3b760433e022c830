// Stand-in for the Alibaba Baichuan trade SDK (AlibcTradeInitCallback), not the real SDK.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
