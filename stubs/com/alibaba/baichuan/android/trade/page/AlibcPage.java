// Stand-in for the Alibaba Baichuan trade SDK (AlibcPage), not the real SDK: a Taobao page opened by url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
