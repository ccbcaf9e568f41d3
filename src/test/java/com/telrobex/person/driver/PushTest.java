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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.jump.ActivityParams;
import com.telrobex.person.driver.modules.car.DriverOrderMapFragment;
import com.telrobex.person.driver.modules.car.OrderCancledFragment;
import com.telrobex.person.driver.modules.comm.CancelOrderRemindActivity;
import com.telrobex.person.driver.modules.comm.ConflictLoginActivity;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.comm.menu.MessageCenterFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.SessionUtils;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Push;

/** Pushes from the stand-in reaching the logged-in app over MQTT, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendServer backend;
    private Application app;

    /** From the launcher: login screen, the seeded driver signs in, home; its push topic is subscribed. */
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
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void offerShownAndAccepted() throws Exception {
        goOnlineAt(3.14, 101.69);
        String orderId = createOrder();
        Activity offer = open(started(ReceiveOrderActivity.class));
        assertEquals("KLCC", text(offer, R.id.start_address_text));
        assertEquals("Titiwangsa", text(offer, R.id.end_address_text));
        assertEquals(offer.getString(R.string.receive_order), text(offer, R.id.action_status_text));
        offer.findViewById(R.id.action_button_layout).performClick();
        AppRunner.settle();
        JsonObject order = backend.store.first("orders", "id", orderId);
        assertEquals("1001", order.get("driverId").getAsString());
        ActivityParams params = (ActivityParams) started(CommonActivity.class).getSerializableExtra("params");
        assertEquals(DriverOrderMapFragment.class, params.getFragmentClazz());
    }

    @Test
    public void offerTakenByAnotherDriverIsRefused() throws Exception {
        goOnlineAt(3.14, 101.69);
        backend.store.first("drivers", "id", "1002").addProperty("workStatus", 1);
        String orderId = createOrder();
        Activity offer = open(started(ReceiveOrderActivity.class));
        call("api/tms/mannedTask/driverAcceptTask?driverId=1002&taskId=" + orderId);
        offer.findViewById(R.id.action_button_layout).performClick();
        AppRunner.settle();
        assertEquals("This order has been taken by another driver", ShadowToast.getTextOfLatestToast());
        assertEquals(offer.getString(R.string.task_status_canceled), text(offer, R.id.action_status_text));
    }

    @Test
    public void passengerCancelLeadsToCancelledOrder() throws Exception {
        String orderId = createOrder();
        JsonObject order = backend.store.first("orders", "id", orderId);
        order.addProperty("driverId", "1001");
        order.addProperty("state", 103);
        backend.orders.cancelOrder(orderId, "Change of plans");
        AppRunner.settle();
        open(started(CancelOrderRemindActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRunner.settle();
        ActivityParams params = (ActivityParams) started(CommonActivity.class).getSerializableExtra("params");
        assertEquals(OrderCancledFragment.class, params.getFragmentClazz());
    }

    @Test
    public void conflictLoginGoesBackToLogin() throws Exception {
        call("api/tms/tmsDriver/login?areaCode=60&phone=123456789&password=driver123&onlyMark=another-device");
        AppRunner.settle();
        open(started(ConflictLoginActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRunner.settle();
        ActivityParams params = (ActivityParams) started(CommonActivity.class).getSerializableExtra("params");
        assertEquals(LoginFragment.class, params.getFragmentClazz());
        assertEquals(false, SessionUtils.isLoggedIn());
    }

    @Test
    public void systemMessageNotifiesAndTapOpensMessages() throws Exception {
        backend.pushes.sendMessage("1001", "Maintenance", "The app will be down at 2am.");
        AppRunner.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("The app will be down at 2am.", shadowOf(notice).getContentText());
        notice.contentIntent.send();
        AppRunner.settle();
        ActivityParams params = (ActivityParams) started(CommonActivity.class).getSerializableExtra("params");
        assertEquals(MessageCenterFragment.class, params.getFragmentClazz());
    }

    @Test
    public void fcmTokenReachesTheStandIn() {
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, backend.store.first("drivers", "id", "1001").get("fcmToken").getAsString());
    }

    /** Online in the stand-in, and the app's location service running with a fix at lat, lng. */
    private void goOnlineAt(double lat, double lng) throws Exception {
        backend.store.first("drivers", "id", "1001").addProperty("workStatus", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);
        AppRunner.settle();
        // Play services' location is missing here; the service's first check, 5 s on, starts the
        // platform provider the app fell back to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppRunner.settle();
    }

    /** A ride ordered now by the stand-in's passenger; returns its id. */
    private String createOrder() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("startAddressName", "KLCC");
        params.put("startAddress", "Jalan Ampang");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("endAddressName", "Titiwangsa");
        params.put("endAddress", "Jalan Temerloh");
        String id = backend.orders.createOrder(params).get("id").getAsString();
        AppRunner.settle();
        return id;
    }

    /** A request to the stand-in as another device would make it. */
    private void call(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/" + pathAndQuery).openStream()) {
            in.readAllBytes();
        }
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
