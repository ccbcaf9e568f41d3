package com.telrobex.person.driver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The steps and look-ups the test classes share: the app's screens, views, location and the backend stand-in. */
final class Screens {

    private Screens() {
    }

    /** The app, with location and the other permissions given allowed. */
    static Application allowLocation(String... others) {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = new String[others.length + 2];
        permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
        permissions[1] = Manifest.permission.ACCESS_COARSE_LOCATION;
        System.arraycopy(others, 0, permissions, 2, others.length);
        shadowOf(app).grantPermissions(permissions);
        return app;
    }

    /** Stores the driver as the login answer leaves it, so that the launcher opens home. */
    static void storeDriver(JsonObject driver) {
        HomeDataCache.setCurrentDriver(new Gson().fromJson(driver, Driver.class));
    }

    /** The app with location and the other permissions given allowed, and the seeded driver 1001 stored. */
    static Application loggedIn(BackendServer backend, String... others) {
        Application app = allowLocation(others);
        storeDriver(backend.store.first("drivers", "id", "1001"));
        return app;
    }

    /** Empties the roots FileProvider keeps of a process it saw before, whose folders were another test's. */
    static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Launcher, splash, then home of the stored driver, built and settled; its controller. */
    static ActivityController<HomeActivity> homeRun(Application app) throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppRunner.settle();
        return home;
    }

    /** Launcher, splash, then home of the stored driver, built and settled. */
    static HomeActivity openHome(Application app) throws Exception {
        return homeRun(app).get();
    }

    /** Why home's order list is empty: its loading and no-network views, the last toast, and whether its answer was asked for. */
    static String homeShows(Activity home, BackendServer backend) {
        return "home's order list is empty; loading view shown: " + home.findViewById(R.id.ll_loading).isShown()
                + ", no-network view shown: " + home.findViewById(R.id.ll_no_net).isShown()
                + ", last toast: " + ShadowToast.getTextOfLatestToast()
                + ", getDriverWorkInfo calls at the stand-in: " + backend.calls("api/tms/tmsDriver/getDriverWorkInfo");
    }

    /** Types phone and password into the login screen, taps Login and lets the answer arrive. */
    static void signIn(Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settle();
    }

    /** From the launcher: the login screen, where the seeded driver signs in, then home, which it returns. */
    static Activity signInFromStart(Application app) throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity login = open(started(app, CommonActivity.class));
        signIn(login, "123456789", "driver123");
        return open(started(app, HomeActivity.class));
    }

    /** Builds the activity the intent names, and lets its first answers arrive. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /** The latest activity of type the app started since the last look. */
    static Intent started(Application app, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        assertNotNull(type.getSimpleName() + " started", found);
        return found;
    }

    /** Confirms the dialog shown last, and lets what it does settle. */
    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRunner.settle();
    }

    /** The text the activity's text view id shows. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the text of the activity's text view id. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the toast shown last. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under view (itself included) that matches, or null. */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of type under view (itself included), or null. */
    static View find(View view, Class<?> type) {
        return find(view, type::isInstance);
    }

    /** The first text view under view (itself included) that shows text, or null. */
    static TextView findText(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Clicks the first view under view that shows text; that view, or null when there is none. */
    static View clickText(View view, String text) {
        View found = findText(view, text);
        if (found != null) {
            found.performClick();
        }
        return found;
    }

    /** The stand-in's address for pathAndQuery. */
    static String url(BackendServer backend, String pathAndQuery) {
        return "http://127.0.0.1:" + backend.port() + "/" + pathAndQuery;
    }

    /** What the address answers, as text. */
    static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A request to the stand-in as another device or side would make it; its answer. */
    static String call(BackendServer backend, String pathAndQuery) throws Exception {
        return read(url(backend, pathAndQuery));
    }

    /**
     * The app's location service started from service as the system would, past its first check, 5 s on, which starts the
     * platform provider the app fell back to (Play services' location is missing here).
     */
    static ServiceController<ForegroundService> startLocation(Intent service) throws Exception {
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class, service);
        controller.create().startCommand(0, 1);
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return controller;
    }

    /** A GPS fix at lat, lng, taken now. */
    static Location location(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Hands the app's platform location provider a fix at lat, lng (the caller settles). */
    static void fix(Application app, double lat, double lng) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(lat, lng));
    }
}
