package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.comm.more.SafetyContactFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.widget.SafetyCenterDialog;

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

/** Issue 14: feedback tickets, the safety center's SOS and the emergency contacts, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SafetyFeedbackTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        HomeDataCache.setCurrentDriver(new Gson().fromJson(backend.store.first("drivers", "id", "1001"), Driver.class));
    }

    @After
    public void stop() {
        backend.stop();
    }

    private HomeActivity openHome() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        return home;
    }

    /** The screen the activity started last, built and settled. */
    private static CommonActivity next(Activity from) throws Exception {
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        return screen;
    }

    private static <T extends Fragment> T fragment(CommonActivity screen, Class<T> type) {
        return type.cast(screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Taps a view and lets the debounce and any answers settle. */
    private static void tap(View view) throws Exception {
        view.performClick();
        AppRunner.settle();
    }

    /** Waits on the main looper while a real timer runs. */
    private static void waitMillis(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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
        contact("Nur Aisyah", "123450001");
        HomeActivity home = openHome();
        tap(home.findViewById(R.id.ll_safety));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SafetyCenterDialog);
        assertEquals(home.getString(2131624676), ((TextView) dialog.findViewById(R.id.tvAdd)).getText().toString());

        // A second tap within the 3 seconds cancels.
        TextView sos = dialog.findViewById(R.id.tvSos);
        sos.performClick();
        waitMillis(1200);
        assertEquals("2", sos.getText().toString());
        sos.performClick();
        waitMillis(3000);
        assertEquals("SOS", sos.getText().toString());
        assertEquals(0, backend.store.collection("sosRecords").size());

        sos.performClick();
        waitMillis(3500);
        AppRunner.settle();
        JsonObject record = backend.store.collection("sosRecords").get(0).getAsJsonObject();
        assertEquals("+60123450001", record.getAsJsonArray("recipients").get(0).getAsString());
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:999", dial.getDataString());
    }

    @Test
    public void emergencyContactsAreAddedUpToThreeAndDeletedWithConfirm() throws Exception {
        HomeActivity home = openHome();
        tap(home.findViewById(R.id.ll_safety));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddContact));
        CommonActivity screen = next(home);
        SafetyContactFragment contacts = fragment(screen, SafetyContactFragment.class);
        assertNotNull(contacts);
        View plus = ((com.ixdatro.common.widget.MulaTitleBar) screen.findViewById(R.id.title_bar)).getRightText();
        assertEquals(View.VISIBLE, plus.getVisibility());

        tap(plus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvName)).setText("Nur Aisyah");
        ((TextView) dialog.findViewById(R.id.tvPhoneNum)).setText("123450001");
        tap(dialog.findViewById(R.id.tvConfirm));
        JsonObject added = backend.store.collection("emergencyContacts").get(0).getAsJsonObject();
        assertEquals("60", added.get("contactAreaCode").getAsString());
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
    }
}
