// Stand-in for the Getui push SDK (PushManager), not the real SDK: there is no push server; it keeps whether push is turned on, which GTIntentService reads.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private volatile boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service: push is on. */
    public void initialize(Context context) {
        pushOn = true;
    }

    /** Stops the push service: push is off. */
    public void stopService(Context context) {
        pushOn = false;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }
}
