// Stand-in for the NetEase Qiyu customer-service SDK (Unicorn), not the real SDK: the chat service is not rebuilt; the user info set and the chat asked for are recorded for tests.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

public class Unicorn {

    /** The user info last set (null after logout), and the last chat asked for: for tests to read. */
    public static YSFUserInfo userInfo;
    public static String lastServiceTitle;
    public static ConsultSource lastConsultSource;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        return true;
    }

    /** Records the title and source of the chat asked for; no chat screen opens. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastServiceTitle = title;
        lastConsultSource = source;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    /** No chat runs here, so the unread count never changes and no listener is called. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    /** No chat has taken place, so there is no last message. */
    public static UnicornMessage queryLastMessage() {
        return null;
    }
}
