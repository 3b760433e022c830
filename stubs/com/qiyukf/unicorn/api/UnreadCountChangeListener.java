// Stand-in for the NetEase Qiyu customer-service SDK (UnreadCountChangeListener), not the real SDK.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
