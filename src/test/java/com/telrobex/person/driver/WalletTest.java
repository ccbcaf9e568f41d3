package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.HomeDataCache;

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

/** The wallet, from the home screen's drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeDataCache.setCurrentDriver(new Gson().fromJson(backend.store.first("drivers", "id", "1001"), Driver.class));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Launcher → home → the drawer's funds-account row; the screen it opens, if any. */
    private Activity openWallet() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens home itself started (none of the wallet's).
        }
        ListView menu = home.findViewById(R.id.lv_navigation);
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        AppRunner.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    /** Taps a view of the screen and opens the screen it starts. */
    private Activity tapOpen(Activity screen, int id) throws Exception {
        tap(screen, id);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen started", next);
        return open(next);
    }

    private static void tap(Activity screen, int id) throws Exception {
        AppRunner.settle();
        screen.findViewById(id).performClick();
        AppRunner.settle();
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rightText(Activity screen, int id) {
        return text(screen, id).isEmpty() ? "" : ((TextView) screen.findViewById(id).findViewById(R.id.tv_rightText)).getText().toString();
    }

    private JsonObject wallet() {
        return backend.store.first("wallets", "driverId", "1001");
    }

    @Test
    public void balancesShowAndABindCardDialogWithoutACard() throws Exception {
        Activity wallet = openWallet();
        assertEquals("RM 120.50", ((TextView) wallet.findViewById(R.id.aiv_cash_wallet).findViewById(R.id.tv_rightText)).getText().toString());
        assertEquals("RM 20.00", ((TextView) wallet.findViewById(R.id.aiv_fund_wallet).findViewById(R.id.tv_rightText)).getText().toString());

        Activity cash = tapOpen(wallet, R.id.aiv_cash_wallet);
        assertEquals("120.50", text(cash, R.id.wallet_restmoney));
        Activity fund = tapOpen(wallet, R.id.aiv_fund_wallet);
        assertEquals("20.00", text(fund, R.id.wallet_restmoney));
        // The unused experience money that has not expired shows as the fund wallet's notice.
        assertEquals("You have RM20.00 of experience money to use on fees.", text(fund, R.id.tv_experience));

        // A change in the stand-in shows once UPDATE_WALLET_INFO asks for it.
        wallet().addProperty("balance", 99);
        de.greenrobot.event.EventBus.getDefault().post(new com.telrobex.person.driver.entity.EventBusMsg(com.telrobex.person.driver.entity.EventType.UPDATE_WALLET_INFO));
        AppRunner.settle();
        assertEquals("99.00", text(cash, R.id.wallet_restmoney));
        assertEquals("RM 99.00", ((TextView) wallet.findViewById(R.id.aiv_cash_wallet).findViewById(R.id.tv_rightText)).getText().toString());

        // Without a bound card, the row asks to bind one instead.
        backend.store.collection("bankCards").remove(backend.store.first("bankCards", "driverId", "1001"));
        assertEquals(null, openWallet());
        assertEquals(app.getString(R.string.hint_driver_wallet_not_bind_bank_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
