// Stand-in for the NetEase Qiyu customer-service SDK (UnicornMessage), not the real SDK: a chat message.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
