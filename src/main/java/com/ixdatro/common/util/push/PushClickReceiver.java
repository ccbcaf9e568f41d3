/*
 * Turns a tap on a push notification back into a PushManager call. createIntent packs the
 * PushMessage as a serializable extra under a fixed action, and onReceive unpacks it and hands it
 * on with the application context.
 */
package com.ixdatro.common.util.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast of a tapped push notification (see PushHelper.showNotification) and
 * passes the push to PushManager.onNotificationClick. Declared in the manifest.
 */
public class PushClickReceiver extends BroadcastReceiver {

    static final String ACTION = "com.ixdatro.common.util.push.NOTIFICATION_CLICK";
    static final String EXTRA_MESSAGE = "message";

    static Intent createIntent(Context context, PushMessage push) {
        Intent intent = new Intent(context, PushClickReceiver.class);
        intent.setAction(ACTION);
        intent.putExtra(EXTRA_MESSAGE, push);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents carrying ACTION go on; any other broadcast returns with no effect.
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        PushMessage push = (PushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (push != null) {
            PushManager.getInstance().onNotificationClick(context.getApplicationContext(), push);
        }
    }
}
