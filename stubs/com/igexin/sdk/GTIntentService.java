// Stand-in for the Getui push SDK (GTIntentService), not the real SDK: the host delivers a push by starting the service with a GTTransmitMessage (and/or a client id) in the Intent.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    /** Intent extras: a Serializable GTTransmitMessage, and a client id String. */
    public static final String EXTRA_TRANSMIT_MESSAGE = "gt_transmit_message";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";

    public GTIntentService() {
        super("GTIntentService");
    }

    /** Hands the Intent's client id and message to the callbacks; a message only while push is on. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        GTTransmitMessage message = (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT_MESSAGE);
        if (message != null && PushManager.getInstance().isPushTurnedOn(this)) {
            onReceiveMessageData(this, message);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
