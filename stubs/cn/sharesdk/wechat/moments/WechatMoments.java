// Stand-in for ShareSDK's WeChat moments platform (MobTech), not the real SDK: see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
