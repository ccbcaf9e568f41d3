/*
 * Drives the signed-in driver app under Robolectric through whole passenger rides against the test
 * backend, checking each step both on screen and in the backend's stored order. Rides are created
 * already assigned to driver 1001 and moved on by taps, the slide bar, dialogs or direct API
 * calls. Each step is judged by the order's state code: 113 assigned, 101 refused, 102 confirmed
 * but queued, 103 confirmed, 104 at pickup, 105 on board, 106 at destination, 107 collected and
 * 112 cancelled by the driver. The open helper drains every started intent and builds the latest
 * CommonActivity; tap idles the main looper before clicking, and tap and slide both settle
 * afterwards.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.base.fragment.BaseWebFragment;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.jump.ActivityParams;
import com.telrobex.person.driver.modules.car.CancelReasonFragment;
import com.telrobex.person.driver.modules.car.CollectMoneyFragment;
import com.telrobex.person.driver.modules.car.DriverEvaluationFragment;
import com.telrobex.person.driver.modules.car.DriverOrderMapFragment;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.car.OrderCancledFragment;
import com.telrobex.person.driver.modules.car.PayResultFragment;
import com.telrobex.person.driver.modules.car.PaymentMethodFragment;
import com.telrobex.person.driver.modules.car.PaymentStatusFragment;
import com.telrobex.person.driver.util.ForegroundService;
import com.ixdatro.common.widget.MulaStarBar;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.map.google.GoogleKeyLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.comm.RefuseOrderFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.widget.SlideUnlockView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Push;

/** A passenger ride from assignment to evaluation, driver cancel, and the task history. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    private BackendServer backend;
    private Application app;
    /**
     * Created by the first locateAt of a test and reused by later calls; tests that never call
     * locateAt leave it null.
     */
    private ServiceController<ForegroundService> service;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        // Each test begins signed in as driver 1001, the id that assignRide and call write into
        // every order and request.
        app = Screens.loggedIn(backend, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Only a test that called locateAt has a service to destroy.
        if (service != null) {
            service.destroy();
        }
        backend.stop();
    }

    @Test
    public void wholeRideFromAssignmentToEvaluation() throws Exception {
        String orderId = assignRide("1").get("id").getAsString();
        // The coupon is written straight into the stored order; it is what makes the cash payment
        // further on raise the coupon warning.
        backend.store.first("orders", "id", orderId).addProperty("coupon", "WALLET5");
        FragmentActivity trip = openAssignedRide();
        // Confirming the offer in openAssignedRide took the order from 113 to 103.
        assertEquals(103, state(orderId));
        // The fix is the pickup itself, the startLat and startLng used by assignRide.
        locateAt(3.1390, 101.6869);
        // The passenger's marker is where the stand-in has the passenger.
        assertTrue(markerAt(trip, 3.1392, 101.6871));
        // Navigation hands the pickup to the chosen app; calling opens the dialer.
        tap(trip.findViewById(R.id.iv_navigate));
        ((ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(0).performClick();
        // The chooser's first row was picked; the link carries the pickup as 3.139,101.6869, with
        // the trailing zero of 3.1390 dropped.
        assertEquals("waze://?ll=3.139,101.6869&navigate=yes", shadowOf(app).getNextStartedActivity().getDataString());
        tap(trip.findViewById(R.id.iv_call));
        confirmDialog();
        // The passenger's number starts with a plus, which the tel URI carries percent-encoded as
        // %2B.
        assertEquals("tel:%2B60198765432", shadowOf(app).getNextStartedActivity().getDataString());

        // This slide needs no dialog and moves 103 to 104; the two later slides each need their
        // dialog confirmed.
        slide(trip);
        assertEquals(104, state(orderId));
        // The wait for the passenger is timed from the arrival on.
        DriverOrderMapFragment map = (DriverOrderMapFragment) trip.getSupportFragmentManager().findFragmentByTag("DriverOrderMapFragment");
        // Read from the fragment's order, a start time above zero shows that the arrival was
        // stamped.
        assertTrue(map.getMulaOrder().getArriveStartTime() > 0);
        slide(trip);
        confirmDialog();
        assertEquals(105, state(orderId));
        // With the passenger on board the title bar offers no cancel.
        assertEquals(View.GONE, ((MulaTitleBar) trip.findViewById(R.id.title_bar)).getRightText().getVisibility());
        // The ride is metered: its fare runs from the base.
        assertEquals("3.00", ((TextView) trip.findViewById(R.id.tv_rmCost)).getText().toString());
        // The fare's name, the fare and the pay mode stand side by side; with no offer price there is no promo.
        int name = trip.findViewById(R.id.tv_bill_name).getLeft();
        int fare = trip.findViewById(R.id.tv_rmCost).getLeft();
        // Left edges growing from name to fare to pay mode show the three on one row, in that
        // order.
        assertTrue(name < fare && fare < trip.findViewById(R.id.tv_pay_mode).getLeft());
        assertEquals(View.GONE, trip.findViewById(R.id.tv_discount).getVisibility());
        // The destination fix uses the endLat and endLng of assignRide; as the second locateAt, it
        // first waits out the provider's interval.
        locateAt(3.1180, 101.6770);
        slide(trip);
        confirmDialog();
        assertEquals(106, state(orderId));

        FragmentActivity collect = open(CollectMoneyFragment.class);
        // The mileage line shows the 2.58 km the ride covered, with 0 as its second value.
        assertEquals(collect.getString(R.string.mileage_info_text, "2.58", "0"), ((TextView) collect.findViewById(R.id.tv_basefee_info)).getText().toString());
        ((EditText) collect.findViewById(R.id.passroad_prices)).setText("2.50");
        // Tapping we_chat and confirming its dialog moves the order to 107.
        tap(collect.findViewById(R.id.we_chat));
        confirmDialog();
        // Worked through: 1.20 × 2.58 = 3.096; adding the 3.00 base and the 2.50 toll typed above
        // gives 8.596, stored to two places as 8.60.
        assertEquals(107, state(orderId));
        // The fare: base 3.00 + 1.20 per km over the 2.58 km the ride covered, and the toll.
        assertEquals("8.60", backend.store.first("orders", "id", orderId).getAsJsonObject("orderPrice").get("officeBackPrice").getAsString());

        FragmentActivity status = open(PaymentStatusFragment.class);
        // "View details" opens the stand-in's page of the ride's charges.
        tap(status.findViewById(R.id.tv_check_order_details));
        // The details open in a DriverWebFragment, and a second of looper time lets its WebView
        // receive the page URL.
        FragmentActivity web = open(DriverWebFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last URL loaded in the fragment's WebView is the backend's page, fetched here over
        // HTTP so its total row can be checked.
        String page = shadowOf(((BaseWebFragment<?>) web.getSupportFragmentManager().getFragments().get(0)).webView).getLastLoadedUrl();
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<td>Total</td><td>RM 8.60</td>"));
        }
        tap(status.findViewById(R.id.tv_pay_mode));
        FragmentActivity method = open(PaymentMethodFragment.class);
        tap(method.findViewById(R.id.rb_cash));
        tap(method.findViewById(R.id.tv_confirm));
        // The ride's coupon is for wallet payments only: the driver is warned, and goes on.
        assertEquals(method.getString(R.string.timeout_coupon_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        // Cash is stored as payment mode 3, replacing the 12 the ride was created with.
        assertEquals("3", backend.store.first("orders", "id", orderId).get("paymentMode").getAsString());
        // The method screen was started for a result, and handing RESULT_OK back to the status
        // screen acts as its return.
        shadowOf(status).receiveResult(shadowOf(status).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppRunner.settle();
        tap(status.findViewById(R.id.tv_to_pay));
        confirmDialog();
        // Paying marks the stored order with isPayment 1.
        assertEquals(1, backend.store.first("orders", "id", orderId).get("isPayment").getAsInt());

        FragmentActivity result = open(PayResultFragment.class);
        tap(result.findViewById(R.id.tv_confirm));
        FragmentActivity evaluation = open(DriverEvaluationFragment.class);
        // A touch at 70% of the star bar's width gives 3.5, rounded up to four whole stars.
        MulaStarBar stars = evaluation.findViewById(R.id.esv_evaluate_star);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        // The first tag, evalution1, is saved in the order's lable field as the punctual tag's
        // text.
        tap(evaluation.findViewById(R.id.evalution1));
        ((EditText) evaluation.findViewById(R.id.edit_evalution)).setText("On time");
        AppRunner.settle();
        tap(evaluation.findViewById(R.id.commit_evalution));
        // Submitting stores the score, comment and tag together in the order's driverEvaluate
        // object.
        JsonObject rated = backend.store.first("orders", "id", orderId).getAsJsonObject("driverEvaluate");
        assertEquals(4, rated.get("score").getAsInt());
        assertEquals("On time", rated.get("comment").getAsString());
        assertEquals(evaluation.getString(R.string.evaluation_tag_punctual), rated.get("lable").getAsString());
        // Submitting also closes the evaluation screen.
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void charterRideTimesTheTripAndChargesItsBookedHours() throws Exception {
        String orderId = assignRide("3").get("id").getAsString();
        // The offer price, written into the stored order, is what shows the promo line here.
        backend.store.first("orders", "id", orderId).addProperty("offerPrice", 5);
        FragmentActivity trip = openAssignedRide();
        // Booked with an offer price: the promo stands with the passenger.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tv_discount).getVisibility());
        locateAt(3.1390, 101.6869);
        // Two slides, the second one confirmed, take the order from 103 through 104 to 105.
        slide(trip);
        slide(trip);
        confirmDialog();
        assertEquals(105, state(orderId));
        // The timer ticks each second of real time from boarding, shown in the fare row.
        TextView duration = trip.findViewById(R.id.tv_trip_duration);
        assertTrue(duration.isShown() && duration.getParent() == trip.findViewById(R.id.rl_bottom_left));
        String shown = duration.getText().toString();
        // The display is zero-padded HH:MM:SS, and just after boarding only the last digit can
        // have moved.
        assertTrue(shown, shown.matches("00:00:0[0-9]"));
        AppRunner.settle();
        AppRunner.settle();
        // With fixed-width zero-padded fields, string order matches time order, so a greater
        // string means the timer advanced during the two settles.
        assertTrue(duration.getText().toString().compareTo(shown) > 0);
        // Opened again ten minutes into the trip, the ride's screen goes on from there.
        JsonObject ride = backend.store.first("orders", "id", orderId);
        // Moving the boarding time back 600,000 ms, ten minutes, makes a freshly opened screen
        // compute 00:10:xx from it.
        ride.addProperty("upCarMillis", ride.get("upCarMillis").getAsLong() - 600_000);
        ListView rides = Screens.openHome(app).findViewById(R.id.list_view);
        // Header views come first in the list, so index getHeaderViewsCount() is the first ride
        // row.
        rides.performItemClick(rides.getChildAt(rides.getHeaderViewsCount()), rides.getHeaderViewsCount(), 0);
        AppRunner.settle();
        String resumed = ((TextView) open(DriverOrderMapFragment.class).findViewById(R.id.tv_trip_duration)).getText().toString();
        assertTrue(resumed, resumed.startsWith("00:10:"));
        // The first trip screen is slid here, not the one just built to read the timer.
        slide(trip);
        confirmDialog();
        FragmentActivity collect = open(CollectMoneyFragment.class);
        assertEquals("RM 120.00", ((TextView) collect.findViewById(R.id.tv_package_price)).getText().toString());
    }

    @Test
    public void aStepOutOfOrderIsRefusedAndARideTakenDuringAnotherWaitsItsTurn() throws Exception {
        String orderId = assignRide("1").get("id").getAsString();
        FragmentActivity trip = openAssignedRide();
        locateAt(3.1390, 101.6869);
        // The driver's other device has already reported the arrival this screen still offers.
        call("api/tms/mannedOrder/driverArriveStart?orderId=" + orderId + "&latitude=3.139&longitude=101.6869&direction=0");
        slide(trip);
        assertEquals("You can only arrive at the pickup of an accepted order", ShadowToast.getTextOfLatestToast());
        // The refused slide leaves the state at 104 and the screen open.
        assertEquals(104, state(orderId));
        assertFalse(trip.isFinishing());

        // A second ride confirmed meanwhile waits behind the first, and cannot be started yet.
        String next = assignRide("1").get("id").getAsString();
        // Confirmed while the first ride is under way, the second order stops at 102 rather than
        // 103.
        call("api/tms/mannedOrder/driverConfirmOrder?orderId=" + next);
        assertEquals(102, state(next));
        ListView rides = Screens.openHome(app).findViewById(R.id.list_view);
        // The header offset plus one selects the second ride row, the ride just confirmed.
        rides.performItemClick(rides.getChildAt(rides.getHeaderViewsCount() + 1), rides.getHeaderViewsCount() + 1, 0);
        AppRunner.settle();
        FragmentActivity nextTrip = open(DriverOrderMapFragment.class);
        // Sliding the queued ride brings up the order_has_none_started dialog instead of moving
        // its state.
        slide(nextTrip);
        assertEquals(nextTrip.getString(R.string.order_has_none_started),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // The passenger cancels the first: its next step is refused and its screen closes; the second starts.
        backend.orders.cancelOrder(orderId, "Change of plans");
        // After the passenger's cancel, the first screen's next slide is refused and the screen
        // finishes.
        slide(trip);
        assertEquals("This order has been cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(trip.isFinishing());
        // With the first ride cancelled, the queued ride moves up from 102 to 103, and its slide
        // then works.
        assertEquals(103, state(next));
        slide(nextTrip);
        assertEquals(104, state(next));
    }

    @Test
    public void collectMoneyFieldsKeepThreeDigitsTwoDecimalsAndTheirCaps() throws Exception {
        String orderId = assignRide("1").get("id").getAsString();
        // Four API steps take the ride from assigned to arrived at the destination without the
        // trip screen; each path ends in ? or & so that orderId joins as a further parameter.
        for (String step : new String[]{"driverConfirmOrder?", "driverArriveStart?latitude=3.139&longitude=101.6869&direction=0&",
                "confirmUserCar?latitude=3.139&longitude=101.6869&direction=0&", "driverArriveEnd?latitude=3.118&longitude=101.677&direction=0&"}) {
            call("api/tms/mannedOrder/" + step + "orderId=" + orderId);
        }
        HomeActivity home = Screens.openHome(app);
        ListView list = home.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        AppRunner.settle();
        FragmentActivity collect = open(CollectMoneyFragment.class);
        EditText tolls = collect.findViewById(R.id.passroad_prices);
        EditText longFee = collect.findViewById(R.id.et_long_fee);
        TextView total = collect.findViewById(R.id.dpersonpay_RM);
        String fare = backend.store.first("orders", "id", orderId).getAsJsonObject("orderPrice").get("officeBackPrice").getAsString();
        // Before any fee is typed, the total equals the fare the backend stored.
        assertEquals(fare, total.getText().toString());

        tolls.setText("12.345");
        // Digits past the second decimal are dropped: 12.345 becomes 12.34.
        assertEquals("12.34", tolls.getText().toString());
        tolls.setText(".5");
        // A leading point is removed, so .5 is left as 5.
        assertEquals("5", tolls.getText().toString());
        tolls.setText("60");
        // Above the toll cap, the field is reset to 50.00.
        assertEquals("50.00", tolls.getText().toString());
        // At most three whole digits, then the cap.
        longFee.setText("12345");
        assertEquals("100.00", longFee.getText().toString());
        // The total is the fare plus the two capped fees, 50 + 100 = 150, formatted with
        // Locale.ROOT so the decimal separator is a point whatever the default locale.
        assertEquals(String.format(Locale.ROOT, "%.2f", Double.parseDouble(fare) + 150), total.getText().toString());
    }

    @Test
    public void driverRefusesAnAssignedRideAndCancelsAnAcceptedOneForAFeeOnceTheFreeCancelsAreUsed() throws Exception {
        String refused = assignRide("1").get("id").getAsString();
        HomeActivity home = Screens.openHome(app);
        ListView rides = home.findViewById(R.id.list_view);
        rides.performItemClick(rides.getChildAt(rides.getHeaderViewsCount()), rides.getHeaderViewsCount(), 0);
        // Cancelling the confirm dialog of an assigned row leads to the refuse screen instead of
        // the trip.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        FragmentActivity refuse = open(RefuseOrderFragment.class);
        ListView refuseReasons = refuse.findViewById(R.id.listView);
        // The reason at index 1 is chosen; its text, the no_finish string, is what the backend
        // keeps.
        tap(refuseReasons.getChildAt(1).findViewById(R.id.container_holder));
        tap(refuse.findViewById(R.id.confirm_btn));
        // Refusing puts the order back to 101, and the reason is kept on the offers row found by
        // orderId.
        assertEquals(101, state(refused));
        assertEquals(refuse.getString(R.string.no_finish), backend.store.first("offers", "orderId", refused).get("refuseReason").getAsString());

        // Three confirm-and-cancel rounds through the API spend the free cancels, so the cancel
        // made on screen below is charged.
        for (int i = 0; i < 3; i++) {
            String used = assignRide("1").get("id").getAsString();
            call("api/tms/mannedOrder/driverConfirmOrder?orderId=" + used);
            call("api/tms/mannedOrder/driverCancelOrder?orderId=" + used + "&cancelReason=x");
        }
        String orderId = assignRide("1").get("id").getAsString();
        FragmentActivity trip = openAssignedRide();
        ((MulaTitleBar) trip.findViewById(R.id.title_bar)).getRightText().performClick();
        // The title bar's right text is the cancel entry, which leads to the reasons list.
        FragmentActivity reasons = open(CancelReasonFragment.class);
        ListView list = reasons.findViewById(R.id.listView);
        assertEquals("The passenger did not come", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout_container).performClick();
        // With the first reason picked, OK shows the 5.00 fee because no free cancels are left.
        reasons.findViewById(R.id.tv_ok).performClick();
        AppRunner.settle();
        assertEquals(reasons.getString(R.string.cancel_fee_no_free_left, "5.00"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        JsonObject order = backend.store.first("orders", "id", orderId);
        // 112 is the state of a ride cancelled by the driver.
        assertEquals(112, order.get("state").getAsInt());
        assertEquals("The passenger did not come", order.get("cancelReason").getAsString());
        // This is the wallet balance after the fee, compared within 1e-9 because it is a double.
        assertEquals(115.5, backend.store.first("wallets", "driverId", "1001").get("balance").getAsDouble(), 1e-9);
        assertTrue(reasons.isFinishing());
        // The trip screen started the cancel flow for a result, and returning RESULT_OK finishes
        // it.
        shadowOf(trip).receiveResult(shadowOf(trip).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(trip.isFinishing());

        // Last seen 5.56 km south of the pickup, the driver is assigned a ride by push (213): the offer shows that distance.
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
        // Latitude 3.089 lies 0.05° south of the pickup's 3.139 on the same longitude; at about
        // 111.2 km per degree that is about 5.56 km, shown as 5.56KM; the position is stamped with
        // the current time.
        call("api/tms/tmsVehicleHistoricalAddress/addPositionList?positions=" + URLEncoder.encode("[{\"lat\":3.089,\"lon\":101.6869,\"time\":" + System.currentTimeMillis() + "}]", "UTF-8"));
        assignRide("1");
        AppRunner.settle();
        Intent pushed = shadowOf(app).getNextStartedActivity();
        // Activities started earlier are skipped until the pushed offer's intent is reached.
        while (!ReceiveOrderActivity.class.getName().equals(pushed.getComponent().getClassName())) {
            pushed = shadowOf(app).getNextStartedActivity();
        }
        Activity offer = Robolectric.buildActivity(ReceiveOrderActivity.class, pushed).setup().get();
        assertEquals("5.56KM", ((TextView) offer.findViewById(R.id.distance_text)).getText().toString());
    }

    @Test
    public void taskHistoryFiltersByTypeAndDateAndOpensARideByItsState() throws Exception {
        // Twelve rides in all: one of type 1, a charter confirmed and then cancelled, one of type
        // 2 dated to another day, and nine more of type 1.
        assignRide("1");
        String charter = assignRide("3").get("id").getAsString();
        call("api/tms/mannedOrder/driverConfirmOrder?orderId=" + charter);
        call("api/tms/mannedOrder/driverCancelOrder?orderId=" + charter + "&cancelReason=x");
        backend.store.first("orders", "id", assignRide("2").get("id").getAsString()).addProperty("createOrderDate", "2025-01-10 09:00:00");
        for (int i = 0; i < 9; i++) {
            assignRide("1");
        }
        HomeActivity home = Screens.openHome(app);
        // Home fetched the maps key the stand-in keeps.
        assertEquals("stand-in-maps-key", GoogleKeyLoader.apiKey);
        ListView menu = home.findViewById(R.id.lv_navigation);
        // The first entry of the navigation menu opens the task list.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        FragmentActivity tasks = open(MyTaskFragment.class);
        // The list's pull-to-refresh animates before it loads; then a page of 10, and the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        ListView rows = tasks.findViewById(R.id.listview);
        // The first page holds 10 of the 12 rides.
        assertEquals(10, rows.getAdapter().getCount());
        ((RefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        // Loading more brings the remaining 2, for 12 in all.
        assertEquals(12, rows.getAdapter().getCount());

        // The type filter is found in the title bar by its all label.
        TextView typeFilter = Screens.findText(tasks.findViewById(R.id.titleBar), tasks.getString(R.string.task_type_all));
        pickType(typeFilter, 6);
        // Index 6 leaves only the cancelled charter.
        assertEquals(1, rows.getAdapter().getCount());
        // The row is built straight from the adapter, and tapping it opens the cancelled-order
        // screen because of the ride's state.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_holder).performClick();
        AppRunner.settle();
        open(OrderCancledFragment.class);

        // The booked ride ordered on another day is left out of today's range.
        pickType(typeFilter, 4);
        // Index 4 shows the one ride of that type, the one dated to another day.
        assertEquals(1, rows.getAdapter().getCount());
        ((ViewGroup) typeFilter.getParent()).getChildAt(0).performClick();
        AppRunner.settle();
        // Confirming the date dialog without changes applies its range, which leaves out the ride
        // dated to another day.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_select).performClick();
        AppRunner.settle();
        assertEquals(0, rows.getAdapter().getCount());
        // With no rows, the list's empty view is shown.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.ll_empty).getVisibility());
    }

    /** Opens the title bar's type filter and taps its row at index (0 all ... 6 charter, lines between). */
    private void pickType(TextView typeFilter, int index) throws Exception {
        typeFilter.performClick();
        // The filter's rows sit, in index order, in the first child of the popup's content view.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(index).performClick();
        AppRunner.settle();
    }

    /** From home: the assigned ride's row, confirmed, opens the trip screen. */
    private FragmentActivity openAssignedRide() throws Exception {
        HomeActivity home = Screens.openHome(app);
        ListView list = home.findViewById(R.id.list_view);
        // The first ride row below the headers is chosen.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        // Accepting the dialog confirms the ride, moving it from 113 to 103, and starts the trip
        // screen.
        confirmDialog();
        return open(DriverOrderMapFragment.class);
    }

    /** Whether the trip's map holds a marker at lat, lng. */
    private static boolean markerAt(FragmentActivity trip, double lat, double lng) {
        // The map arrives through a callback, so a one-slot array carries it out of the lambda;
        // idling the main looper runs the callback before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment(trip.getSupportFragmentManager()).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        for (Marker marker : map[0].markers) {
            // Coordinates must match within 1e-6 degrees on each axis; no match gives false.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    private static SupportMapFragment mapFragment(FragmentManager manager) {
        // The search goes depth first through each fragment's child manager, since the map can sit
        // inside another fragment; it returns null when none holds one.
        for (Fragment fragment : manager.getFragments()) {
            SupportMapFragment found = fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment
                    : mapFragment(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A request to the stand-in as the driver's other device would make it. */
    private JsonObject call(String pathAndQuery) throws Exception {
        // Appends &driverId=1001, so every path must already contain a query mark.
        return JsonParser.parseString(Screens.call(backend, pathAndQuery + "&driverId=1001")).getAsJsonObject();
    }

    private static void confirmDialog() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    private static void tap(View view) throws Exception {
        // A tap right after another is ignored until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        AppRunner.settle();
    }

    /** The app's location service running, with a fix at lat, lng. */
    private void locateAt(double lat, double lng) throws Exception {
        // Only the first call takes the service from the started-service queue and runs it; later
        // calls reuse it.
        if (service == null) {
            service = Screens.startLocation(shadowOf(app).getNextStartedService());
        } else {
            // The platform provider hands on a fix at most every 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Location fix = Screens.location(lat, lng);
        // Stamped with the current elapsed realtime so that its age reads as zero against the
        // device clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is fed through the LocationManager shadow, which hands it to the app's
        // registered listeners.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        AppRunner.settle();
    }

    private int state(String orderId) {
        return backend.store.first("orders", "id", orderId).get("state").getAsInt();
    }

    /** Drags the trip's slide bar all the way across and lets its unlock run. */
    private static void slide(Activity activity) throws Exception {
        SlideUnlockView bar = activity.findViewById(R.id.slide_to_unlock);
        long t = SystemClock.uptimeMillis();
        // An unlaid bar has width 0, so 400 px is used instead to let the moves still travel
        // across.
        int width = Math.max(bar.getWidth(), 400);
        // Down at the left edge, moves to half and then full width, and up at the end, each 10 ms
        // apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width / 2f, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, width, 10, 0));
        // 400 ms of looper time lets the bar's scroll animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The scroll's last step, then the pass that finds it finished and unlocks.
        bar.computeScroll();
        bar.computeScroll();
        AppRunner.settle();
    }

    /** Builds the latest screen started, which must show a fragment of type. */
    private FragmentActivity open(Class<? extends Fragment> type) throws Exception {
        Intent found = null;
        // The loop drains the whole queue and keeps the last CommonActivity intent, so earlier
        // starts are discarded and later calls see only newer ones.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CommonActivity.class.getName())) {
                found = intent;
            }
        }
        assertNotNull(type.getSimpleName() + " started", found);
        // The screen's ActivityParams must name the expected fragment class.
        assertEquals(type, ((ActivityParams) found.getSerializableExtra("params")).getFragmentClazz());
        // setup() runs the activity to resumed, so its fragment's views exist when the caller
        // reads them.
        FragmentActivity screen = Robolectric.buildActivity(CommonActivity.class, found).setup().get();
        AppRunner.settle();
        return screen;
    }

    /** A ride of orderType assigned to the driver (state 113), as the passenger interface makes it. */
    private JsonObject assignRide(String orderType) {
        Map<String, String> ride = new HashMap<>();
        ride.put("orderType", orderType);
        ride.put("driverId", "1001");
        // The coordinates match the fixes the tests give locateAt for pickup and destination.
        ride.put("startLat", "3.1390");
        ride.put("startLng", "101.6869");
        ride.put("startAddressName", "KLCC");
        ride.put("endLat", "3.1180");
        ride.put("endLng", "101.6770");
        ride.put("endAddressName", "Mid Valley");
        ride.put("paymentMode", "12");
        return backend.orders.createOrder(ride);
    }
}
