// Stand-in for ShareSDK (MobTech), not the real SDK: the signed-in account of a platform, always empty, since nobody signs in here.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    /** No account is held, so every value is null. */
    public String get(String key) {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
