// Stand-in for the Alibaba Baichuan trade SDK (AlibcTaokeParams), not the real SDK: the affiliate (taoke) ids sent with a page.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
