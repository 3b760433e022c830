// Stand-in for the Alibaba Baichuan trade SDK (AlibcTrade), not the real SDK: no Taobao page is opened; the url asked for is recorded and the caller is answered as if the user cancelled.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Error code handed to onFailure: the user left the Taobao page without a trade. */
    public static final int CODE_CANCEL = -2;

    /** The url and show params of the last show(...) call, for tests to read. */
    public static AlibcShowParams lastShowParams;
    public static String lastUrl;

    /** Records the page asked for and answers onFailure (cancelled); returns 0. */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        lastUrl = page == null ? null : page.getUrl();
        lastShowParams = showParams;
        if (callback != null) {
            callback.onFailure(CODE_CANCEL, "cancel");
        }
        return 0;
    }
}
