/*
 * Checks where the app's launcher entry leads, seeding HomeDataCache before each launch so the
 * splash screen's choice depends on whether a driver is cached. launch() resolves the launcher
 * intent, runs SplashActivity through setup and returns the intent it started. Each test then
 * builds the activity that intent names and looks up its fragments by tag.
 */
package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.HomeFragment;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.HomeDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the launcher opens login without a stored driver, and home with one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MulaApplication.class)
public class StartTest {

    private Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not the splash screen, so the tests below
        // always start from the real entry point.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // getNextStartedActivity removes and returns the next recorded start intent, which here is
        // the one the splash started during setup.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loggedOutShowsLogin() {
        // Without a session, the splash must route to the login screen.
        HomeDataCache.clearSession();
        Intent next = launch();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        // The login screen is a CommonActivity that adds LoginFragment under its simple class name
        // as the tag.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName()));
    }

    @Test
    public void storedDriverShowsHome() {
        Driver driver = new Driver();
        driver.setId("1001");
        // Any non-null driver with an id counts as logged in for the splash screen.
        HomeDataCache.setCurrentDriver(driver);
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()));
        // The drawer fragment is found under the fixed tag LEFT rather than under a class name.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("LEFT"));
    }
}
