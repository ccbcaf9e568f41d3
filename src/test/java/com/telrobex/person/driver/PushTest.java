/*
 * Checks, under Robolectric, that pushes sent by the test backend reach a driver who signed in
 * from the launcher, and which screen each push opens. Setup signs in and waits for the broker to
 * see the app subscribe to its push topic. Each test then changes the backend's store or calls its
 * order, push or login endpoints, and lets queued work run with AppRunner.settle. It then checks
 * the started activity and its ActivityParams fragment class, a toast, a notification or the
 * stored order, and the backend is stopped after every test.
 */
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
import com.telrobex.person.driver.util.SessionUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Push;

/** Pushes from the stand-in reaching the logged-in app over MQTT, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Fresh for each test from BackendServer.launch; the tests read and drive its store, broker
     * and order and push helpers directly.
     */
    private BackendServer backend;
    private Application app;

    /** From the launcher: login screen, the seeded driver signs in, home; its push topic is subscribed. */
    @Before
    public void logInFromStart() throws Exception {
        backend = BackendServer.launch();
        app = Screens.allowLocation();
        Screens.signInFromStart(app);
        // Pushes are addressed to the topic of AppUtil.getClientId(); setup fails unless the
        // broker records that subscription within 5000 ms, so no test begins before the app
        // listens.
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void offerShownAndAccepted() throws Exception {
        // The driver is put online with a location fix before the order is created.
        goOnlineAt(3.14, 101.69);
        String orderId = createOrder();
        // The offer arrives as a started ReceiveOrderActivity intent, which Screens.open builds so
        // its views can be read.
        Activity offer = Screens.open(Screens.started(app, ReceiveOrderActivity.class));
        assertEquals("KLCC", Screens.text(offer, R.id.start_address_text));
        assertEquals("Titiwangsa", Screens.text(offer, R.id.end_address_text));
        assertEquals(offer.getString(R.string.receive_order), Screens.text(offer, R.id.action_status_text));
        offer.findViewById(R.id.action_button_layout).performClick();
        AppRunner.settle();
        // Accepting writes driver 1001, the driver who signed in, onto the stored order.
        JsonObject order = backend.store.first("orders", "id", orderId);
        assertEquals("1001", order.get("driverId").getAsString());
        ActivityParams params = (ActivityParams) Screens.started(app, CommonActivity.class).getSerializableExtra("params");
        assertEquals(DriverOrderMapFragment.class, params.getFragmentClazz());
    }

    @Test
    public void offerTakenByAnotherDriverIsRefused() throws Exception {
        goOnlineAt(3.14, 101.69);
        // A second driver, 1002, is put online in the store so the accept call below can give it
        // the order.
        backend.store.first("drivers", "id", "1002").addProperty("workStatus", 1);
        String orderId = createOrder();
        Activity offer = Screens.open(Screens.started(app, ReceiveOrderActivity.class));
        // Driver 1002 takes the order through the API while the offer is still on screen, so this
        // driver's tap comes second.
        Screens.call(backend, "api/tms/mannedTask/driverAcceptTask?driverId=1002&taskId=" + orderId);
        offer.findViewById(R.id.action_button_layout).performClick();
        AppRunner.settle();
        assertEquals("This order has been taken by another driver", ShadowToast.getTextOfLatestToast());
        assertEquals(offer.getString(R.string.task_status_canceled), Screens.text(offer, R.id.action_status_text));
    }

    @Test
    public void passengerCancelLeadsToCancelledOrder() throws Exception {
        String orderId = createOrder();
        // The order is written straight into the store as assigned to driver 1001 in state 103,
        // with no acceptance step, so the cancel concerns this driver.
        JsonObject order = backend.store.first("orders", "id", orderId);
        order.addProperty("driverId", "1001");
        order.addProperty("state", 103);
        backend.orders.cancelOrder(orderId, "Change of plans");
        AppRunner.settle();
        Screens.open(Screens.started(app, CancelOrderRemindActivity.class));
        // Confirming the reminder dialog leads on to the cancelled order's screen.
        Screens.confirm();
        ActivityParams params = (ActivityParams) Screens.started(app, CommonActivity.class).getSerializableExtra("params");
        assertEquals(OrderCancledFragment.class, params.getFragmentClazz());
    }

    @Test
    public void conflictLoginGoesBackToLogin() throws Exception {
        // A second login for the same phone with a different onlyMark, as another device would
        // send it, makes the backend push a conflict to this session.
        Screens.call(backend, "api/tms/tmsDriver/login?areaCode=60&phone=123456789&password=driver123&onlyMark=another-device");
        AppRunner.settle();
        Screens.open(Screens.started(app, ConflictLoginActivity.class));
        Screens.confirm();
        ActivityParams params = (ActivityParams) Screens.started(app, CommonActivity.class).getSerializableExtra("params");
        assertEquals(LoginFragment.class, params.getFragmentClazz());
        // Confirming both opens the login screen and clears the session.
        assertEquals(false, SessionUtils.isLoggedIn());
    }

    @Test
    public void systemMessageNotifiesAndTapOpensMessages() throws Exception {
        backend.pushes.sendMessage("1001", "Maintenance", "The app will be down at 2am.");
        AppRunner.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is the one posted for this push.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("The app will be down at 2am.", shadowOf(notice).getContentText());
        // Sending the notification's PendingIntent acts as the user tapping it.
        notice.contentIntent.send();
        AppRunner.settle();
        ActivityParams params = (ActivityParams) Screens.started(app, CommonActivity.class).getSerializableExtra("params");
        assertEquals(MessageCenterFragment.class, params.getFragmentClazz());
    }

    @Test
    public void fcmTokenReachesTheStandIn() {
        // getResult() is read without waiting, so the instance-id task must already be complete;
        // this test sends nothing, so the token has to have reached the driver row during setup's
        // sign-in.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, backend.store.first("drivers", "id", "1001").get("fcmToken").getAsString());
    }

    /** Online in the stand-in, and the app's location service running with a fix at lat, lng. */
    private void goOnlineAt(double lat, double lng) throws Exception {
        backend.store.first("drivers", "id", "1001").addProperty("workStatus", 1);
        // The location service was started earlier by the app; it is taken from the queue of
        // started services and run by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        Screens.startLocation(service);
        Screens.fix(app, lat, lng);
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
        // createOrder returns the stored order, and its id is the handle the tests use to look it
        // up again.
        String id = backend.orders.createOrder(params).get("id").getAsString();
        // Settles so the offer push has been handled before the caller looks for screens.
        AppRunner.settle();
        return id;
    }
}
