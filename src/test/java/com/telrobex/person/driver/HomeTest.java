package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.EventTravelPrice;
import com.telrobex.person.driver.entity.SQLiteManager.dbService.DbService;
import com.telrobex.person.driver.modules.comm.TodayInfoFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.ForegroundService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** The home screen of a logged-in driver, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        // The driver has allowed location, and is stored as the login answer leaves it.
        app = Screens.loggedIn(backend, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static String switchText(HomeActivity home) {
        return ((TextView) ((ViewGroup) home.findViewById(R.id.ll_order_open)).getChildAt(0)).getText().toString();
    }

    /** A ride assigned to the driver (state 113), as the passenger interface makes it. */
    private JsonObject assignRide() {
        Map<String, String> ride = new HashMap<>();
        ride.put("driverId", "1001");
        ride.put("startLat", "3.1390");
        ride.put("startLng", "101.6869");
        ride.put("startAddressName", "KLCC");
        ride.put("endLat", "3.1180");
        ride.put("endLng", "101.6770");
        ride.put("endAddressName", "Mid Valley");
        return backend.orders.createOrder(ride);
    }

    @Test
    public void dashboardShowsTheDriversDay() throws Exception {
        JsonObject finished = new JsonObject();
        finished.addProperty("id", "done-1");
        finished.addProperty("driverId", "1001");
        finished.addProperty("kind", "person");
        finished.addProperty("price", 12.5);
        finished.addProperty("finishTime", System.currentTimeMillis());
        backend.store.add("orders", finished);
        assignRide();
        HomeActivity home = Screens.openHome(app);

        assertEquals("12.50\nRM", Screens.text(home, R.id.tv_today_get_money));
        assertEquals("1\n" + home.getString(R.string.times_num_order), Screens.text(home, R.id.tv_today_order_num));
        ListView list = home.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // No emergency contact yet: the safety tip shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_safety_tip).getVisibility());
        // The seed's unread message shows on the drawer's message row.
        ListView menu = home.findViewById(R.id.lv_navigation);
        assertEquals("1", ((TextView) menu.getChildAt(3).findViewById(R.id.tv_badge)).getText().toString());

        // An assigned ride asks to be accepted or refused.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        assertEquals(home.getString(R.string.btn_text_receive_order),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).getText().toString());

        // A moment later, as taps within half a second are ignored.
        AppRunner.settle();
        home.findViewById(R.id.rl_today_info).performClick();
        Intent today = shadowOf(home).getNextStartedActivity();
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, today).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(TodayInfoFragment.class.getSimpleName()));
    }

    private static void tap(HomeActivity home, int id) throws Exception {
        home.findViewById(id).performClick();
        AppRunner.settle();
    }

    @Test
    public void switchTakesTheDriverOnlineAndOfflineAndQuittingGoesOffline() throws Exception {
        // Android 13 and later never grant storage; location is all that going online needs.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Screens.openHome(app);
        JsonObject driver = backend.store.first("drivers", "id", "1001");

        tap(home, R.id.ll_order_open);
        assertEquals(1, driver.get("workStatus").getAsInt());
        assertEquals("Stop taking orders", switchText(home));
        tap(home, R.id.ll_order_open);
        assertEquals(0, driver.get("workStatus").getAsInt());
        assertEquals("Start taking orders", switchText(home));

        // Back while online asks to exit; exiting takes the driver offline first.
        tap(home, R.id.ll_order_open);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.confirm();
        assertEquals(0, driver.get("workStatus").getAsInt());
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedGoingOnlineShowsWhatToDo() throws Exception {
        HomeActivity home = Screens.openHome(app);
        JsonObject card = backend.store.first("bankCards", "driverId", "1001");
        backend.store.collection("bankCards").remove(card);
        tap(home, R.id.ll_order_open);
        assertEquals(home.getString(R.string.hint_driver_wallet_not_bind_bank_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        backend.store.add("bankCards", card);
        backend.store.first("drivers", "id", "1001").addProperty("psvEndDate", "2020-01-31");
        tap(home, R.id.ll_order_open);
        assertEquals("Your PSV licence has expired. Please update it.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Start taking orders", switchText(home));
    }

    @Test
    public void tripFixReachesTheStandInAndComesBackAsItsCost() throws Exception {
        // An online driver's ride under way (state 105) ties the uploads to it.
        backend.store.first("drivers", "id", "1001").addProperty("workStatus", 1);
        String orderId = assignRide().get("id").getAsString();
        backend.store.first("orders", "id", orderId).addProperty("state", 105);
        HomeActivity home = Screens.openHome(app);
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        TravelPrices prices = new TravelPrices();
        EventBus.getDefault().register(prices);
        try {
            // Play services' fused client is refused on this host and binds the platform fallback,
            // which the service's location guard starts at its first check, 5 s on.
            AppRunner.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Screens.fix(app, 3.1390, 101.6869);
            AppRunner.settle();
            AppRunner.settle();

            JsonObject stored = backend.store.collection("positions").get(0).getAsJsonObject();
            assertEquals(orderId, stored.get("orderId").getAsString());
            assertEquals(3.1390, stored.get("lat").getAsDouble(), 1e-6);
            assertEquals("3.00", prices.cost);
            // The fix went through the SQLite cache, which the upload's success emptied.
            assertTrue(DbService.getInstance().getCachedLatlng("Aiman Rahman", 100).isEmpty());
        } finally {
            EventBus.getDefault().unregister(prices);
            service.destroy();
        }
    }

    /** Receives the running cost the uploader posts. */
    public static class TravelPrices {
        volatile String cost;

        @Subscribe
        public void onEvent(EventTravelPrice price) {
            cost = price.getCost();
        }
    }
}
