// Stand-in for the Alibaba Baichuan trade SDK (AlibcTradeResult), not the real SDK: the result of a Taobao trade.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcTradeResult {
    public PayResult payResult = new PayResult();

    public static class PayResult {
        /** Ids of the orders that were paid. */
        public List<String> paySuccessOrders = new ArrayList<>();
    }
}
