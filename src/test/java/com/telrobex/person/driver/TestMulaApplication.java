package com.telrobex.person.driver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The Application of every test: Robolectric takes a class named "Test" + the manifest's
 * Application in its package in place of that Application. Robolectric runs all tests in one JVM,
 * while each launch of the app gets a fresh process; so before the app starts again, the static
 * state its previous run left behind (singletons made for an Application that is gone, with its
 * activities, listeners, context and location provider) is forgotten.
 */
public class TestMulaApplication extends MulaApplication {

    /** Class and static field, back to their fresh-process value (null, 0, false, an empty map, or the one given). */
    private static final String[][] PROCESS_STATE = {
            {"com.ixdatro.common.util.ActivityStack", "instance"},
            {"com.ixdatro.common.util.ClickUtil", "lastClickTime"},
            {"com.ixdatro.common.util.LocationHelper", "instance"},
            {"com.ixdatro.base.location.GoogleLocationProvider", "instance"},
            {"com.ixdatro.base.location.LocationManagerProvider", "instance"},
            {"com.ixdatro.common.util.push.PushManager", "instance"},
            {"com.ixdatro.common.util.push.PushManager2", "instance"},
            {"com.ixdatro.common.util.push.PushHelper", "alias"},
            {"com.ixdatro.common.util.push.BadgeCounter", "count"},
            {"com.ixdatro.base.push.mqtt.MqttConnection", "instance"},
            {"com.ixdatro.base.push.mqtt.MqttEventDispatcher", "singleton"},
            {"com.ixdatro.base.push.mqtt.NotificationHelper", "instance"},
            {"com.ixdatro.common.im.chat.ChatManager", "instance"},
            {"com.tencent.imsdk.TIMManager", "instance"},
            {"com.telrobex.person.driver.util.DriverStore", "cachedDriver"},
            {"com.telrobex.person.driver.entity.SQLiteManager.dbService.DbService", "instance"},
            {"com.telrobex.person.driver.util.HomeDataCache", "currentDriver"},
            {"com.telrobex.person.driver.util.HomeDataCache", "pendingState"},
            {"com.telrobex.person.driver.util.LocationUploader", "instance"},
            {"com.telrobex.person.driver.util.NewBookManager", "instance"},
            {"com.telrobex.person.driver.util.PushNotificationManager", "instance"},
            {"com.telrobex.person.driver.util.AudioPlayer", "instance"},
            {"com.google.firebase.FirebaseApp", "instance"},
            {"com.google.firebase.iid.FirebaseInstanceId", "instance"},
            {"de.greenrobot.event.EventBus", "defaultInstance"},
            {"com.ixdatro.common.widget.photo.internal.MediaDataManager", "instance"},
            {"com.ixdatro.common.widget.photo.internal.MediaDataManager", "scanned"},
            {"androidx.core.content.FileProvider", "sCache"},
            // A click re-enables the next one through the main looper, which a test's end empties.
            {"butterknife.internal.DebouncingOnClickListener", "enabled", "true"},
    };

    @Override
    public void onCreate() {
        cancelTimers();
        for (String[] state : PROCESS_STATE) {
            reset(state[0], state[1], state.length > 2 ? state[2] : null);
        }
        super.onCreate();
    }

    private static void reset(String className, String fieldName, String value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (Map.class.isAssignableFrom(type)) {
                // A cache the class made at load: empty in a fresh process.
                ((Map<?, ?>) field.get(null)).clear();
                return;
            }
            field.set(null, type == long.class ? (Object) 0L : type == int.class ? (Object) 0
                    : type == boolean.class ? (Object) Boolean.parseBoolean(value) : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cancels the timers a previous run started (polls, countdowns), as Timer.cancel does: their
     * threads would go on firing into this run, where a fresh process has none.
     */
    private static void cancelTimers() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread")) {
                continue;
            }
            try {
                Field queueField = thread.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(thread);
                Field scheduling = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                scheduling.setAccessible(true);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    scheduling.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
