/*
 * Drives a parcel driver's screens end to end against a local BackendServer, reading the backend's
 * stored JSON orders to check what each tap did. Before each test, setup starts the backend,
 * grants storage and camera permissions, and sets driver 1002's businessType to 2 through
 * Screens.storeDriver. Orders are made through parcel() or backend.orders. The tests tap views,
 * accept dialogs and call AppRunner.settle between steps, and they read results from the same
 * store objects they hold. Private helpers handle the repeated steps: started() takes launched
 * activities from the application's queue, fixAt() gives the location service a position, and
 * takePhoto() and Gallery answer the camera and the media store.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.photo.internal.ImageGridActivity;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.parcel.CargoShootGoodsFragment;
import com.telrobex.person.driver.modules.parcel.PayResultFragment;
import com.telrobex.person.driver.modules.parcel.CargoOrderMapFragment;
import com.telrobex.person.driver.entity.order.TruckTaskInfo;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.AppUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Push;
import app.build.config.ApiConfig;

/** A parcel driver's orders, goods photos and task list, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParcelTest {
    /**
     * Recreated per test; tests read and also write its store directly to put orders into a given
     * state.
     */
    private BackendServer backend;
    /**
     * Returned by Screens.allowLocation; its shadow's queue of started activities and services is
     * what started() and fixAt() take from.
     */
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        // Grants storage and camera in addition to what allowLocation grants, which the
        // goods-photo steps need.
        app = Screens.allowLocation(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Driver 1002 delivers parcels only.
        JsonObject driver = backend.store.first("drivers", "id", "1002");
        driver.addProperty("businessType", 2);
        // Must follow the change to businessType, so the stored driver carries businessType 2.
        Screens.storeDriver(driver);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void goodsPhotosFromCameraAndAlbumAreCheckedAndUploaded() throws Exception {
        HomeActivity home = Screens.openHome(app);
        String id = parcel("4").get("id").getAsString();
        // The state is changed in the store before the Gson conversion on the next line, so the
        // CargoOrder handed to the screen already has state 125.
        backend.store.first("orders", "id", id).addProperty("state", 125);
        CargoOrder order = new Gson().fromJson(backend.store.first("orders", "id", id), CargoOrder.class);
        // Opens CargoShootGoodsFragment directly in a CommonActivity, with the order wrapped in
        // IFragmentParams, instead of going through the map screen.
        Activity shoot = Screens.open(new Intent(app, CommonActivity.class)
                .putExtra("params", new ActivityParams(CargoShootGoodsFragment.class, new IFragmentParams<>(order))));
        EditText count = shoot.findViewById(R.id.et_warp_nums);

        // The checks in order: a package count of 1-99, a photo, a location fix.
        confirm(shoot);
        assertEquals(app.getString(R.string.app_warp_nums_empty), ShadowToast.getTextOfLatestToast());
        // The count field filters as text is set: "0" is cleared to empty and "120" is cut to
        // "99", which keeps the range 1 to 99.
        count.setText("0");
        assertEquals("", count.getText().toString());
        count.setText("120");
        assertEquals("99", count.getText().toString());
        count.setText("2");
        confirm(shoot);
        assertEquals(app.getString(R.string.app_shoot_picture_empty), ShadowToast.getTextOfLatestToast());

        // The first tile comes from the camera path, through ACTION_IMAGE_CAPTURE and
        // EXTRA_OUTPUT.
        takePhoto(shoot);
        assertEquals(1, photoTiles(shoot));

        // Two more from the album, read from the media store.
        Gallery.files = new ArrayList<>();
        // Each colour gives a 640x480 JPEG written under the app's external files directory;
        // Gallery serves these paths as the album's images.
        for (int colour : new int[]{Color.GREEN, Color.BLUE}) {
            File file = new File(app.getExternalFilesDir(null), "DCIM-" + colour + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture(colour).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.files.add(file);
        }
        // Registers Gallery under the media store's authority, so the picker's queries read the
        // two files listed above.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tapAddTile(shoot, R.string.app_choice_photo);
        ShadowActivity.IntentForResult album = shadowOf(shoot).getNextStartedActivityForResult();
        PicSelectActivity folders = (PicSelectActivity) Screens.open(album.intent);
        GridView folderGrid = folders.findViewById(R.id.gridview);
        // Gallery reports every image in one bucket, so the first folder tile holds both pictures.
        folderGrid.performItemClick(folderGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(folders).getNextStartedActivityForResult();
        ImageGridActivity images = (ImageGridActivity) Screens.open(folder.intent);
        GridView imageGrid = images.findViewById(R.id.gridview);
        assertEquals(2, imageGrid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Selects both images before the confirm button returns them.
            imageGrid.getChildAt(i).findViewById(R.id.image).performClick();
        }
        images.findViewById(R.id.bt).performClick();
        // Robolectric does not pass results between activities built this way, so each result is
        // passed back by hand, innermost first: the image grid to the folder list, then the folder
        // list to the goods screen.
        shadowOf(folders).receiveResult(folder.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        shadowOf(shoot).receiveResult(album.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        AppRunner.settle();
        assertEquals(3, photoTiles(shoot));
        // Deleting the first leaves two, still three to a row.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) shoot.findViewById(R.id.ll_shoot_pictures_container)).getChildAt(0);
        // Each tile's iv_delete removes that photo; the count of tagged tiles falls from 3 to 2.
        firstRow.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, photoTiles(shoot));

        confirm(shoot);
        // With a count and photos in place, the missing location fix is the last check, and the
        // order is not sent.
        assertEquals(app.getString(R.string.location_error), ShadowToast.getTextOfLatestToast());
        // Same coordinates as the parcel's start point, so the fix is at the sender.
        fixAt(3.139, 101.6869);
        confirm(shoot);
        JsonObject stored = backend.store.first("orders", "id", id);
        assertEquals(126, stored.get("state").getAsInt());
        assertEquals(2, stored.get("goodsNum").getAsInt());
        // imageUrl holds the uploaded photo URLs joined by "|"; two photos give two parts.
        assertEquals(2, stored.get("imageUrl").getAsString().split("\\|").length);
        assertEquals(2, backend.store.where("photos", "orderId", id).size());
    }

    @Test
    public void bookedParcelRunsFromHomeToDelivery() throws Exception {
        JsonObject created = parcel("5");
        String id = created.get("id").getAsString();
        JsonObject order = backend.store.first("orders", "id", id);
        // A type 5 parcel booked two hours ahead is stored with state 129.
        assertEquals(129, order.get("state").getAsInt());
        HomeActivity home = Screens.openHome(app);
        ListView list = home.findViewById(R.id.list_view);
        // The item position counts the list's header rows, so the first order is at
        // getHeaderViewsCount().
        list.performItemClick(firstOrder(home), list.getHeaderViewsCount(), 0);
        AppRunner.settle();
        Activity map = Screens.open(started(CommonActivity.class));

        // Booked for two hours on: going now asks first, then goes with forcePickUp.
        tap(map, R.id.tv_bottom_right);
        // The first tap only asks; the state is still 129 until Screens.confirm accepts the
        // dialog.
        assertEquals(129, order.get("state").getAsInt());
        Screens.confirm();
        assertEquals(122, order.get("state").getAsInt());

        // A kilometre short of the sender the arrival is confirmed against the warning.
        fixAt(3.130, 101.6869);
        tap(map, R.id.tv_bottom_right);
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(android.R.string.ok)));
        AppRunner.settle();
        assertEquals(123, order.get("state").getAsInt());
        // The progress line shows the arrival's hour and minute.
        assertEquals(order.get("arriveStartDate").getAsString().substring(11, 16), ((TextView) map.findViewById(R.id.tv_arrived_time)).getText().toString());

        // The charges: toll 12.50 and long distance 3, with the fare of 5 + 1.5/km.
        tap(map, R.id.tv_bottom_right);
        // The charges screen is a CommonActivity started by the map screen.
        Activity cost = Screens.open(started(CommonActivity.class));
        ((EditText) cost.findViewById(R.id.et_high_speed_charge)).setText("12.5");
        ((EditText) cost.findViewById(R.id.et_long_distance_surcharge)).setText("3");
        tap(cost, R.id.tv_initiated_payment);
        Screens.confirm();
        assertEquals(124, order.get("state").getAsInt());
        // Fare worked to cents: with exMileage 4 the total is 5 + 6 + 12.5 + 3 = 26.5, and
        // round(2650) / 100 gives 26.5.
        double price = Math.round((5 + 1.5 * order.get("exMileage").getAsDouble() + 12.5 + 3) * 100) / 100.0;
        assertEquals(price, order.get("acAllPrice").getAsDouble(), 0.001);
        assertTrue(cost.isFinishing());

        // Cash in hand: paid, with the parcel pay result.
        tap(map, R.id.tv_bottom_right);
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(android.R.string.ok)));
        AppRunner.settle();
        assertEquals(125, order.get("state").getAsInt());
        Activity paidScreen = Screens.open(started(CommonActivity.class));
        assertNotNull(((CommonActivity) paidScreen).getSupportFragmentManager().findFragmentByTag(PayResultFragment.class.getSimpleName()));
        // Built from Java's own double formatting of the price, so 26.5 reads "RM26.5".
        assertEquals("RM" + price, ((TextView) paidScreen.findViewById(R.id.tv_amount)).getText().toString());

        // Paid, the price opens the stand-in's page of the charges.
        tap(map, R.id.tv_order_price);
        Activity web = Screens.open(started(CommonActivity.class));
        // The page's WebView is made a moment after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String page = shadowOf((android.webkit.WebView) Screens.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(page.startsWith(ApiConfig.BASE_URL + "api/tms/toH5/getParcelDetailsOfCharges?orderId=" + id));
        // Fetches the loaded URL from the JVM itself and checks that the charges page's total row
        // shows the same price.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<td>Total</td><td>RM " + price + "</td>"));
        }

        // The goods: a count and a photo, at the sender.
        fixAt(3.139, 101.6869);
        tap(map, R.id.tv_bottom_right);
        Activity shoot = Screens.open(started(CommonActivity.class));
        ((EditText) shoot.findViewById(R.id.et_warp_nums)).setText("1");
        takePhoto(shoot);
        confirm(shoot);
        assertEquals(126, order.get("state").getAsInt());
        assertTrue(shoot.isFinishing());

        // At the receiver, the delivery code the receiver got signs for the goods; a wrong one is refused.
        fixAt(3.1579, 101.7116);
        tap(map, R.id.tv_bottom_right);
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(android.R.string.ok)));
        AppRunner.settle();
        assertEquals(127, order.get("state").getAsInt());
        // The stored delivery code record; its "sent" field counts how many times the code was
        // sent.
        JsonObject code = backend.store.first("deliveryCodes", "orderId", id);
        tap(map, R.id.tv_bottom_right);
        // The receiver asks for the code again.
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(R.string.resend_verification_code)));
        AppRunner.settle();
        // The first send plus the resend asked for above make 2.
        assertEquals(2, code.get("sent").getAsInt());
        // Picks whichever of "0000" and "1111" differs from the real code, so the entry is always
        // wrong and the state stays 127.
        enterCode(map, code.get("code").getAsString().equals("0000") ? "1111" : "0000");
        assertEquals(127, order.get("state").getAsInt());
        // Dismisses the refusal dialog before the real code is entered.
        Screens.confirm();
        enterCode(map, code.get("code").getAsString());
        assertEquals(128, order.get("state").getAsInt());
        assertTrue(map.isFinishing());
    }

    @Test
    public void chargesAreCheckedThenTheWalletPaysAndAnUnpaidOrderIsCancelled() throws Exception {
        // Two type 4 orders for driver 1002; the first is moved to state 123 so it heads the list,
        // and the second is left unpaid.
        JsonObject paying = backend.store.first("orders", "id", parcel("4").get("id").getAsString());
        JsonObject cancelled = backend.store.first("orders", "id", parcel("4").get("id").getAsString());
        paying.addProperty("state", 123);
        HomeActivity home = Screens.openHome(app);
        ListView list = home.findViewById(R.id.list_view);
        list.performItemClick(firstOrder(home), list.getHeaderViewsCount(), 0);
        AppRunner.settle();
        Activity map = Screens.open(started(CommonActivity.class));

        // Each charge field keeps its own limits: toll two digits, door one, long distance three, two decimals.
        tap(map, R.id.tv_bottom_right);
        Activity cost = Screens.open(started(CommonActivity.class));
        EditText toll = cost.findViewById(R.id.et_high_speed_charge);
        EditText door = cost.findViewById(R.id.et_door_service_charge);
        EditText far = cost.findViewById(R.id.et_long_distance_surcharge);
        // The toll field takes at most two integer digits and two decimals: "123" becomes "12",
        // ".5" becomes "5", and "1.234" becomes "1.23".
        toll.setText("123");
        assertEquals("12", toll.getText().toString());
        toll.setText(".5");
        assertEquals("5", toll.getText().toString());
        toll.setText("1.234");
        assertEquals("1.23", toll.getText().toString());
        // The door charge takes one digit, so "12" becomes "9"; the long distance charge takes
        // three, so "1234" becomes "123".
        door.setText("12");
        assertEquals("9", door.getText().toString());
        far.setText("1234");
        assertEquals("123", far.getText().toString());
        // The expected total adds the charges as the filters left them, 1.23 + 9 + 123, to
        // exAllPrice, and rounds to cents.
        double price = Math.round((paying.get("exAllPrice").getAsDouble() + 1.23 + 9 + 123) * 100) / 100.0;
        assertEquals(ContactUtil.formatMoney(price), ((TextView) cost.findViewById(R.id.person_pay_rm)).getText().toString());
        tap(cost, R.id.tv_initiated_payment);
        Screens.confirm();
        assertEquals(124, paying.get("state").getAsInt());
        assertEquals(price, paying.get("acAllPrice").getAsDouble(), 0.001);

        // The customer pays from the wallet instead of cash.
        tap(map, R.id.tv_bottom_paymode);
        // The pay-mode choice is a started-for-result activity whose result is passed back by hand
        // to the map screen.
        ShadowActivity.IntentForResult payMode = shadowOf(map).getNextStartedActivityForResult();
        Activity methods = Screens.open(payMode.intent);
        tap(methods, R.id.rb_wallet);
        tap(methods, R.id.tv_confirm);
        shadowOf(map).receiveResult(payMode.intent, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
        AppRunner.settle();
        assertEquals(125, paying.get("state").getAsInt());
        assertEquals(7, paying.get("acPaymentMode").getAsInt());
        // The test expects user 3001's modianMy to end at 200 minus the price, so it assumes the
        // stored balance was 200 before payment.
        assertEquals(Math.round((200 - price) * 100) / 100.0, backend.store.first("users", "id", "3001").get("modianMy").getAsDouble(), 0.001);
        assertEquals(map.getString(R.string.cargo_btn_start_delivery), ((TextView) map.findViewById(R.id.tv_bottom_right)).getText().toString());

        // The other order, not yet paid, the driver gives up.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The pay-mode screen, already looked at.
        }
        // The loop above empties the queue of started activities, so started() below finds only
        // the screen this tap opens; the unpaid order is the second row, at header count + 1.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 0);
        AppRunner.settle();
        Activity other = Screens.open(started(CommonActivity.class));
        ((MulaTitleBar) other.findViewById(R.id.titleBar)).getRightText().performClick();
        Screens.confirm();
        // The title bar's right text cancels the order once confirmed; the stored state becomes
        // 112.
        assertEquals(112, cancelled.get("state").getAsInt());
        assertEquals(other.getString(R.string.order_be_cancelled), ((MulaTitleBar) other.findViewById(R.id.titleBar)).getTitleText().getText().toString());
    }

    @Test
    public void pushesUpdateTheOpenOrder() throws Exception {
        Screens.openHome(app);
        awaitPush();
        // The subscription must be in place before orders are made, or the pushes these steps wait
        // for would not reach the app.
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
        // Passing a driverId makes the backend assign the order, which the app shows as a dialog;
        // the next step confirms it.
        String id = parcel("5").get("id").getAsString();
        // Assigned by push (244): confirming opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Each later step changes only the backend, and the open map screen's bottom button
        // follows through pushes.
        Activity map = Screens.open(started(CommonActivity.class));
        TextView next = map.findViewById(R.id.tv_bottom_right);
        assertEquals(map.getString(R.string.cargo_btn_go_pickup), next.getText().toString());

        // The dispatcher starts the booked parcel (251).
        call("stub/operator/startCargo?orderId=" + id);
        // The label moves from go-to-pickup to arrive-at-pickup after the operator call.
        assertEquals(map.getString(R.string.cargo_btn_arrive_pickup), next.getText().toString());

        // Payment asked online, the customer pays (235).
        JsonObject order = backend.store.first("orders", "id", id);
        // The order is put in state 124 with payment mode 12 and a price of 30.0 directly in the
        // store, before the pay call.
        order.addProperty("state", 124);
        order.addProperty("exPaymentMode", 12);
        order.addProperty("acAllPrice", 30.0);
        call("stub/passenger/payCargo?orderId=" + id);
        assertEquals(map.getString(R.string.cargo_btn_start_delivery), next.getText().toString());

        // The customer cancels (241).
        backend.orders.cancelOrder(id, "No longer needed");
        // The cancel call made on the backend arrives as a push; settling lets the app show its
        // dialog and retitle the screen.
        AppRunner.settle();
        assertEquals(map.getString(R.string.error_order_canceled),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(map.getString(R.string.order_be_cancelled), ((MulaTitleBar) map.findViewById(R.id.titleBar)).getTitleText().getText().toString());
    }

    @Test
    public void parcelOfferAcceptedOpensTheOrder() throws Exception {
        Screens.openHome(app);
        awaitPush();
        assertTrue(backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 5000));
        // Marks driver 1002 as working, with a fix near the start point, before an order with no
        // driverId is made, so the backend offers it.
        backend.store.first("drivers", "id", "1002").addProperty("workStatus", 1);
        fixAt(3.14, 101.69);
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "4");
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        String id = backend.orders.createOrder(params).get("id").getAsString();
        AppRunner.settle();
        // The offer arrives as ReceiveOrderActivity; its action button accepts it, which stores
        // driverId 1002.
        Activity offer = Screens.open(started(ReceiveOrderActivity.class));
        offer.findViewById(R.id.action_button_layout).performClick();
        AppRunner.settle();
        assertEquals("1002", backend.store.first("orders", "id", id).get("driverId").getAsString());
        Activity map = Screens.open(started(CommonActivity.class));
        assertEquals(map.getString(R.string.cargo_btn_arrive_pickup), ((TextView) map.findViewById(R.id.tv_bottom_right)).getText().toString());
    }

    /**
     * Waits for the push subscription within a bound: the app's first connect, made as it starts, finds no broker
     * (the stand-in starts after it); it connects again when an activity resumes after that failure is known, else
     * 3 s after it came to the front, or 10 s after the failure, by the main looper's clock.
     */
    private void awaitPush() throws Exception {
        // Each round waits up to 500 ms for the subscription, then advances the main looper 1 s.
        // Twelve rounds cover the 3 s and 10 s retries the javadoc names.
        for (int i = 0; i < 12 && !backend.broker.awaitSubscribed(Push.topic(AppUtil.getClientId()), 500); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Home's first order row, settling until the order list's answer has filled it, within a bound. */
    private View firstOrder(Activity home) throws Exception {
        ListView list = home.findViewById(R.id.list_view);
        // Up to five settles; the row exists only once the order list request has been answered
        // and the adapter filled.
        for (int i = 0; i < 5 && list.getChildAt(list.getHeaderViewsCount()) == null; i++) {
            AppRunner.settle();
        }
        // If no row came, the failure message is the text Screens.homeShows builds from the screen
        // and the backend.
        assertNotNull(Screens.homeShows(home, backend), list.getChildAt(list.getHeaderViewsCount()));
        return list.getChildAt(list.getHeaderViewsCount());
    }

    /** A request to the stand-in as the passenger's or the operator's side makes it. */
    private void call(String pathAndQuery) throws Exception {
        // Settles after the request so the app can handle any push the request causes before the
        // next assertion.
        Screens.call(backend, pathAndQuery);
        AppRunner.settle();
    }

    @Test
    public void taskListPagesByTenGroupsByDayAndOpensAnOrder() throws Exception {
        // Eleven parcels: eight today, three two days ago of which two were delivered.
        List<JsonObject> orders = new ArrayList<>();
        // Each order is made through parcel("4"), then its live store object is kept so the date
        // and state edits below change the stored order.
        for (int i = 0; i < 11; i++) {
            orders.add(backend.store.first("orders", "id", parcel("4").get("id").getAsString()));
        }
        // LocalDate.toString gives yyyy-MM-dd, so orders 8, 9 and 10 get times 09:18:00, 09:19:00
        // and 09:20:00 two days ago.
        String earlier = java.time.LocalDate.now().minusDays(2) + " 09:";
        for (int i = 8; i < 11; i++) {
            orders.get(i).addProperty("createOrderDate", earlier + (i + 10) + ":00");
        }
        // Orders 9 and 10 are delivered with 20.0 each, so that day totals 40.0 over three orders.
        for (int i = 9; i < 11; i++) {
            orders.get(i).addProperty("state", 128);
            orders.get(i).addProperty("acAllPrice", 20.0);
            orders.get(i).addProperty("payPrice", 20.0);
        }
        HomeActivity home = Screens.openHome(app);
        ListView menu = home.findViewById(R.id.lv_navigation);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity tasks = Screens.open(started(CommonActivity.class));
        // Advances the clock 2 s and then settles, so the first page is loaded before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();
        ListView list = tasks.findViewById(R.id.listview);
        // The first page holds ten orders; each TruckTaskInfo also carries its day's date, total
        // and order count.
        assertEquals(10, list.getAdapter().getCount());
        TruckTaskInfo first = (TruckTaskInfo) list.getAdapter().getItem(0);
        assertEquals(java.time.LocalDate.now().toString(), first.getDates());
        assertEquals(8, first.getOrderCount());
        TruckTaskInfo last = (TruckTaskInfo) list.getAdapter().getItem(9);
        assertEquals("40.0", last.getMoney());
        assertEquals(3, last.getOrderCount());

        // The next page, and the day's header over the list once it scrolls into that day.
        ((SmartRefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Waits the same way for the second page, which brings the list to all eleven orders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();
        assertEquals(11, list.getAdapter().getCount());
        // Scrolling to row 9, which belongs to the earlier day, and idling 200 ms lets the header
        // over the list show that day's date, money and count.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.rl_head_title).getVisibility());
        assertEquals(last.getDates(), ((TextView) tasks.findViewById(R.id.tv_week)).getText().toString());
        assertEquals("RM40.0", ((TextView) tasks.findViewById(R.id.tv_week_money)).getText().toString());
        assertEquals("3", ((TextView) tasks.findViewById(R.id.tv_age)).getText().toString());

        // The calendar's range (today, as it opens) keeps today's orders.
        ((MulaTitleBar) tasks.findViewById(R.id.titleBar)).getRightImage().performClick();
        // Opens the calendar from the title bar; confirming its default range, today, leaves only
        // today's eight orders.
        AppRunner.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_select).performClick();
        AppRunner.settle();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(java.time.LocalDate.now().toString(), ((TruckTaskInfo) list.getAdapter().getItem(0)).getDates());

        // A row opens its order.
        list.getAdapter().getView(0, null, list).findViewById(R.id.truck_task_detail_layout).performClick();
        // The row is built through the adapter's getView and its detail layout clicked, which
        // starts CargoOrderMapFragment with that row's order.
        AppRunner.settle();
        ActivityParams opened = (ActivityParams) started(CommonActivity.class).getSerializableExtra("params");
        assertEquals(CargoOrderMapFragment.class, opened.getFragmentClazz());
        assertEquals(((TruckTaskInfo) list.getAdapter().getItem(0)).getMulaOrder().getId(), ((CargoOrder) opened.getFragmentParams().params).getId());
    }

    /**
     * Fills the code dialog's only EditText found by Screens.find, then presses its OK button.
     */
    private static void enterCode(Activity map, String code) throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Screens.find(dialog, EditText.class)).setText(code);
        assertNotNull(Screens.clickText(dialog, map.getString(android.R.string.ok)));
        AppRunner.settle();
    }

    /** The camera app answers the capture intent with a picture written where it says. */
    private void takePhoto(Activity shoot) throws Exception {
        // The add tile's sheet offers take photo; the started capture intent must be
        // ACTION_IMAGE_CAPTURE.
        tapAddTile(shoot, R.string.app_take_photo);
        ShadowActivity.IntentForResult capture = shadowOf(shoot).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a red JPEG to the EXTRA_OUTPUT URI the app gave, then returns RESULT_OK with null
        // data, so the app reads the picture from its own URI.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(shoot).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();
    }

    private static void tap(Activity activity, int id) throws Exception {
        // Settles before the click too, so views changed by earlier work exist when they are
        // looked up.
        AppRunner.settle();
        activity.findViewById(id).performClick();
        AppRunner.settle();
    }

    /** The latest activity of type the app started since the last look, waiting a while for it. */
    private Intent started(Class<? extends Activity> type) throws Exception {
        Intent found = null;
        // Up to five rounds. Each round empties the whole queue of started activities and keeps
        // the last intent for the asked class. Intents for other classes are dropped, and a settle
        // runs only while nothing has matched.
        for (int i = 0; i < 5 && found == null; i++) {
            for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found = intent;
                }
            }
            if (found == null) {
                AppRunner.settle();
            }
        }
        assertNotNull(type.getSimpleName() + " started", found);
        return found;
    }

    /** A parcel order of orderType (4 now, 5 booked) the stand-in's passenger gives driver 1002. */
    private JsonObject parcel(String orderType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("driverId", "1002");
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("startAddressName", "KLCC");
        params.put("startAddress", "Jalan Ampang");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("endAddressName", "Titiwangsa");
        params.put("endAddress", "Jalan Temerloh");
        params.put("receiverName", "Nur Aisyah");
        params.put("receiverPhone", "187654321");
        params.put("paymentMode", "3");
        params.put("appointedDate", java.time.LocalDateTime.now().plusHours(2).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonObject order = backend.orders.createOrder(params);
        AppRunner.settle();
        return order;
    }

    /** The app's location service running, with a fix at lat, lng. */
    private void fixAt(double lat, double lng) throws Exception {
        // The location service's start is taken from the queue; once taken it is gone, so later
        // calls skip straight to giving the fix.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Screens.startLocation(service);
        }
        Screens.fix(app, lat, lng);
        AppRunner.settle();
    }

    private static Bitmap picture(int colour) {
        // A 640x480 bitmap of a single colour, so each test picture differs only by colour.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static void confirm(Activity shoot) throws Exception {
        shoot.findViewById(R.id.btn_confirm).performClick();
        AppRunner.settle();
    }

    /** Taps the add tile (the last tile) and the sheet's row with text. */
    private static void tapAddTile(Activity shoot, int text) throws Exception {
        // The add tile is the last child of the last row, after the photo tiles.
        ViewGroup rows = shoot.findViewById(R.id.ll_shoot_pictures_container);
        ViewGroup lastRow = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        assertNotNull(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shoot.getString(text)));
        AppRunner.settle();
    }

    /** Tiles holding a photo, in rows of three. */
    private static int photoTiles(Activity shoot) {
        ViewGroup rows = shoot.findViewById(R.id.ll_shoot_pictures_container);
        int photos = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            // Each row may hold at most three tiles; photo tiles carry a tag and the add tile does
            // not.
            assertEquals(true, row.getChildCount() <= 3);
            for (int j = 0; j < row.getChildCount(); j++) {
                photos += row.getChildAt(j).getTag() != null ? 1 : 0;
            }
        }
        return photos;
    }

    /** The device's media store as the gallery app fills it: its images, one folder, no thumbnails. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can fill it before the provider instance exists; query() reads it at
         * each call.
         */
        static List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the asked columns, and a request for thumbnails gets no rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            // One row per file: _ID is the 1-based position, all rows share the "camera" bucket,
            // and DATA is the file path. Columns not handled are left null.
            for (int i = 0; i < files.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media._ID: row[c] = String.valueOf(i + 1); break;
                        case MediaStore.Images.Media.BUCKET_ID: row[c] = "camera"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        case MediaStore.Images.Media.DATA: row[c] = files.get(i).getPath(); break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
