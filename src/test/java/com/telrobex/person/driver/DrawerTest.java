/*
 * Drives the driver app's side drawer through Robolectric. Each test starts a fresh BackendServer,
 * logs the app in, opens HomeActivity and reaches a screen by tapping a drawer row, a header view
 * or a button. A started screen is not launched by itself: next() pops the pending intent from the
 * application shadow and builds a CommonActivity from it. startedParams() pops the same queue only
 * to read which fragment was asked for, so each start is consumed by one of the two. Assertions
 * read the built views and the records in backend.store, which tests also edit directly to seed or
 * change what the app fetches.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdatro.common.adapter.BaseItemAdapter;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.base.fragment.BaseWebFragment;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telrobex.person.driver.entity.MessageBean;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.comm.LanguageSettingsFragment;
import com.telrobex.person.driver.modules.comm.menu.PerformanceExplainFragment;
import com.telrobex.person.driver.modules.comm.more.BoundPhoneFragment;
import com.telrobex.person.driver.modules.comm.more.SafetyContactFragment;
import com.telrobex.person.driver.modules.comm.more.UpdatePasswordFragment;
import com.telrobex.person.driver.modules.comm.truckorder.TruckTaskFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The drawer's screens, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Launched anew before each test, so store edits in one test never reach another.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Kept so a test can pause and resume home, after which home reads its message badge again.
     */
    private ActivityController<HomeActivity> homeScreen;
    private ServiceController<ForegroundService> locationService;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        // Write storage is granted at login; the profile test denies it again later, as newer
        // Android does.
        app = Screens.loggedIn(backend, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.forgetFileProviderRoots();
    }

    @After
    public void stop() {
        // locationService is set only by fixAt, so tests that never start the service skip the
        // destroy.
        if (locationService != null) {
            locationService.destroy();
        }
        backend.stop();
    }

    private HomeActivity openHome() throws Exception {
        // Screens.homeRun returns the controller, not the activity; the field keeps it for
        // lifecycle calls.
        homeScreen = Screens.homeRun(app);
        return homeScreen.get();
    }

    /** The drawer's message row's badge, "" when hidden. */
    private static String badge(HomeActivity home) {
        // Child 3 of the drawer list is the messages row; getChildAt counts only laid-out rows, so
        // this needs the drawer list already laid out.
        TextView badge = ((ListView) home.findViewById(R.id.lv_navigation)).getChildAt(3).findViewById(R.id.tv_badge);
        // INVISIBLE and GONE both read as "", so a hidden badge and an empty one compare the same.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the drawer's row and opens the screen it starts. */
    private CommonActivity openRow(HomeActivity home, int position) throws Exception {
        ListView menu = home.findViewById(R.id.lv_navigation);
        // The position is passed as the row id as well; the list's listener receives view,
        // position and id as given.
        menu.performItemClick(menu.getChildAt(position), position, position);
        // The row only asks for its screen by intent; next() builds it.
        return next();
    }

    /** Builds the next screen started, as the system would. */
    private CommonActivity next() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // following start or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails here when the tap started nothing.
        assertNotNull(intent);
        // setup() runs create, start, postCreate and resume and makes the activity visible, as the
        // system would.
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Web screens build their page, and lists start their refresh, a moment after they show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        return screen;
    }

    private static Fragment fragment(CommonActivity screen) {
        // Index 0 assumes the host holds its screen's fragment first; with no fragment this throws
        // IndexOutOfBoundsException.
        return screen.getSupportFragmentManager().getFragments().get(0);
    }

    private static void tap(Activity a, int id) {
        // performClick runs the click listener synchronously, so its effects are in place when
        // this returns.
        a.findViewById(id).performClick();
    }

    private static WebView webView(CommonActivity screen) {
        // The cast limits this to screens whose first fragment is a web page; any other throws
        // ClassCastException.
        return ((BaseWebFragment<?>) fragment(screen)).webView;
    }

    /**
     * NATIVE graphics give bitmaps real pixel data, which decode() needs to read the QR code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheCertificationItemsAndTheQrCode() throws Exception {
        HomeActivity home = openHome();
        // Changed after home opened; the profile opened next must still show the new name, so it
        // has to fetch the driver when it opens.
        backend.store.first("drivers", "id", "1001").addProperty("username", "Aiman bin Rahman");
        tap(home, R.id.drawable_body);
        CommonActivity info = next();
        assertEquals("Aiman bin Rahman", Screens.text(info, R.id.tv_name));
        // Each certification label follows its seeded state; together these four cover approved,
        // rejected, under review and not uploaded.
        assertEquals("Approved", Screens.text(info, R.id.tv_auth_avatar));
        assertEquals("Rejected", Screens.text(info, R.id.tv_auth_business_insurance));
        assertEquals("Under review", Screens.text(info, R.id.tv_auth_psv));
        assertEquals("Not uploaded", Screens.text(info, R.id.tv_auth_evp));

        // A refused item opens its detail with the reason; the permit without a link, its tip.
        tap(info, R.id.ll_business_insurance_auth);
        CommonActivity detail = next();
        // contains, because the tip wraps the refusal reason in more text.
        assertTrue(Screens.text(detail, R.id.tvStatusTip).contains("The policy number cannot be read"));
        AppRunner.settle();
        tap(info, R.id.ll_evp_auth);
        // The permit has no link, so its tap starts a tip screen rather than a web page.
        assertEquals("Apply for your e-hailing vehicle permit at the APAD office.", Screens.text(next(), R.id.tvTip));

        // An item not uploaded with a link opens it, and its page can take a picture from the phone.
        AppRunner.settle();
        tap(info, R.id.ll_vehicle_inspection_auth);
        CommonActivity upload = next();
        // The expected URL is built from the server's own address, so it points at the page the
        // server serves.
        assertEquals(Screens.url(backend, "stub/pages/inspection"), shadowOf(webView(upload)).getLastLoadedUrl());
        // Storage is refused, as on Android 13 and later; the picker and the camera do without it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With both storage permissions denied, the chooser below must still start; neither the
        // picker nor the camera path may depend on them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array, because the lambda can only capture an effectively final variable
        // and must hand the chosen uri back.
        Uri[] chosen = new Uri[1];
        // The file chooser params are null, so the web client has to build its picker without
        // them.
        shadowOf(webView(upload)).getWebChromeClient().onShowFileChooser(webView(upload), uris -> chosen[0] = uris[0], null);
        // The intent comes with its request code, which receiveResult needs to route the result
        // back to this activity.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A gallery pick returns as the result's data, and the page's callback must get exactly
        // that uri.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", chosen[0].toString());
        // The camera beside the picker writes through a uri the app grants, and the page gets that photo.
        shadowOf(webView(upload)).getWebChromeClient().onShowFileChooser(webView(upload), uris -> chosen[0] = uris[0], null);
        chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The camera intent is the chooser's first initial intent, offered beside the picker.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content uri rather than file:, since the platform refuses a file: uri handed to
        // another app in an intent.
        assertEquals(ContentResolver.SCHEME_CONTENT, photo.getScheme());
        // Writes three bytes through the resolver, as a camera app would, so the uri must open for
        // writing.
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera returns no data intent, so the client has to fall back to the EXTRA_OUTPUT
        // uri it made, which chosen[0] must then hold.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(photo, chosen[0]);

        // The QR code: the plate, with the avatar in the middle, made on the phone; long press saves it.
        AppRunner.settle();
        tap(info, R.id.iv_qr_code);
        CommonActivity qr = next();
        // decode settles first, so the bitmap the screen generates is in place before it is read.
        assertEquals("WXY 1234", decode(qr));
        qr.findViewById(R.id.image_qrcode).performLongClick();
        // Runs the save and the toast posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(qr.getString(R.string.qr_code_saved), ShadowToast.getTextOfLatestToast());
        // Index 0 is the first insert the resolver saw in this test: the saved code landing in the
        // shared images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        // Before the vehicle is submitted for certification, the plate comes from the vehicle itself.
        backend.store.first("authInfo", "driverId", "1001").getAsJsonObject("vahicleAuthInfo").addProperty("status", "1");
        // The status edit above goes under the key spelled vahicleAuthInfo, as the stored record
        // names it; the code must still carry the same plate.
        AppRunner.settle();
        // Opens the profile from home again so it fetches the changed record.
        tap(home, R.id.drawable_body);
        CommonActivity again = next();
        tap(again, R.id.iv_qr_code);
        assertEquals("WXY 1234", decode(next()));
    }

    /** What the QR code on the screen reads. */
    private static String decode(CommonActivity qr) throws Exception {
        AppRunner.settle();
        // The casts assume the screen set a BitmapDrawable on the image view.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        // One ARGB int per pixel, row after row.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows sit back to back from offset 0.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer
        // thresholds them into black and white for the reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws NotFoundException when no code is found, failing the test instead of
        // returning null.
        return new QRCodeReader().decode(image).getText();
    }

    /** A ride of the driver's finished today, and a passenger's rating of it. */
    private void finishedToday(String id, double price, int stars) {
        // The order and its rating share the id, and both carry the current time, so they fall in
        // today and in this week.
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("driverId", "1001");
        order.addProperty("kind", "person");
        order.addProperty("price", price);
        order.addProperty("finishTime", System.currentTimeMillis());
        backend.store.add("orders", order);
        JsonObject rating = new JsonObject();
        rating.addProperty("driverId", "1001");
        rating.addProperty("orderId", id);
        rating.addProperty("score", stars);
        rating.addProperty("time", System.currentTimeMillis());
        backend.store.add("driverRatings", rating);
    }

    /**
     * One offer record per order with its closeType; the KPI rates are expected from these
     * records.
     */
    private void offer(String orderId, int closeType) {
        JsonObject offer = new JsonObject();
        offer.addProperty("orderId", orderId);
        offer.addProperty("driverId", "1001");
        offer.addProperty("closeType", closeType);
        offer.addProperty("time", System.currentTimeMillis());
        backend.store.add("offers", offer);
    }

    private static ActivityParams startedParams(Application app) {
        // Consumes the started intent just as next() does, so that start can no longer be built;
        // tests use this when only the target fragment matters.
        return (ActivityParams) shadowOf(app).getNextStartedActivity().getSerializableExtra("params");
    }

    @Test
    public void kpiShowsTheWeekAndAPickedRange() throws Exception {
        // 12.5 + 7.5 gives the RM20.00 income, and scores 5 and 4 average to 4.5.
        finishedToday("k-1", 12.5, 5);
        finishedToday("k-2", 7.5, 4);
        // Four offers: the test expects an accept rate of 50, two of four, and a cancel rate of
        // 25, one of four.
        offer("k-1", 1);
        offer("k-2", 1);
        offer("k-3", 3);
        offer("k-4", 2);
        JsonObject online = new JsonObject();
        online.addProperty("driverId", "1001");
        // 90 * 60000 ms is 5,400,000 ms, or 90 minutes, shown as "1 h 30 min".
        online.addProperty("start", System.currentTimeMillis() - 90 * 60000);
        online.addProperty("end", System.currentTimeMillis());
        backend.store.add("onlineSessions", online);
        HomeActivity home = openHome();
        // Row 2 is the performance row.
        CommonActivity kpi = openRow(home, 2);
        assertEquals("4.5", Screens.text(kpi, R.id.tv_score));
        assertEquals("50", Screens.text(kpi, R.id.tv_accept_rate));
        assertEquals("25", Screens.text(kpi, R.id.tv_cancel_rate));
        assertEquals("RM20.00", Screens.text(kpi, R.id.tv_income));
        assertEquals("2 orders", Screens.text(kpi, R.id.tv_order_num));
        assertEquals("1 h 30 min", Screens.text(kpi, R.id.tv_time_length));
        String today = LocalDate.now().toString();
        ListView days = kpi.findViewById(R.id.lv_performance);
        // getValue() runs from 1 on Monday to 7 on Sunday, so the list holds one row per day of
        // the week so far; on a Wednesday, 3.
        assertEquals(LocalDate.now().getDayOfWeek().getValue(), days.getAdapter().getCount());

        // The stars and bars of the week, the explanation, and one day's tasks.
        tap(kpi, R.id.rl_score);
        CommonActivity score = next();
        assertEquals("4.5", Screens.text(score, R.id.tv_score));
        // startsWith, as a unit follows the count: one five-star rating and no three-star ones.
        assertTrue(Screens.text(score, R.id.tv_num_five).startsWith("1 "));
        assertTrue(Screens.text(score, R.id.tv_num_three).startsWith("0 "));
        assertEquals(51, ((ProgressBar) score.findViewById(R.id.pb_star_four)).getProgress());
        AppRunner.settle();
        tap(kpi, R.id.iv_question);
        // The question icon starts the explanation; only its fragment is checked.
        assertEquals(PerformanceExplainFragment.class, startedParams(app).getFragmentClazz());
        // Row 0 is today's, as the params it sends show.
        days.performItemClick(days.getChildAt(0), 0, 0);
        ActivityParams day = startedParams(app);
        assertEquals(MyTaskFragment.class, day.getFragmentClazz());
        // The day's task screen gets the start date, the end date and a "performance" marker as a
        // String array.
        assertEquals(Arrays.asList(today, today, "performance"), Arrays.asList((String[]) day.getFragmentParams().params));

        // A range from the calendar, from the month's first day to today; asked once, then kept.
        String first = LocalDate.now().withDayOfMonth(1).toString();
        // A single tap, on day 1, sets the start and the range ends today; on the first of the
        // month both ends are the same date.
        pickRange(kpi, 1);
        assertEquals(first + " to " + today, Screens.text(kpi, R.id.range_time));
        // The calendar is still the latest dialog, and its fields keep the picked dates after it
        // closes.
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertEquals(first, ((TextView) calendar.findViewById(R.id.start_date)).getText().toString());
        assertEquals(today, ((TextView) calendar.findViewById(R.id.end_date)).getText().toString());
        assertTrue(!calendar.isShowing());
        // Both orders are from today, so the range's income equals the week's.
        assertEquals("RM20.00", Screens.text(kpi, R.id.tv_income));
        // Added after the range was picked, so it can only show once the data is fetched again.
        finishedToday("k-5", 10, 5);
        // Tapped end first: a day before the chosen one becomes the start.
        pickRange(kpi, LocalDate.now().getDayOfMonth(), 1);
        assertEquals("RM20.00", Screens.text(kpi, R.id.tv_income));
        tap(kpi, R.id.rl_score);
        CommonActivity rangeScore = next();
        assertEquals(first + " to " + today, Screens.text(rangeScore, R.id.range_time));
        // The score screen opened now sees the third rating: (5 + 4 + 5) / 3 is 4.67, shown as
        // 4.7.
        assertEquals("4.7", Screens.text(rangeScore, R.id.tv_score));
    }

    /** Opens the calendar from the title bar, taps these days of this month and confirms. */
    private void pickRange(CommonActivity kpi, int... taps) throws Exception {
        ((MulaTitleBar) kpi.findViewById(R.id.title_Bar)).getRightImage().performClick();
        AppRunner.settle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The pager keeps neighbouring months as children; the visible one is the child whose left
        // edge equals the pager's scroll offset.
        ViewPager months = calendar.findViewById(R.id.calendar_container);
        for (int i = 0; i < months.getChildCount(); i++) {
            View month = months.getChildAt(i);
            if (month.getLeft() == months.getScrollX()) {
                GridView grid = month.findViewById(R.id.grid_view);
                for (int day : taps) {
                    // The adapter's items are day numbers; indexOf autoboxes day and finds that
                    // day's cell position.
                    int position = ((BaseItemAdapter<Integer>) grid.getAdapter()).items.indexOf(day);
                    grid.performItemClick(grid.getChildAt(position), position, position);
                }
            }
        }
        // Confirming applies the range; the dialog is then expected closed.
        calendar.findViewById(R.id.confirm_select).performClick();
        AppRunner.settle();
    }

    @Test
    public void messagesAreReadOpenedAndDeleted() throws Exception {
        HomeActivity home = openHome();
        // "1": the seeded data holds one unread message.
        assertEquals("1", badge(home));
        CommonActivity center = openRow(home, 3);
        ListView list = center.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());

        // Reading the unread message opens it and takes it off the count home shows on its return.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping row 0 started the message's detail screen.
        CommonActivity detail = next();
        assertEquals("Welcome aboard. Stay safe on the road.", Screens.text(detail, R.id.tv_content));
        // The read is recorded in the server's record as isRead 1.
        assertEquals(1, backend.store.first("messages", "id", "m-1").get("isRead").getAsInt());
        // Pausing and resuming home makes it load the count again; the badge then hides and reads
        // "".
        homeScreen.pause().resume();
        AppRunner.settle();
        assertEquals("", badge(home));

        // A message with a link opens it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Row 1 has a link and opens a web screen on the server's help page.
        assertEquals(Screens.url(backend, "stub/pages/help"), shadowOf(webView(next())).getLastLoadedUrl());

        // Long press asks, then deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // Confirms the dialog the long press raised; only then is the message removed.
        Screens.confirm();
        // first returns null once no record with that id is left.
        assertNull(backend.store.first("messages", "id", "m-0"));
        assertEquals(1, list.getAdapter().getCount());

        // The operator's system messages join the list, newest first, ten a page.
        for (int i = 1; i <= 10; i++) {
            // Ten new messages for driver 1001, numbered 1 to 10 in send order.
            backend.pushes.sendMessage("1001", "Notice " + i, "Road closure " + i);
        }
        ((RefreshLayout) center.findViewById(R.id.refreshLayout)).autoRefresh();
        // Advances the clock so the refresh's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        // One page of ten: the ten new messages fill it and push the older seeded one off.
        assertEquals(10, list.getAdapter().getCount());
        // Newest first, so the last sent, Notice 10, is on top.
        assertEquals("Notice 10", ((MessageBean) list.getAdapter().getItem(0)).getTitle());
        ((RefreshLayout) center.findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        // Loading more brings the remaining seeded message: 10 + 1 is 11.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void referralShowsTheRecordsAndShares() throws Exception {
        // Set before home opens, so the invitation text built later carries the code.
        backend.store.first("drivers", "id", "1001").addProperty("referralCode", "AIMAN01");
        HomeActivity home = openHome();
        CommonActivity referral = openRow(home, 4);
        assertEquals("You have referred 1 drivers", Screens.text(referral, R.id.tvNum));
        assertEquals("RM50.00", Screens.text(referral, R.id.tvMoney));
        ListView list = referral.findViewById(R.id.listView);
        // The adapter counts header views too, so they are subtracted to leave the single record.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

        tap(referral, R.id.tvRule);
        // The rule opens on a screen of its own, with its text in message_content.
        assertTrue(Screens.text(next(), R.id.message_content).contains("Invite a driver and earn RM50 once they finish 10 trips."));
        // Sharing: the activity's picture, fetched and put in the gallery, and the text, also copied.
        AppRunner.settle();
        tap(referral, R.id.tvShare);
        AppRunner.settle();
        AppRunner.settle();
        String invitation = "Join me as a driver: sign up with my code AIMAN01.";
        // The invitation is also put on the clipboard as its primary clip.
        assertEquals(invitation, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(invitation, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The fetched picture is inserted into the shared images collection, and a uri goes along
        // as EXTRA_STREAM.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        AppRunner.settle();
        // The first record sits right after the header views.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        CommonActivity detail = next();
        assertEquals("Kumar Selvam", Screens.text(detail, R.id.tvName));
        assertEquals("Reward: RM50.00", Screens.text(detail, R.id.tvReward));
        assertEquals("Finish 10 trips within 30 days", Screens.text(detail, R.id.tvThreeDetail));
    }

    /** A fix from the phone's location, as HomeTest's trip gets it. */
    private void fixAt(double lat, double lng) throws Exception {
        // Takes the service intent pending since home opened, starts the service through Screens
        // and keeps its controller for stop().
        locationService = Screens.startLocation(shadowOf(app).getNextStartedService());
        Screens.fix(app, lat, lng);
        AppRunner.settle();
    }

    /** The page a web screen loads, as the stand-in serves it. */
    private static String page(CommonActivity web) throws Exception {
        // The page text is read from the URL the web view last loaded.
        return Screens.read(shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void webPagesComeFromTheirEndpoints() throws Exception {
        HomeActivity home = openHome();
        // Gives the app a location, which the parcel fare URL later carries.
        fixAt(3.1390, 101.6869);
        // Row 7 is the help centre and row 8 the settings.
        assertTrue(page(openRow(home, 7)).contains("Help center"));
        AppRunner.settle();
        CommonActivity settings = openRow(home, 8);
        tap(settings, R.id.about_us);
        assertTrue(page(next()).contains("About us"));

        AppRunner.settle();
        tap(settings, R.id.rl_chargeStandard);
        CommonActivity fares = next();
        tap(fares, R.id.aivRideFare);
        String rides = page(next());
        // The message argument prints the page when the check fails.
        assertTrue(rides, rides.contains("Base fare RM3.00, RM1.20 per km."));
        AppRunner.settle();
        tap(fares, R.id.aivParcelFare);
        CommonActivity parcel = next();
        // 3.1390 appears as 3.139 because a double's text form drops the trailing zero.
        assertTrue(shadowOf(webView(parcel)).getLastLoadedUrl().endsWith("lat=3.139&lon=101.6869"));
        assertTrue(page(parcel).contains("Base fare RM5.00, RM1.50 per km."));

        AppRunner.settle();
        tap(settings, R.id.rl_legalProvisions);
        CommonActivity terms = next();
        tap(terms, R.id.aiv_ride_use);
        assertTrue(page(next()).contains("Rider rules"));
        AppRunner.settle();
        tap(terms, R.id.aiv_parcel_embargo);
        assertTrue(page(next()).contains("Prohibited items"));
    }

    @Test
    public void customerServiceListsTheNumbersAndDials() throws Exception {
        HomeActivity home = openHome();
        ((MulaTitleBar) home.findViewById(R.id.title_bar)).getRightImage().performClick();
        // The customer service list is the latest dialog.
        Dialog service = ShadowDialog.getLatestDialog();
        LinearLayout phones = service.findViewById(R.id.ll_title);
        // The last row of the list holds the number checked here.
        TextView penang = phones.getChildAt(phones.getChildCount() - 1).findViewById(R.id.tv_city_phone);
        assertEquals("+604-5550 0200", penang.getText().toString());
        penang.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // From "+604-5550 0200" the hyphen is dropped, the plus is encoded as %2B and the space is
        // kept.
        assertEquals("tel:%2B6045550 0200", dial.getDataString());
        // tv_confirm closes the list.
        service.findViewById(R.id.tv_confirm).performClick();

        // The drawer's row opens the same list.
        ListView menu = home.findViewById(R.id.lv_navigation);
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        // Row 5 shows a new dialog, not the first one again.
        assertTrue(ShadowDialog.getLatestDialog() != service);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsKeepTheCacheAndThePreBookedSwitch() throws Exception {
        HomeActivity home = openHome();
        File cache = FileUtil.getCacheDirectory(app);
        // 3 * 1024 * 1024 bytes of zeros, 3 MiB, shown as "3M".
        Files.write(new File(cache, "photo.jpg").toPath(), new byte[3 * 1024 * 1024]);
        CommonActivity settings = openRow(home, 8);
        AccountItemView cacheRow = settings.findViewById(R.id.rl_cleanCache);
        assertEquals("3M", cacheRow.getRightTxt());
        tap(settings, R.id.rl_cleanCache);
        // Runs the main looper so the confirm dialog is up before Screens.confirm.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.confirm();
        assertEquals("0M", cacheRow.getRightTxt());
        // The directory itself stays; only its files are gone.
        assertEquals(0, cache.list().length);

        // The pre-booked order push: kept by the stand-in, and by the app for the next time.
        JsonObject driver = backend.store.first("drivers", "id", "1001");
        // The first tap stores 1, in the server record and in the app's cached driver; the second
        // stores 2.
        tap(settings, R.id.push_switch);
        AppRunner.settle();
        assertEquals(1, driver.get("offlineReceivePreBook").getAsInt());
        assertEquals(1, HomeDataCache.getCurrentDriver().getOfflineReceivePreBook());
        tap(settings, R.id.push_switch);
        AppRunner.settle();
        assertEquals(2, driver.get("offlineReceivePreBook").getAsInt());

        // The entries other jobs fill open their screens.
        int[] rows = {R.id.rl_modifyPassword, R.id.tv_phoneNumber, R.id.rl_safetyContact, R.id.rl_languageSettings};
        // Parallel to rows: index i pairs a settings row with the fragment it must start.
        Class<?>[] screens = {UpdatePasswordFragment.class, BoundPhoneFragment.class, SafetyContactFragment.class, LanguageSettingsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            AppRunner.settle();
            tap(settings, rows[i]);
            assertEquals(screens[i], startedParams(app).getFragmentClazz());
        }
        AppRunner.settle();
        tap(settings, R.id.logout);
        // Logout only asks first; the dialog shows the confirm text.
        assertEquals(settings.getString(R.string.text_confirm_logout),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void myTasksOpenByBusinessType() throws Exception {
        HomeActivity home = openHome();
        ListView menu = home.findViewById(R.id.lv_navigation);
        // With the business type the login left, row 0 starts MyTaskFragment.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(MyTaskFragment.class, startedParams(app).getFragmentClazz());
        AppRunner.settle();
        // The type is read from the cached driver at tap time, so changing it here changes where
        // row 0 leads.
        HomeDataCache.getCurrentDriver().setBusinessType(2);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(TruckTaskFragment.class, startedParams(app).getFragmentClazz());

        // Drivers of both kinds choose the list.
        AppRunner.settle();
        HomeDataCache.getCurrentDriver().setBusinessType(3);
        // Row 0 now starts a screen of its own; openRow builds it so its two entries can be
        // tapped.
        CommonActivity steps = openRow(home, 0);
        tap(steps, R.id.my_task);
        assertEquals(MyTaskFragment.class, startedParams(app).getFragmentClazz());
        AppRunner.settle();
        tap(steps, R.id.truck_task);
        assertEquals(TruckTaskFragment.class, startedParams(app).getFragmentClazz());
    }
}
