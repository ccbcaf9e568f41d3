package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.home.incentive.IncentiveSubFragment;
import com.telrobex.person.driver.modules.comm.NewBookNotifyActivity;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.NewBookListFragment;
import com.telrobex.person.driver.modules.home.SplashActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** New bookings, incentives and the heat map, from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingIncentiveHeatMapTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        app = Screens.loggedIn(backend);
    }

    @After
    public void stop() {
        // Runs what the last taps left queued, such as butterknife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void bookingAcceptedAndGoneFromTheList() throws Exception {
        String mine = book("2", "Bukit Bintang", 3);
        book("3", "Pavilion", 4);
        String taken = book("2", "KLCC", 2);
        HomeActivity home = openHome();
        CommonActivity screen = open(home, R.id.tv_news);
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());

        // Another driver takes one: its card shows it is gone and leaves the list.
        call("api/tms/mannedTask/driverAcceptTask?driverId=1002&taskId=" + taken);
        // Newest first.
        assertEquals("KLCC", startOf(list, 0));
        list.getChildAt(0).findViewById(R.id.cv_receving).performClick();
        settle();
        layOut(list);
        assertEquals(screen.getString(R.string.order_already_received),
                ((TextView) list.getChildAt(0).findViewById(R.id.textView_action)).getText().toString());
        assertFalse(list.getChildAt(0).findViewById(R.id.cv_receving).isClickable());
        Thread.sleep(4500);
        settle();
        assertEquals(2, list.getAdapter().getCount());

        // Sorted by time, the soonest first.
        assertEquals("Pavilion", startOf(list, 0));
        ((MulaTitleBar) screen.findViewById(R.id.titleBar)).getRightText().performClick();
        settle();
        screen.findViewById(R.id.tvSortTime).performClick();
        settle();
        layOut(list);
        assertEquals("Bukit Bintang", startOf(list, 0));

        // The driver opens it, sees it on the map and takes it; home again, the stand-in lists it no more.
        list.performItemClick(list.getChildAt(0), 0, 0);
        CommonActivity detail = Robolectric.buildActivity(CommonActivity.class, Screens.started(app, CommonActivity.class)).setup().get();
        settle();
        assertEquals("Bukit Bintang", ((TextView) detail.findViewById(R.id.tv_start_name)).getText().toString());
        Fragment fragment = detail.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, map(fragment, R.id.fragment_map).markers.size());
        detail.findViewById(R.id.ll_receive).performClick();
        settle();
        assertEquals("1001", backend.store.first("orders", "id", mine).get("driverId").getAsString());
        assertNotNull(Screens.started(app, HomeActivity.class));
        assertEquals(1, call("api/v2/order/driverGetNewTaskList?driverId=1001&businessType=1").getAsJsonArray("list").size());
    }

    @Test
    public void newBookingPolledAndAnnounced() throws Exception {
        HomeActivity home = openHome();
        book("3", "Pavilion", 2);
        // The first poll, 10 s after the manager starts, finds a booking it had not seen.
        Thread.sleep(10500);
        settle();
        assertEquals(home.getString(R.string.hint_new_order) + "(1)", Screens.text(home, R.id.tv_new_order));
        Activity notice = Robolectric.buildActivity(NewBookNotifyActivity.class, Screens.started(app, NewBookNotifyActivity.class)).setup().get();
        notice.findViewById(R.id.ll_card).performClick();
        ActivityParams params = (ActivityParams) Screens.started(app, CommonActivity.class).getSerializableExtra("params");
        assertEquals(NewBookListFragment.class, params.getFragmentClazz());
    }

    @Test
    public void incentiveProgressAfterACompletedOrder() throws Exception {
        // A trip the driver finished inside the incentive's fence, and one outside it.
        finishedTrip("done-1", 3.139, 101.6869);
        finishedTrip("done-2", 3.300, 101.500);
        HomeActivity home = openHome();
        CommonActivity screen = open(home, R.id.fl_help);
        IncentiveSubFragment today = tab(screen, 0);
        ListView list = today.getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("KL city centre rush", ((TextView) list.getChildAt(0).findViewById(R.id.tv_incentive_title)).getText().toString());
        // An ended one, whose target was missed, under history; one still to come under notice.
        ListView history = tab(screen, 2).getView().findViewById(R.id.listView);
        assertEquals("Year-end weekend", ((TextView) history.getChildAt(0).findViewById(R.id.tv_incentive_title)).getText().toString());
        assertEquals(screen.getString(R.string.txt_incentive_completed), ((TextView) history.getChildAt(0).findViewById(R.id.tv_incentive_status)).getText().toString());
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.reward_layout).getVisibility());
        ListView notice = tab(screen, 1).getView().findViewById(R.id.listView);
        assertEquals(1, notice.getAdapter().getCount());
        tab(screen, 0);

        list.performItemClick(list.getChildAt(0), 0, 0);
        CommonActivity detail = Robolectric.buildActivity(CommonActivity.class, Screens.started(app, CommonActivity.class)).setup().get();
        settle();
        assertEquals(detail.getString(R.string.text_incentive_current, "1"), Screens.text(detail, R.id.tv_order_current));
        assertEquals("1." + detail.getString(R.string.text_incentive_require_item_score, "4.5"), Screens.text(detail, R.id.tv_data_score_require));
        assertEquals(detail.getString(R.string.text_incentive_require_actual_self, "4.8"), Screens.text(detail, R.id.tv_data_score_actual));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_data_accept).getVisibility());
        // The reward nodes 1, 3 and 5: the first reached.
        ViewGroup nodes = detail.findViewById(R.id.ll_order_node);
        assertEquals(3, nodes.getChildCount());
        assertEquals("3", ((TextView) nodes.getChildAt(1).findViewById(R.id.tv_order_node_number)).getText().toString());
        // The fence on both maps.
        Fragment fragment = detail.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, map(fragment, R.id.ll_map_small_content).polygons.size());
        assertEquals(4, map(fragment, R.id.ll_map_big_content).polygons.get(0).getPoints().size());

        // Its orders: the driver's task list for this incentive.
        detail.findViewById(R.id.tv_order_look).performClick();
        Intent orders = Screens.started(app, CommonActivity.class);
        ActivityParams params = (ActivityParams) orders.getSerializableExtra("params");
        assertEquals(MyTaskFragment.class, params.getFragmentClazz());
        assertEquals("r-1", params.getFragmentParams().params);
        // The trip the incentive counted, not the one outside its fence.
        CommonActivity counted = Robolectric.buildActivity(CommonActivity.class, orders).setup().get();
        settle();
        ListView rows = counted.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(counted.getString(R.string.the_passenger_number_txt) + "Tdone-1",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_number_text)).getText().toString());
    }

    @Test
    public void heatZonesDrawnFromTheStandInsData() throws Exception {
        // Another driver waits online at KL Sentral, a queue zone.
        JsonObject other = backend.store.first("drivers", "id", "1002");
        other.addProperty("workStatus", 1);
        JsonObject fix = new JsonObject();
        fix.addProperty("driverId", "1002");
        fix.addProperty("lat", 3.134);
        fix.addProperty("lng", 101.686);
        fix.addProperty("time", System.currentTimeMillis());
        backend.store.add("positions", fix);
        HomeActivity home = openHome();
        locateAt(3.139, 101.6869);
        CommonActivity screen = open(home, R.id.ll_heat_map);
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        GoogleMap map = map(fragment, R.id.mv_order_point_map);

        // Around the car: the two heat zones of Kuala Lumpur, one priced up, and the queue zone,
        // whose marker shows its count; the car marker.
        assertEquals(3, map.polygons.size());
        assertEquals(Color.parseColor("#ff0000"), map.polygons.get(0).getFillColor() | 0xFF000000);
        assertEquals(1, map.groundOverlays.size());
        assertEquals(2, map.markers.size());
        assertEquals(3.139, map.getCameraPosition().target.latitude, 1e-6);

        // Panned to Penang: its zone replaces them.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(5.436, 100.310), 12));
        settle();
        assertEquals(1, map.polygons.size());
        assertEquals(5.440, map.polygons.get(0).getPoints().get(0).latitude, 1e-6);

        // Back to the car, and the route there through a navigation app.
        screen.findViewById(R.id.llReturn2Self).performClick();
        settle();
        assertEquals(3.139, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(3, map.polygons.size());
        screen.findViewById(R.id.llMyRoute).performClick();
        PopupWindow route = shadowOf(app).getLatestPopupWindow();
        ViewGroup choices = (ViewGroup) ((ViewGroup) route.getContentView()).getChildAt(0);
        choices.getChildAt(2).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertTrue(navigation.getDataString().startsWith("google.navigation:q=3.13"));
    }

    /** The app's location service running, with a fix at lat, lng. */
    private void locateAt(double lat, double lng) throws Exception {
        Screens.startLocation(shadowOf(app).getNextStartedService());
        Screens.fix(app, lat, lng);
        settle();
    }

    /** A ride of the driver's, finished now, picked up at lat, lng. */
    private void finishedTrip(String id, double lat, double lng) {
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("driverId", "1001");
        order.addProperty("kind", "person");
        order.addProperty("taskNo", "T" + id);
        order.addProperty("orderType", 1);
        order.addProperty("state", 107);
        order.addProperty("createOrderTime", System.currentTimeMillis());
        order.addProperty("createOrderDate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        order.addProperty("price", 10.0);
        order.addProperty("startLatitude", lat);
        order.addProperty("startLongitude", lng);
        order.addProperty("finishTime", System.currentTimeMillis());
        backend.store.add("orders", order);
    }

    /** The incentive screen's page at index (0 today, 1 notice, 2 history), shown. */
    private static IncentiveSubFragment tab(CommonActivity screen, int index) throws Exception {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(index);
        settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IncentiveSubFragment && fragment.isResumed()) {
                return (IncentiveSubFragment) fragment;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The map stand-in's map in the container of host. */
    private static GoogleMap map(Fragment host, int containerId) throws Exception {
        Fragment page = host.getChildFragmentManager().findFragmentById(containerId);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().getFragments().get(0)).getMapAsync(ready -> map[0] = ready);
        settle();
        return map[0];
    }

    /** A booking (orderType 2, 3 or 5) ordered by the stand-in's passenger for hours ahead; returns its id. */
    private String book(String orderType, String from, int hours) {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("startAddressName", from);
        params.put("startAddress", from);
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("endAddressName", "Titiwangsa");
        params.put("endAddress", "Jalan Temerloh");
        params.put("appointedDate", LocalDateTime.now().plusHours(hours).withNano(0).toString().replace('T', ' '));
        return backend.orders.createOrder(params).get("id").getAsString();
    }

    /** Runs the layout pass the list asked for, which binds its rows again. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static String startOf(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_start_address)).getText().toString();
    }


    /** Lets the stand-in's answers arrive, and the screen's delayed work (refresh animation, layout) run. */
    private static void settle() throws InterruptedException {
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity openHome() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return home;
    }

    /** Taps a view of the home screen and opens the screen it starts. */
    private CommonActivity open(Activity from, int id) throws Exception {
        settle();
        from.findViewById(id).performClick();
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, Screens.started(app, CommonActivity.class)).setup().get();
        settle();
        return screen;
    }

    /** A request to the stand-in as another device would make it; returns the envelope's result. */
    private JsonObject call(String pathAndQuery) throws Exception {
        return new Gson().fromJson(Screens.call(backend, pathAndQuery), JsonObject.class).getAsJsonObject("result");
    }
}
