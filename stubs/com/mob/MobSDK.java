// Stand-in for MobSDK (MobTech), not the real SDK: there is no device to register, so init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
