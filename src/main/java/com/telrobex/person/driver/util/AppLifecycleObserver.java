/*
 * As activity lifecycle callbacks, it mirrors each created and destroyed activity into
 * ActivityStack and tracks how many activities are started to tell foreground from background.
 * Coming to the foreground schedules an MQTT sync through PushNotificationManager. Each resume,
 * unless the conflict-login screen is on top, notifies PushHelper, retries the chat login and
 * cancels pending pushes.
 */
package com.telrobex.person.driver.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telrobex.person.driver.modules.comm.ConflictLoginActivity;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.push.PushHelper;

/**
 * 在onStart和onStop中监听Activity生命周期
 * startedCount 计数器：onActivityStarted执行时+1，onActivityStopped执行时-1
 * 计数为0时isBackground置为true，有Activity启动时置为false
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and public so other code can read the foreground state; it reads true until the first
     * activity starts.
     */
    public static boolean isBackground = true;
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        isBackground = false;
        // Only the step from zero to one started activity schedules the sync. Moving between
        // screens keeps the count above zero: when A opens B, B starts before A stops, so the
        // count goes 1→2→1 and no sync is scheduled.
        if (startedCount == 1) {
            PushNotificationManager.getInstance().scheduleMqttSync(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Tests the top of ActivityStack rather than the resumed activity argument; while
        // ConflictLoginActivity is on top, all three resume steps are skipped.
        if (!(ActivityStack.getInstance().currentActivity() instanceof ConflictLoginActivity)) {
            PushHelper.onAppResumed();
            ChatManager.getInstance().retryLogin();
            PushNotificationManager.getInstance().cancelPendingPush();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            isBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with the push in onActivityCreated, so the stack holds only activities that have
        // not been destroyed.
        ActivityStack.getInstance().popActivity(activity);
    }
}
