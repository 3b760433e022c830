// Stand-in for the Alibaba Baichuan trade SDK (AlibcBasePage), not the real SDK: a Taobao page named by its url.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}
