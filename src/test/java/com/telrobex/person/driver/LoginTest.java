/*
 * Checks the login screen against a BackendServer started before each test and stopped after it.
 * Setup clears any cached session, then has a plain activity launch LoginFragment through
 * FragmentLauncher and builds the CommonActivity from the intent it started. Each test signs in
 * through Screens.signIn and reads the result from the next started activity, the latest toast,
 * HomeDataCache and SessionUtils.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Logging in from the login screen against the running backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started before each test and stopped after it, so no test sees another test's backend state.
     */
    private BackendServer backend;
    /**
     * The CommonActivity hosting LoginFragment, built from the intent that FragmentLauncher
     * started.
     */
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        backend = BackendServer.launch();
        // Clears any cached driver session first, so isLoggedIn starts false and a test can't pass
        // on a login left over from another test.
        HomeDataCache.clearSession();
        // Only used as a context for FragmentLauncher; the login screen itself is the activity
        // that launcher starts.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLauncher.startFragment(splash, LoginFragment.class, null);
        // The launcher starts an activity instead of showing the fragment in place, so the intent
        // is taken from the application's record of started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        login = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Lets work posted during the fragment's setup finish before any test touches the screen.
        AppRunner.settle();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void seededDriverReachesHome() throws Exception {
        Screens.signIn(login, "123456789", "driver123");
        // After a good sign-in the login screen must start HomeActivity, and the cache must hold
        // driver 1001 for this phone.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", HomeDataCache.getCurrentDriver().getId());
        assertEquals(true, SessionUtils.isLoggedIn());
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        // A phone number with a leading zero is refused with the phonefirst_not_zero message.
        Screens.signIn(login, "0123456789", "driver123");
        assertEquals(login.getString(R.string.phonefirst_not_zero), ShadowToast.getTextOfLatestToast());
        // A wrong password is refused with the message text the backend returns, and the session
        // stays logged out.
        Screens.signIn(login, "123456789", "wrong-pass");
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SessionUtils.isLoggedIn());
    }
}
