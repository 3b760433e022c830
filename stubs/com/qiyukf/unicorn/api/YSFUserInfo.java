// Stand-in for the NetEase Qiyu customer-service SDK (YSFUserInfo), not the real SDK: who is chatting.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value} items. */
    public String data;
}
