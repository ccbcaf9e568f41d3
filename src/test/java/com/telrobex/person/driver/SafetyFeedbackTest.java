/*
 * Robolectric tests that drive the driver app from a logged-in home screen against a local backend
 * server, checking both what the screens show and what the server's store holds afterwards. Each
 * test gets a fresh server from the setup method and stops it in the teardown, so seeded data such
 * as driver 1001 starts unchanged in every test. The helpers build whatever activity the previous
 * screen started, tap and settle, and feed activity results back by hand, because Robolectric
 * never runs a started activity or returns its result on its own. The SOS countdown runs on a real
 * timer, so that test sleeps in real time while idling the main looper.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.widget.MulaTitleBar;
import com.telrobex.person.driver.modules.comm.feedback.FeedbackFragment;
import com.telrobex.person.driver.modules.comm.feedback.FeedbackSuccessFragment;
import com.telrobex.person.driver.modules.comm.more.SafetyContactFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.widget.SafetyCenterDialog;

import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Feedback tickets, the safety center's SOS and the emergency contacts, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SafetyFeedbackTest {
    /**
     * A new server for every test; its store is both the seed the app reads and where the
     * assertions look for what the app sent.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        // The server must be up before loggedIn, which reads driver 1001 from its store; storage,
        // contacts and camera are granted on top of the two location permissions.
        backend = BackendServer.launch();
        app = Screens.loggedIn(backend, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        // FileProvider keeps the roots of a process it saw before, whose cache dir was another test's.
        Screens.forgetFileProviderRoots();
    }

    @After
    public void stop() {
        // Ends this test's server so the next test's launch starts from the seed again.
        backend.stop();
    }

    /** The screen the activity started last, built and settled. */
    private static CommonActivity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so two calls read two
        // different starts; every screen reached this way is built as a CommonActivity.
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        return screen;
    }

    private static <T extends Fragment> T fragment(CommonActivity screen, Class<T> type) {
        // Fragments are looked up by their simple class name as tag; when none is added the cast
        // passes null through, which the callers' assertNotNull checks.
        return type.cast(screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Taps a view and lets the debounce and any answers settle. */
    private static void tap(View view) throws Exception {
        // The click runs its listener at once; settle then lets posted work and server answers
        // finish before the caller asserts.
        view.performClick();
        AppRunner.settle();
    }

    /** Types into a field through the keyboard's input connection. */
    private static void type(View field, String text) {
        // Commits through the InputConnection the way a keyboard would, unlike setText; cursor
        // position 1 puts the cursor after the new text.
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Waits on the main looper while a real timer runs. */
    private static void waitMillis(long millis) throws InterruptedException {
        // Wall-clock loop: it sleeps 50 ms and then idles the main looper, so tasks that are due
        // get run; 1200 ms is about 24 rounds, enough for a countdown that ticks once a second to
        // show its next value.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Seeds a contact straight into the store; the id is derived from the phone, so two contacts
     * with different phones never share an id.
     */
    private JsonObject contact(String name, String phone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", "c-" + phone);
        contact.addProperty("driverId", "1001");
        contact.addProperty("contactName", name);
        contact.addProperty("contactAreaCode", "60");
        contact.addProperty("contactPhone", phone);
        return backend.store.add("emergencyContacts", contact);
    }

    @Test
    public void safetyCenterSosCountsDownThenRecordsAndDials() throws Exception {
        // With area code 60 this contact becomes the SOS recipient "+60123450001".
        contact("Nur Aisyah", "123450001");
        // An online driver on a ride (state 105), with a location fix.
        backend.store.first("drivers", "id", "1001").addProperty("workStatus", 1);
        // The ride starts where the fix below is placed, and it is put into state 105 after
        // creation directly in the store.
        Map<String, String> ride = new HashMap<>();
        ride.put("driverId", "1001");
        ride.put("startLat", "3.1390");
        ride.put("startLng", "101.6869");
        ride.put("endLat", "3.1180");
        ride.put("endLng", "101.6770");
        String orderId = backend.orders.createOrder(ride).get("id").getAsString();
        backend.store.first("orders", "id", orderId).addProperty("state", 105);
        HomeActivity home = Screens.openHome(app);
        // The platform fallback's location guard starts at its first check, 5 s on.
        ServiceController<ForegroundService> service = Screens.startLocation(shadowOf(app).getNextStartedService());
        // Comes after startLocation, which has already idled 6 s so the platform provider is
        // listening; its latitude is the one the SOS record must carry.
        Screens.fix(app, 3.1390, 101.6869);
        AppRunner.settle();
        // The safety icon opens the safety center dialog.
        tap(home.findViewById(R.id.ll_safety));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SafetyCenterDialog);
        // The expected text is read by its raw resource id.
        assertEquals(home.getString(2131624676), ((TextView) dialog.findViewById(R.id.tvAdd)).getText().toString());

        // A second tap within the 3 seconds cancels.
        TextView sos = dialog.findViewById(R.id.tvSos);
        // The first tap starts the countdown; after 1.2 s it shows "2".
        sos.performClick();
        waitMillis(1200);
        assertEquals("2", sos.getText().toString());
        // The second tap lands inside the countdown, so 3 s later the label is back to "SOS" and
        // no record was sent.
        sos.performClick();
        waitMillis(3000);
        assertEquals("SOS", sos.getText().toString());
        assertEquals(0, backend.store.collection("sosRecords").size());

        // This run is left alone: 3.5 s outlasts the countdown, and settle lets the record request
        // and its answer finish.
        sos.performClick();
        waitMillis(3500);
        AppRunner.settle();
        JsonObject record = backend.store.collection("sosRecords").get(0).getAsJsonObject();
        assertEquals("+60123450001", record.getAsJsonArray("recipients").get(0).getAsString());
        assertEquals(orderId, record.get("orderId").getAsString());
        assertEquals(3.1390, record.get("lat").getAsDouble(), 1e-6);
        // Once the record is stored, the app starts an ACTION_VIEW intent on a tel: URI.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:999", dial.getDataString());

        // Closing the dialog during the countdown cancels it too.
        sos.performClick();
        waitMillis(1200);
        // Closing mid-countdown: the record count stays 1 and no activity starts, because the dial
        // intent above was already taken off the queue.
        dialog.findViewById(R.id.tvClose).performClick();
        waitMillis(3500);
        AppRunner.settle();
        assertEquals(1, backend.store.collection("sosRecords").size());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Destroys the location service so its timers stop with the test.
        service.destroy();
    }

    @Test
    public void emergencyContactsAreAddedUpToThreeAndDeletedWithConfirm() throws Exception {
        // The controller is kept so home can be paused and resumed later to reload it.
        ActivityController<HomeActivity> homeRun = Screens.homeRun(app);
        HomeActivity home = homeRun.get();
        // The tip shows while the driver has no emergency contact; after contacts are added it is
        // gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_safety_tip).getVisibility());
        tap(home.findViewById(R.id.ll_safety));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddContact));
        CommonActivity screen = next(home);
        assertNotNull(fragment(screen, SafetyContactFragment.class));
        assertTrue(((TextView) screen.findViewById(R.id.tv_tip)).getText().toString().startsWith("Add up to 3 emergency contacts."));
        // The "+" that adds a contact is the title bar's right text.
        View plus = ((MulaTitleBar) screen.findViewById(R.id.title_bar)).getRightText();
        assertEquals(View.VISIBLE, plus.getVisibility());

        // The country code comes from CountryCodeFragment (its third row is +65).
        tap(plus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new contact dialog starts at +60.
        assertEquals("+60", ((TextView) dialog.findViewById(R.id.tvPhoneCode)).getText().toString());
        tap(dialog.findViewById(R.id.tvPhoneCode));
        // peek leaves the request on the queue, so next() can still build the code list from it
        // and the result can be matched to it.
        Intent pickCode = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CommonActivity codes = next(screen);
        ListView codeList = codes.findViewById(R.id.country_lv_list);
        codeList.performItemClick(codeList.getChildAt(2), 2, 0);
        // Hands the code list's result back as if it had finished on its own.
        shadowOf(screen).receiveResult(pickCode, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        type(dialog.findViewById(R.id.tvName), "Nur Aisyah");
        type(dialog.findViewById(R.id.tvPhoneNum), "81234567");
        // The server stores the area code without its "+", and the row shows code, a space and the
        // number.
        tap(dialog.findViewById(R.id.tvConfirm));
        JsonObject added = backend.store.collection("emergencyContacts").get(0).getAsJsonObject();
        assertEquals("65", added.get("contactAreaCode").getAsString());
        ListView list = screen.findViewById(R.id.listView);
        assertEquals("+65 81234567", ((TextView) list.getChildAt(0).findViewById(R.id.txt_phone)).getText().toString());

        // A third contact hides "+", and the stand-in refuses a fourth.
        contact("Lee Wei", "123450002");
        // The seeded second contact is picked up when the list refreshes after this add; filling
        // the fields with setText is enough for confirm.
        tap(plus);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvName)).setText("Ravi");
        ((TextView) dialog.findViewById(R.id.tvPhoneNum)).setText("123450003");
        tap(dialog.findViewById(R.id.tvConfirm));
        // Three rows, so "+" is hidden.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, plus.getVisibility());
        Map<String, Object> fourth = new HashMap<>();
        fourth.put("type", "1");
        fourth.put("contactName", "Tan");
        fourth.put("contactCode", "60");
        fourth.put("contactPhone", "123450004");
        // Calls the API directly, past the hidden button; the server answers a fourth contact with
        // the code asserted here.
        assertEquals("5001", ApiClient.create(ApiService.class).addEmergencyContact(fourth).execute().body().getCode());

        // Swiping a row left uncovers Delete, which asks before deleting.
        swipeLeft(list, list.getChildAt(0));
        // The Delete view is the first child of the row's first child, so this depends on how the
        // row layout is nested.
        View delete = ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        tap(delete);
        // Tapping Delete only opens the confirm dialog; nothing is removed yet.
        assertEquals(3, backend.store.collection("emergencyContacts").size());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(2, backend.store.collection("emergencyContacts").size());
        // The remaining first contact is the seeded one, so the deleted row 0 was the contact
        // added through the dialog.
        assertEquals("Lee Wei", backend.store.collection("emergencyContacts").get(0).getAsJsonObject().get("contactName").getAsString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, plus.getVisibility());

        // Back on home, the safety tip is gone, while its icon still opens the safety center.
        homeRun.pause().resume();
        // Resuming makes home ask for its data again; settle lets the answer hide the tip now that
        // contacts exist.
        AppRunner.settle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_safety_tip).getVisibility());
        assertTrue(home.findViewById(R.id.ll_safety).isShown());
        tap(home.findViewById(R.id.ll_safety));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyCenterDialog);
    }

    @Test
    public void contactDialogRefusesEmptyBadNumbersAndIllegalNamesAndTakesAPhoneContact() throws Exception {
        HomeActivity home = Screens.openHome(app);
        tap(home.findViewById(R.id.ll_safety));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddContact));
        CommonActivity screen = next(home);
        tap(((MulaTitleBar) screen.findViewById(R.id.title_bar)).getRightText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.tvName);
        TextView code = dialog.findViewById(R.id.tvPhoneCode);
        TextView number = dialog.findViewById(R.id.tvPhoneNum);

        assertEquals("Phone number", number.getHint().toString());
        // With an empty name, the toast asks for the contact name.
        tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals("Contact name", ShadowToast.getTextOfLatestToast());
        name.setText("Nur Aisyah");
        // A number starting with 0 is refused.
        number.setText("0123450001");
        tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals(screen.getString(R.string.phonefirst_not_zero), ShadowToast.getTextOfLatestToast());
        // Code +86 with this 9-digit number is refused as a wrong number.
        code.setText("+86");
        number.setText("123450001");
        tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals(screen.getString(R.string.toast_please_submit_right_number), ShadowToast.getTextOfLatestToast());
        code.setText("+60");
        // The surrogate pair is one emoji character, which the name check refuses; none of the
        // four attempts reached the server.
        name.setText("Nur \uD83D\uDE00");
        tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals(screen.getString(R.string.contact_name_illegal_char), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.collection("emergencyContacts").size());

        // A contact picked from the phone fills name, code and number.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Picking starts an ACTION_PICK activity and opens no new dialog, so the contact dialog is
        // still the latest.
        tap(dialog.findViewById(R.id.imgPick));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns contact 7's URI; the app then reads name and number through PhoneContacts.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The stored code "65" and number "81234567" come from "+65 8123 4567": the app splits off
        // the code and drops the spaces.
        tap(dialog.findViewById(R.id.tvConfirm));
        JsonObject added = backend.store.collection("emergencyContacts").get(0).getAsJsonObject();
        assertEquals("Siti Aminah", added.get("contactName").getAsString());
        assertEquals("65", added.get("contactAreaCode").getAsString());
        assertEquals("81234567", added.get("contactPhone").getAsString());
    }

    /** The phone's contacts as the picker leaves them: contact 7 with one number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are whatever projection the app asked for; MatrixCursor.addRow throws when a
            // row's length differs from that column count, so each row assumes the app's
            // projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The contact URI query gets id and name; any other query whose first selection
            // argument is "7" gets the number.
            if (uri.getPath().startsWith("/contacts/7")) {
                cursor.addRow(new Object[]{"7", "Siti Aminah"});
            } else if ("7".equals(args[0])) {
                cursor.addRow(new Object[]{"+65 8123 4567"});
            }
            // Any other query gets an empty cursor.
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider as loaded so the resolver will route queries to it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only reads, so type lookups and writes do nothing.
            return null;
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

    /** The feedback screen from the drawer's feedback row. */
    private CommonActivity openFeedback() throws Exception {
        HomeActivity home = Screens.openHome(app);
        ListView menu = home.findViewById(R.id.lv_navigation);
        // Drawer row 6 opens feedback.
        menu.performItemClick(menu.getChildAt(6), 6, 0);
        return next(home);
    }

    /** Takes a photo: the camera app writes the shot where the capture intent says. */
    private void addPhoto(CommonActivity screen) throws Exception {
        // Opens the photo source dialog, then picks the take-photo entry by its text.
        tap(screen.findViewById(R.id.ivPicAdd));
        tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.take_photo)));
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is a content URI from the app's FileProvider, which is why setup clears
        // FileProvider's cached roots; a 40x30 JPEG is written there.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera wrote to the output URI, so the result carries no data.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        AppRunner.settle();
    }

    /** Picks row `row` of the list screen the feedback screen opens with `id`. */
    private static void pick(CommonActivity screen, int id, int row) throws Exception {
        tap(screen.findViewById(id));
        // peek keeps the request queued so next() can build the list from it and the result
        // matches it.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CommonActivity list = next(screen);
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(row), row, 0);
        shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRunner.settle();
    }

    @Test
    public void rechargeFeedbackIsSentAndListedWithItsPhoto() throws Exception {
        CommonActivity screen = openFeedback();
        assertNotNull(fragment(screen, FeedbackFragment.class));
        View commit = screen.findViewById(R.id.tvCommit);
        // Commit stays unclickable until the form is complete.
        assertFalse(commit.isClickable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llRecharge).getVisibility());

        // The second type-1 bank in the store is expected as row 1 of the bank list, so the list
        // must keep the store's order.
        JsonObject bank = backend.store.where("banks", "type", "1").get(1);
        pick(screen, R.id.llBank, 1);
        assertEquals(bank.get("bankName").getAsString(), ((TextView) screen.findViewById(R.id.tvBank)).getText().toString());
        // Channel row 2 is sent as "JOMPAY".
        pick(screen, R.id.llChannel, 2);
        ((TextView) screen.findViewById(R.id.etContent)).setText("My JomPAY top-up of RM50 has not reached the fund wallet.");
        addPhoto(screen);
        // Recharge allows one photo.
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tvPicNum)).getText().toString());
        assertTrue(commit.isClickable());
        tap(commit);

        JsonObject ticket = backend.store.collection("feedbacks").get(0).getAsJsonObject();
        assertEquals(1, ticket.get("feedbackType").getAsInt());
        assertEquals(bank.get("bankCode").getAsString(), ticket.get("bankCode").getAsString());
        assertEquals("JOMPAY", ticket.get("channel").getAsString());
        // The test never types an email, so the asserted one must come filled in from the seeded
        // driver.
        assertEquals("aiman@example.com", ticket.get("email").getAsString());
        // Image paths are joined by "|"; one photo gives one part.
        assertEquals(1, ticket.get("image").getAsString().split("\\|").length);
        assertEquals(1, backend.store.where("photos", "feedbackId", ticket.get("id").getAsString()).size());
        // Submitting finishes the form and starts the success screen.
        assertTrue(screen.isFinishing());
        CommonActivity success = next(screen);
        assertNotNull(fragment(success, FeedbackSuccessFragment.class));

        tap(((MulaTitleBar) success.findViewById(R.id.titleBar)).getRightText());
        CommonActivity tickets = next(success);
        // The list loads through the refresh header's animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.settle();
        ListView list = tickets.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        CommonActivity detail = next(tickets);
        assertEquals("My JomPAY top-up of RM50 has not reached the fund wallet.", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // One photo, so only the first image slot is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_image_1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_image_2).getVisibility());
    }

    @Test
    public void feedbackFormLimitsPhotosAndTextByTypeAndRefusesShortContentAndBadEmail() throws Exception {
        // The form also opens from the wallet screen's title bar (the drawer's wallet row).
        HomeActivity home = Screens.openHome(app);
        ListView menu = home.findViewById(R.id.lv_navigation);
        // Drawer row 1 opens the wallet.
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        AppRunner.settle();
        CommonActivity wallet = next(home);
        // The wallet title bar's right image opens the feedback form.
        tap(((MulaTitleBar) wallet.findViewById(R.id.title_bar)).getRightImage());
        CommonActivity screen = next(wallet);
        assertNotNull(fragment(screen, FeedbackFragment.class));
        TextView content = screen.findViewById(R.id.etContent);
        TextView email = screen.findViewById(R.id.etEmail);
        View commit = screen.findViewById(R.id.tvCommit);
        // Other types: up to four photos and 200 characters; no bank or channel.
        tap(screen.findViewById(R.id.rb_feedback_type2));
        assertEquals(View.GONE, screen.findViewById(R.id.llRecharge).getVisibility());
        // Other types cap text at 200 characters, so 250 are cut to 200.
        content.setText("x".repeat(250));
        assertEquals(200, content.length());
        // Not yet clickable with no photos; it becomes clickable once four are added.
        assertFalse(commit.isClickable());
        for (int i = 0; i < 4; i++) {
            addPhoto(screen);
        }
        assertEquals("4/4", ((TextView) screen.findViewById(R.id.tvPicNum)).getText().toString());
        // At the four-photo limit the add button hides.
        assertEquals(View.GONE, screen.findViewById(R.id.ivPicAdd).getVisibility());
        assertTrue(commit.isClickable());
        // An empty email makes commit unclickable again.
        email.setText("");
        assertFalse(commit.isClickable());

        // Recharge keeps the first photo and 100 characters, and needs a bank and a channel.
        email.setText("aiman@example");
        // Switching to recharge trims to the first photo and 100 characters, and without a bank
        // and channel commit stays off.
        tap(screen.findViewById(R.id.rb_recharge));
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tvPicNum)).getText().toString());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.llPic)).getChildCount());
        assertEquals(100, content.length());
        assertFalse(commit.isClickable());

        // With type 4 the trimmed 100-character text passes, so the badly formed email set above
        // produces the email toast.
        tap(screen.findViewById(R.id.rb_feedback_type4));
        tap(commit);
        assertEquals(screen.getString(R.string.please_input_email_right), ShadowToast.getTextOfLatestToast());
        // The email is still bad, yet the toast is about length, so the length check runs before
        // the email check.
        content.setText("Too short");
        tap(commit);
        assertEquals("Please enter at least 10 characters", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions reached the server.
        assertEquals(0, backend.store.collection("feedbacks").size());
    }

    private static void swipeLeft(ListView list, View row) throws Exception {
        // The swipe runs along the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Moves from 10 px inside the right edge to 10 px from the left, through two points in
        // between.
        float[] xs = {row.getWidth() - 10f, row.getWidth() - 60f, row.getWidth() / 2f, 10f};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Each move is 20 ms after the previous; the up comes at 100 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Lets the row's open animation finish before the caller looks for Delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
