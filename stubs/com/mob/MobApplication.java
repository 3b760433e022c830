// Stand-in for MobSDK's MobApplication (MobTech), not the real SDK: a plain Application that starts MobSDK.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
