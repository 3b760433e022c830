// Stand-in for the NetEase Qiyu customer-service SDK (StatusBarNotificationConfig), not the real SDK.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** The screen a chat notification opens. */
    public Class<? extends Activity> notificationEntrance;
}
