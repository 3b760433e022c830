// Stand-in for the NetEase Qiyu customer-service SDK (YSFOptions), not the real SDK.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
