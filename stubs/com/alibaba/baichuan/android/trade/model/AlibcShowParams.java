// Stand-in for the Alibaba Baichuan trade SDK (AlibcShowParams), not the real SDK: keeps how the page is to be opened.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
    }

    public OpenType getOpenType() {
        return openType;
    }
}
