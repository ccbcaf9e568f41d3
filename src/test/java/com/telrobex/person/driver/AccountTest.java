/*
 * Drives the driver app under Robolectric from its launcher activity against a BackendServer
 * launched for each test, checking both the screens and the backend's store. Each new screen is
 * reached by taking the intent the previous screen started and building that activity (next). A
 * result a picker would return is handed back by hand (answer), and tap waits out the click
 * debounce and then lets queued work finish. The tests cover the forgotten password, changing the
 * password and phone, logout, the language switch, binding a bank card before going online, and
 * registering a new driver with papers, photos and a vehicle, including a resubmission after
 * refusal.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.comm.register.RegisterFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.photo.internal.ImageGridActivity;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** Registering, forgot password and the account jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Launched in start and stopped in stop, so each test works on its own backend instance and
     * store.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = BackendServer.launch();
        // Screens.allowLocation is handed the storage and camera permissions that the photo and
        // album steps use, and returns the Application that intents, files and content providers
        // go through.
        app = Screens.allowLocation(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The launcher's first screen: login without a stored driver, home with one. */
    private Activity launch() throws Exception {
        // The same intent the system sends when the app icon is tapped, so SplashActivity runs its
        // real start-up path.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash screen starts its successor from the application rather than from itself,
        // hence next(app) and not next on the splash activity.
        return next(app);
    }

    /** Builds the activity the app started last, and lets its first answers arrive. */
    private Activity next(Object from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start. assertNotNull fails the test when the screen started nothing.
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Screens.open(intent);
    }

    private static Fragment screen(Activity activity) {
        // Every screen checked this way hosts a single fragment, so the first one in the manager
        // is the screen's content.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private static void tap(Activity activity, int id) throws Exception {
        // Taps within half a second of the last one are ignored.
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        AppRunner.settle();
    }

    /** The code the phone received, read through the stand-in's phone interface. */
    private String sms(String areaCode, String phone) throws Exception {
        // Only meaningful after the app has requested a code for the same area code and number,
        // since the inbox is keyed by both.
        JsonObject answer = JsonParser.parseString(Screens.call(backend, "stub/phone/inbox?areaCode=" + areaCode + "&phone=" + phone)).getAsJsonObject();
        // The backend's answer nests the code as result.code.
        return answer.getAsJsonObject("result").get("code").getAsString();
    }

    private Activity loginScreen() throws Exception {
        // Clearing the session makes the launcher end at login even after an earlier step of the
        // same test logged in.
        HomeDataCache.clearSession();
        Activity login = launch();
        assertTrue(screen(login) instanceof LoginFragment);
        return login;
    }

    /** Logs in on the login screen; true when home opened. */
    private boolean logIn(Activity login, String phone, String password) throws Exception {
        Screens.type(login, R.id.et_phone, phone);
        Screens.type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        // A failed login starts nothing, so next is null and the result is false. Checking the
        // class name keeps other started screens from counting as success.
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private JsonObject driver(String id) {
        // Later steps read this object after app actions and, in the registration test, change it
        // before further calls, so it is used as the store's live entry for that driver.
        return backend.store.first("drivers", "id", id);
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Activity login = loginScreen();
        // The seed's switches show the own register entry only.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_mula_driver).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_mate_driver).getVisibility());
        // Forgot password opens the same RegisterFragment as registration, told apart only by its
        // title.
        tap(login, R.id.btn_forget_pwd);
        Activity forget = next(login);
        assertTrue(screen(forget) instanceof RegisterFragment);
        assertEquals(forget.getString(R.string.find_password), ((com.ixdatro.common.widget.MulaTitleBar) forget.findViewById(R.id.titleBar)).getTitleText().getText().toString());

        // The code request goes under area code 60, so sms reads the inbox for 60 and this number.
        Screens.type(forget, R.id.etPhone, "123456789");
        tap(forget, R.id.getVerifyCodeCdtv);
        String code = sms("60", "123456789");
        Screens.type(forget, R.id.etPwd, "newpass123");
        // A wrong code is refused by the stand-in, and the password stays.
        Screens.type(forget, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        // If the real code were 000000 the line above types 111111, otherwise 000000, so the typed
        // code can never match.
        tap(forget, R.id.tvRegister);
        assertEquals("Incorrect verification code", Screens.toast());
        // The store still holds the seed password, proving the refused code changed nothing.
        assertEquals("driver123", driver("1001").get("password").getAsString());

        Screens.type(forget, R.id.etCode, code);
        tap(forget, R.id.tvRegister);
        // On success the screen finishes itself, and the store then carries the new password.
        assertTrue(forget.isFinishing());
        assertEquals("newpass123", driver("1001").get("password").getAsString());

        login = loginScreen();
        // The old password is now refused with the backend's own message, and the new one reaches
        // home.
        assertEquals(false, logIn(login, "123456789", "driver123"));
        assertEquals("Incorrect password", Screens.toast());
        assertTrue(logIn(login, "123456789", "newpass123"));
    }

    /** Home of the seeded driver, as the login left it, and its settings screen from the drawer. */
    private Activity settings(String driverId) throws Exception {
        // Storing the driver as a logged-in session makes launch go straight to home instead of
        // login.
        Screens.storeDriver(driver(driverId));
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        ListView menu = home.findViewById(R.id.lv_navigation);
        // Position 8 of the drawer list is the settings entry. Its row view is built from the
        // adapter, because the list is not laid out here.
        menu.performItemClick(menu.getAdapter().getView(8, null, menu), 8, 8);
        return next(home);
    }

    /** After a logout: the login screen opened, the session is gone, and the next start shows login. */
    private void loggedOut(Activity from, String driverId) throws Exception {
        Activity login = next(from);
        assertTrue(screen(login) instanceof LoginFragment);
        assertEquals(false, SessionUtils.isLoggedIn());
        // Logout sets the driver offline in the store, workStatus 0.
        assertEquals(0, driver(driverId).get("workStatus").getAsInt());
        // A second cold start must also land on login, showing that no session survives the
        // logout.
        assertTrue(screen(launch()) instanceof LoginFragment);
    }

    @Test
    public void changedPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        Activity settings = settings("1001");
        tap(settings, R.id.rl_modifyPassword);
        Activity change = next(settings);
        Screens.type(change, R.id.et_old_pswd, "driver123");
        Screens.type(change, R.id.et_new_pswd, "changed123");
        // The two new passwords must match, and follow the password rules.
        Screens.type(change, R.id.et_new_pswd2, "changed124");
        tap(change, R.id.tv_confirm);
        assertEquals(change.getString(R.string.new_passwords_not_match), Screens.toast());
        // This second value still differs from changed123. Only the unchanged store password is
        // asserted, not a message.
        Screens.type(change, R.id.et_new_pswd2, "abc");
        tap(change, R.id.tv_confirm);
        assertEquals("driver123", driver("1001").get("password").getAsString());
        // The old password is checked by the stand-in.
        Screens.type(change, R.id.et_old_pswd, "wrong123");
        // Both new fields now match and are valid, so the wrong old password is the only remaining
        // error.
        Screens.type(change, R.id.et_new_pswd2, "changed123");
        tap(change, R.id.tv_confirm);
        assertEquals("The old password is incorrect", Screens.toast());

        Screens.type(change, R.id.et_old_pswd, "driver123");
        tap(change, R.id.tv_confirm);
        // With the right old password the change reaches the store, and the app then logs out on
        // its own.
        assertEquals("changed123", driver("1001").get("password").getAsString());
        loggedOut(change, "1001");
        Activity login = loginScreen();
        assertEquals(false, logIn(login, "123456789", "driver123"));
        assertTrue(logIn(login, "123456789", "changed123"));
    }

    @Test
    public void changedPhoneLogsOutAndTheNewPhoneLogsIn() throws Exception {
        Activity settings = settings("1001");
        tap(settings, R.id.tv_phoneNumber);
        Activity bound = next(settings);
        // The bound-phone screen shows its label followed by the current number.
        assertEquals(bound.getString(R.string.mine_phone_bind) + "123456789", ((TextView) bound.findViewById(R.id.tv_bind_phone)).getText().toString());
        tap(bound, R.id.btn_bind_phone);
        Activity bind = next(bound);
        // Another driver's number gets no code.
        Screens.type(bind, R.id.et_phone, "123456780");
        tap(bind, R.id.tv_get_code);
        assertEquals("This phone number is already registered", Screens.toast());
        // A free number passes the check; its code is read from the inbox right after the request.
        Screens.type(bind, R.id.et_phone, "187654321");
        tap(bind, R.id.tv_get_code);
        Screens.type(bind, R.id.et_code, sms("60", "187654321"));
        tap(bind, R.id.tv_submit);
        // After submitting, the store holds the new number and the app logs out.
        assertEquals("187654321", driver("1001").get("phone").getAsString());
        loggedOut(bind, "1001");
        Activity login = loginScreen();
        assertEquals(false, logIn(login, "123456789", "driver123"));
        assertTrue(logIn(login, "187654321", "driver123"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Marking this driver online first means the workStatus 0 checked by loggedOut can only
        // come from the logout.
        backend.store.first("drivers", "id", "1002").addProperty("workStatus", 1);
        Activity settings = settings("1002");
        tap(settings, R.id.logout);
        // Logout asks for confirmation; Screens.confirm accepts the dialog.
        Screens.confirm();
        loggedOut(settings, "1002");
    }

    @Test
    public void languageRestartsHomeInThatLanguage() throws Exception {
        Activity settings = settings("1001");
        tap(settings, R.id.rl_languageSettings);
        // The language picker is started for a result, and its intent is built directly as a
        // CommonActivity.
        Intent pick = shadowOf(settings).getNextStartedActivity();
        Activity language = Robolectric.buildActivity(CommonActivity.class, pick).setup().get();
        language.findViewById(R.id.rbChinese).performClick();
        ((MulaTitleBar) language.findViewById(R.id.titleBar)).getRightText().performClick();
        // Results do not travel between activities built this way, so settings receives RESULT_OK
        // with no data by hand.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, null);
        AppRunner.settle();
        // The transition screen restarts the app through the launcher activity, once the others are finished.
        Activity transition = next(settings);
        // The transition screen finishes settings before restarting through the launcher activity.
        assertTrue(settings.isFinishing());
        Activity splash = next(transition);
        assertTrue(splash instanceof SplashActivity);
        Activity home = next(splash);
        assertTrue(home instanceof HomeActivity);
        // The restarted home runs with Chinese as its first locale.
        assertEquals("zh", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The order switch's first child is its label. It must show start_taking_orders as
        // resolved in the new locale, proving the resources were reloaded.
        assertEquals(home.getString(R.string.start_taking_orders), ((TextView) ((android.view.ViewGroup) home.findViewById(R.id.ll_order_open)).getChildAt(0)).getText().toString());
    }

    /** Hands what the picker answered back to the screen that opened it. */
    private static void answer(Activity from, Activity picker) throws Exception {
        // The picker's own starting intent serves as the request key. Its result code and data are
        // copied from its shadow.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRunner.settle();
    }

    private String page(String name) {
        // Screens.url gives the full backend address of a named page, for comparison with what the
        // web view loaded.
        return Screens.url(backend, "stub/pages/" + name);
    }

    /** The address the terms screen a tap opens loads. */
    private String termsPage(Activity activity, int id) throws Exception {
        tap(activity, id);
        Activity web = next(activity);
        // The web view is made a moment after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRunner.settle();
        // webView is read straight from the DriverWebFragment field; the shadow records the last
        // URL it loaded.
        return shadowOf(((DriverWebFragment) screen(web)).webView).getLastLoadedUrl();
    }

    @Test
    public void bankCardBindingLetsADriverWithoutOneGoOnline() throws Exception {
        // Removing the driver's only bank card puts the driver in the state where going online is
        // blocked.
        backend.store.collection("bankCards").remove(backend.store.first("bankCards", "driverId", "1001"));
        Screens.storeDriver(driver("1001"));
        Activity home = launch();
        // Tapping the order switch without a card shows a dialog instead of going online.
        tap(home, R.id.ll_order_open);
        assertEquals(home.getString(R.string.hint_driver_wallet_not_bind_bank_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Screens.confirm();
        // Confirming the dialog opens card binding, prefilled with the driver's stored real name.
        Activity bind = next(home);
        assertEquals("Aiman Rahman", ((TextView) bind.findViewById(R.id.tv_realname)).getText().toString());

        tap(bind, R.id.rl_account_bank);
        Activity banks = next(bind);
        ListView list = banks.findViewById(R.id.lv_bank);
        assertEquals(3, list.getAdapter().getCount());
        // The bank list has three entries. The test clicks the name view of position 1, since that
        // view carries the row's click handler.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bank_list_name).performClick();
        answer(bind, banks);
        // The bind screen shows the chosen bank once the list's result is handed back.
        assertEquals("CIMB", ((TextView) bind.findViewById(R.id.tv_account_bank)).getText().toString());
        Screens.type(bind, R.id.et_bank_account, "7012345678");
        // The two agreements are the stand-in's pages.
        assertEquals(page("getDriverWalletLegalTerms"), termsPage(bind, R.id.tv_mula_agreement));
        assertEquals(page("getDriverWalletClause"), termsPage(bind, R.id.tv_wallet_agreement));
        // Each agreement must be ticked, each with its own message.
        tap(bind, R.id.btn_bound_bank);
        // Neither box is ticked yet, so the first agreement's hint comes first; ticking it then
        // yields the second hint.
        assertEquals(bind.getString(R.string.agree_service_agreement_hint), Screens.toast());
        ((android.widget.CheckBox) bind.findViewById(R.id.cb_mula_agreement)).setChecked(true);
        tap(bind, R.id.btn_bound_bank);
        assertEquals(bind.getString(R.string.agree_wallet_agreement_hint), Screens.toast());
        ((android.widget.CheckBox) bind.findViewById(R.id.cb_wallet_agreement)).setChecked(true);
        tap(bind, R.id.btn_bound_bank);
        // The bind screen finishes once the card is saved.
        assertTrue(bind.isFinishing());
        JsonObject card = backend.store.first("bankCards", "driverId", "1001");
        assertEquals("CIMB", card.get("bankName").getAsString());
        assertEquals("7012345678", card.get("cardNo").getAsString());
        // Exactly one card with that id is stored, so the bind made no duplicates.
        assertEquals(1, backend.store.where("bankCards", "id", card.get("id").getAsString()).size());

        tap(home, R.id.ll_order_open);
        // With a card present, the same switch tap now sets the driver online, workStatus 1.
        assertEquals(1, driver("1001").get("workStatus").getAsInt());
    }

    /** Clicks the view under root showing text; false when there is none. */
    private static boolean clickText(View view, String text) {
        // Matches on the exact full text of a TextView, searching depth-first from view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // performClick returns true only when a click listener ran. A matching view without
            // one returns false, and the caller's loop goes on to later siblings.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a row of the sheet shown last. */
    private static void sheet(Activity activity, int text) throws Exception {
        // Sheets here are dialogs; the row is searched for by its text under the newest dialog's
        // decor view.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(text)));
        AppRunner.settle();
    }

    /** Opens the date picker of a field and confirms what its wheels show. */
    private void pickDate(Activity activity, int id) throws Exception {
        tap(activity, id);
        // The date picker is a PopupWindow tracked by the application's shadow; its confirm button
        // is found by the platform OK text.
        assertTrue(clickText(shadowOf(app).getLatestPopupWindow().getContentView(), activity.getString(android.R.string.ok)));
    }

    /** Opens a picker screen from a field, taps the row's view, and hands the answer back. */
    private void pick(Activity activity, int field, int position, int row) throws Exception {
        tap(activity, field);
        Activity picker = next(activity);
        ListView list = picker.findViewById(R.id.listview);
        View item = list.getAdapter().getView(position, null, list);
        // A row of 0 clicks the list item itself. Any other value is the id of a view inside the
        // row to click instead.
        if (row == 0) {
            list.performItemClick(item, position, position);
        } else {
            item.findViewById(row).performClick();
        }
        answer(activity, picker);
    }

    /** Takes a photo for a field with the camera: the camera app writes it where the capture intent says. */
    private void photo(Activity activity, int field, int cameraRow) throws Exception {
        tap(activity, field);
        sheet(activity, cameraRow);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Choosing the camera row must start an image-capture intent for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        // Stands in for the camera app: a 640x480 gray JPEG at quality 90 is written to the URI
        // the intent gave in EXTRA_OUTPUT.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is returned, because the image already sits at the output URI the app
        // chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();
    }

    /** The own entry asks for the area code first; then the number and the code it received. */
    private Activity register(Activity login, String phone) throws Exception {
        tap(login, R.id.tv_mula_driver);
        Activity register = next(login);
        // The register screen opens the country picker at once, so the next started activity is
        // that picker.
        Activity country = next(register);
        ListView countries = country.findViewById(R.id.country_lv_list);
        // Picking the first country is expected to yield area code +60.
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        answer(register, country);
        assertEquals("+60", ((TextView) register.findViewById(R.id.tvAreaCode)).getText().toString());
        Screens.type(register, R.id.etPhone, phone);
        tap(register, R.id.getVerifyCodeCdtv);
        Screens.type(register, R.id.etCode, sms("60", phone));
        return register;
    }

    /** Picks a photo for a field from the album: the gallery's one folder (ParcelTest's media store), its one image. */
    private void album(Activity activity, int field, int albumRow) throws Exception {
        // The file goes in the app's external files directory. The gallery provider below lists
        // it.
        File file = new File(app.getExternalFilesDir(null), "DCIM-1.jpg");
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The list is replaced on every call, so the gallery serves just this one file.
        ParcelTest.Gallery.files = new ArrayList<>(Collections.singletonList(file));
        // Registering Gallery under the MediaStore authority makes the album screens' media
        // queries reach it.
        Robolectric.setupContentProvider(ParcelTest.Gallery.class, MediaStore.AUTHORITY);
        tap(activity, field);
        sheet(activity, albumRow);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album choice starts PicSelectActivity for a result; it is built from that intent to
        // show the folders.
        Activity folders = Robolectric.buildActivity(PicSelectActivity.class, album.intent).setup().get();
        AppRunner.settle();
        GridView folderGrid = folders.findViewById(R.id.gridview);
        // The gallery has one folder, at position 0 of the folder grid.
        folderGrid.performItemClick(folderGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(folders).getNextStartedActivityForResult();
        Activity images = Robolectric.buildActivity(ImageGridActivity.class, folder.intent).setup().get();
        AppRunner.settle();
        ((GridView) images.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.image).performClick();
        AppRunner.settle();
        // Results travel back one level at a time: images to folders, then folders to the screen.
        // The second step reads the folder screen's result after it has received the first.
        shadowOf(folders).receiveResult(folder.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        shadowOf(activity).receiveResult(album.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        AppRunner.settle();
    }

    @Test
    public void newDriverRegistersWithVehicleAndLogsIn() throws Exception {
        JsonObject config = backend.store.object("config");
        // Switching the third-party entry on and giving it a URL makes the login screen show it
        // and open that page.
        config.addProperty("isOpenThreePartyDriverRegister", true);
        config.addProperty("threePartyDriverRegisterUrl", page("findThreePartyDriversServiceTerms"));
        Activity login = loginScreen();
        // The third-party entry, switched on, opens its page in the browser.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_mate_driver).getVisibility());
        tap(login, R.id.tv_mate_driver);
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page opens in the browser as a plain VIEW intent for the configured URL.
        assertEquals(config.get("threePartyDriverRegisterUrl").getAsString(), browser.getDataString());

        Activity register = register(login, "112233445");
        // After a request the code button stays unclickable, so a second request cannot be sent at
        // once.
        assertEquals(false, register.findViewById(R.id.getVerifyCodeCdtv).isClickable());
        // The received code is kept so it can be retyped after the wrong-code check below.
        String code = ((TextView) register.findViewById(R.id.etCode)).getText().toString();

        // The password rules, the mismatch check, and a wrong code refused by the stand-in.
        Screens.type(register, R.id.etPwd, "abc");
        Screens.type(register, R.id.etPwdAgain, "abc");
        tap(register, R.id.tvRegister);
        // "abc" has fewer than 6 characters. Seventeen 'a's then exceed 16, each giving its own
        // message.
        assertEquals(register.getString(R.string.toast_pwd_must_6_size), Screens.toast());
        Screens.type(register, R.id.etPwd, "a".repeat(17));
        tap(register, R.id.tvRegister);
        assertEquals(register.getString(R.string.toast_pwd_must_16_size), Screens.toast());
        Screens.type(register, R.id.etPwd, "new driver1");
        tap(register, R.id.tvRegister);
        // A password containing a space is refused before any backend call.
        assertEquals(register.getString(R.string.pwd_not_input_space), Screens.toast());
        Screens.type(register, R.id.etPwd, "newdriver1");
        Screens.type(register, R.id.etPwdAgain, "newdriver2");
        tap(register, R.id.tvRegister);
        // Matching length and no spaces, but different fields, yield the error_000781 message.
        assertEquals(register.getString(R.string.error_000781), Screens.toast());
        Screens.type(register, R.id.etPwdAgain, "newdriver1");
        // Same trick as before: 111111 when the real code is 000000, otherwise 000000, so the code
        // is sure to be wrong.
        Screens.type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.tvRegister);
        assertEquals("Incorrect verification code", Screens.toast());
        Screens.type(register, R.id.etCode, code);
        tap(register, R.id.tvRegister);

        // A successful register moves on to the real-name screen.
        Activity realname = next(register);
        Screens.type(realname, R.id.et_first_name, "Nur");
        Screens.type(realname, R.id.et_realname, "Aisyah");
        Screens.type(realname, R.id.et_id_card, "950505105566");
        tap(realname, R.id.tv_gender);
        sheet(realname, R.string.driver_select_female);
        // Each required item has its own message.
        tap(realname, R.id.btn_auditing);
        assertEquals(realname.getString(R.string.driver_service_type_hint), Screens.toast());
        // The service type row is ticked through its check box, position 0.
        pick(realname, R.id.tv_service_type, 0, R.id.check_user_service_box);
        pickDate(realname, R.id.tv_end_date);
        // An address without a proper domain ending is refused with the email hint.
        Screens.type(realname, R.id.et_email, "aisyah@example");
        tap(realname, R.id.btn_auditing);
        assertEquals(realname.getString(R.string.driver_input_email_hint), Screens.toast());
        Screens.type(realname, R.id.et_email, "aisyah@example.com");
        tap(realname, R.id.btn_auditing);
        assertEquals(realname.getString(R.string.driver_card_take_positive_hint), Screens.toast());
        // The front of the card comes from the camera and the back from the album, so both photo
        // sources are exercised.
        photo(realname, R.id.tv_upload_positive, R.string.take_photo);
        album(realname, R.id.tv_upload_negative, R.string.photo_album);
        tap(realname, R.id.btn_auditing);
        assertEquals(realname.getString(R.string.driver_upload_driving_licence_hint), Screens.toast());
        photo(realname, R.id.tv_driving_licence_1, R.string.take_photo);
        photo(realname, R.id.tv_driving_licence_2, R.string.take_photo);
        tap(realname, R.id.btn_auditing);

        Activity vehicle = next(realname);
        // The registration city is prefilled before any pick.
        assertEquals("Kuala Lumpur", ((TextView) vehicle.findViewById(R.id.tv_register_city)).getText().toString());
        Screens.type(vehicle, R.id.et_vehicle_owner, "Nur Aisyah");
        pickDate(vehicle, R.id.tv_register_date);
        // Vehicle type position 1 shows as MPV in its field.
        pick(vehicle, R.id.tv_select_vehicle, 1, R.id.select_item);
        assertEquals("MPV", ((TextView) vehicle.findViewById(R.id.tv_select_vehicle)).getText().toString());
        Screens.type(vehicle, R.id.et_load_limit, "4");
        Screens.type(vehicle, R.id.et_license_plate, "WQX 8899");
        pickDate(vehicle, R.id.tv_licence_end_date);
        pickDate(vehicle, R.id.tv_insurance_end_date);
        tap(vehicle, R.id.btn_auditing);
        assertEquals(vehicle.getString(R.string.tip_vehicle_brand), Screens.toast());
        tap(vehicle, R.id.tv_brand);
        Activity brands = next(vehicle);
        ListView brandList = brands.findViewById(R.id.listview);
        // Brand list position 4 fills the brand field as brand·model.
        brandList.performItemClick(brandList.getAdapter().getView(4, null, brandList), 4, 4);
        answer(vehicle, brands);
        assertEquals("Proton·Saga", ((TextView) vehicle.findViewById(R.id.tv_brand)).getText().toString());
        pick(vehicle, R.id.tv_color, 2, R.id.select_item);
        pick(vehicle, R.id.tv_register_city, 1, R.id.select_item);
        // City position 1 replaces the prefilled city.
        assertEquals("Penang", ((TextView) vehicle.findViewById(R.id.tv_register_city)).getText().toString());
        tap(vehicle, R.id.btn_auditing);
        assertEquals(vehicle.getString(R.string.tip_images_driving), Screens.toast());
        // The vehicle screen's photo sheet labels its camera row with photo_camera, not
        // take_photo.
        photo(vehicle, R.id.tv_driving_licence, R.string.photo_camera);
        photo(vehicle, R.id.tv_vehicle_photo, R.string.photo_camera);
        tap(vehicle, R.id.btn_auditing);

        // The stand-in keeps the new driver with the photos' names, and the vehicle.
        JsonObject driver = backend.store.first("drivers", "phone", "112233445");
        assertEquals("Nur Aisyah", driver.get("name").getAsString());
        // Sex 2 is stored after the female choice.
        assertEquals(2, driver.get("sex").getAsInt());
        assertEquals("a-2", driver.get("areaId").getAsString());
        // Uploaded photos are stored under names ending in .jpg.
        assertTrue(driver.get("cardImage1").getAsString().endsWith(".jpg"));
        assertTrue(driver.get("cardImage2").getAsString().endsWith(".jpg"));
        // The vehicle record is tied to the new driver's id.
        JsonObject car = backend.store.first("vehicles", "driverId", driver.get("id").getAsString());
        assertEquals("m-3", car.get("carBrandId").getAsString());
        assertEquals("ct-2", car.get("carTypeId").getAsString());
        assertEquals("c-3", car.get("vehicleColorId").getAsString());
        assertTrue(car.get("carImage1").getAsString().endsWith(".jpg"));

        // After the vehicle is submitted, the login screen opens.
        Activity again = next(vehicle);
        assertTrue(screen(again) instanceof LoginFragment);
        assertTrue(logIn(again, "112233445", "newdriver1"));
        // The new driver's wallet opens, asking for a card first.
        ListView menu = launch().findViewById(R.id.lv_navigation);
        // Drawer position 1 is the wallet. A driver without a card gets the bind-card dialog
        // instead.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        AppRunner.settle();
        assertEquals(app.getString(R.string.hint_driver_wallet_not_bind_bank_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // The review refuses the papers: registering again shows what was sent, and sends it again.
        driver.addProperty("usersAuth", 4);
        // Registering again with the same number goes through the same steps, starting from a
        // cleared session.
        register = register(loginScreen(), "112233445");
        Screens.type(register, R.id.etPwd, "newdriver1");
        Screens.type(register, R.id.etPwdAgain, "newdriver1");
        tap(register, R.id.tvRegister);
        realname = next(register);
        // The real-name screen comes back filled with what was sent before.
        assertEquals("Aisyah", ((TextView) realname.findViewById(R.id.et_realname)).getText().toString());
        assertEquals(realname.getString(R.string.driver_select_female), ((TextView) realname.findViewById(R.id.tv_gender)).getText().toString());
        tap(realname, R.id.btn_auditing);
        vehicle = next(realname);
        // The vehicle screen keeps the stored brand; only the plate is changed.
        assertEquals("Proton·Saga", ((TextView) vehicle.findViewById(R.id.tv_brand)).getText().toString());
        Screens.type(vehicle, R.id.et_license_plate, "WQX 9900");
        tap(vehicle, R.id.btn_auditing);
        // The resubmission sets usersAuth back to 2 and updates the stored plate.
        assertEquals(2, driver.get("usersAuth").getAsInt());
        assertEquals("WQX 9900", car.get("plateNumber").getAsString());
        assertTrue(car.get("carImage1").getAsString().endsWith(".jpg"));
        // Still one driver with this number: resubmitting updates the record rather than adding
        // one.
        assertEquals(1, backend.store.where("drivers", "phone", "112233445").size());
    }
}
