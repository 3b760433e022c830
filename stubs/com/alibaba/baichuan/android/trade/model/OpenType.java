// Stand-in for the Alibaba Baichuan trade SDK (OpenType), not the real SDK: how a Taobao page would be opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}
