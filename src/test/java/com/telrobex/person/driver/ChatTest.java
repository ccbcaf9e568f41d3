package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.util.AppUtil;
import com.telrobex.person.driver.modules.home.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;
import stub.backend.Push;

/** The order chat with the passenger, over the IM stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer backend;
    private Application app;
    private String orderId;

    /** From the launcher: the seeded driver signs in, reaches home and its chat signs in; a ride of passenger 3001 is under way. */
    @Before
    public void logInFromStart() throws Exception {
        backend = BackendServer.launch();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity login = open(started(CommonActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("123456789");
        ((EditText) login.findViewById(R.id.et_password)).setText("driver123");
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settle();
        open(started(HomeActivity.class));
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
        // The chat signs in a second after its signature arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        assertTrue(ChatManager.getInstance().isLoggedIn());
        Map<String, String> params = new HashMap<>();
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("userId", "3001");
        orderId = backend.orders.createOrder(params).get("id").getAsString();
        JsonObject order = backend.store.first("orders", "id", orderId);
        order.addProperty("driverId", "1001");
        order.addProperty("state", 103);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void passengerMessageNotifiesAndDriverReplies() throws Exception {
        backend.chats.passengerSends("3001", "1001", orderId, "I am at the gate");
        AppRunner.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        notice.contentIntent.send();
        AppRunner.settle();
        Activity chat = open(started(ChatActivity.class));
        AppRunner.settle();
        assertTrue(texts(chat.getWindow().getDecorView()).toString(), texts(chat.getWindow().getDecorView()).contains("I am at the gate"));
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("Coming");
        chat.findViewById(R.id.tv_btn_send).performClick();
        AppRunner.settle();
        JsonObject sent = lastMessage();
        assertEquals("1001", sent.get("from").getAsString());
        assertEquals("3001", sent.get("to").getAsString());
        assertEquals("Coming", sent.getAsJsonArray("elements").get(0).getAsJsonObject().get("text").getAsString());
    }

    private JsonObject lastMessage() {
        JsonArray messages = backend.store.collection("imMessages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /** The latest activity of type the app started since the last look. */
    private Intent started(Class<? extends Activity> type) {
        Intent found = null;
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        assertNotNull(type.getSimpleName() + " started", found);
        return found;
    }
}
