/*
 * Activity base class registered with MqttEventDispatcher from onCreate until onDestroy, so each
 * subclass gets MQTT connection and message events only during that span.
 */
package com.ixdatro.base.push.mqtt;

import android.app.Activity;
import android.os.Bundle;

public abstract class IMBaseActivity extends Activity implements MqttListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MqttEventDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        MqttEventDispatcher.getInstance().removeListener(this);
        super.onDestroy();
    }
}
