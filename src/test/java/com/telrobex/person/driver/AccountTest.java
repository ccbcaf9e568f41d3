package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatro.common.base.activity.CommonActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.comm.register.RegisterFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.util.HomeDataCache;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Registering, forgot password and the account jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = BackendServer.launch();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The launcher's first screen: login without a stored driver, home with one. */
    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return next(app);
    }

    /** Builds the activity the app started last, and lets its first answers arrive. */
    private Activity next(Object from) throws Exception {
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    private static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) throws Exception {
        // Taps within half a second of the last one are ignored.
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        AppRunner.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the phone received, read through the stand-in's phone interface. */
    private String sms(String areaCode, String phone) throws Exception {
        URL url = new URL("http://127.0.0.1:" + backend.port() + "/stub/phone/inbox?areaCode=" + areaCode + "&phone=" + phone);
        try (InputStream in = url.openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.getAsJsonObject("result").get("code").getAsString();
        }
    }

    private Activity loginScreen() throws Exception {
        HomeDataCache.clearSession();
        Activity login = launch();
        assertTrue(screen(login) instanceof LoginFragment);
        return login;
    }

    /** Logs in on the login screen; true when home opened. */
    private boolean logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private JsonObject driver(String id) {
        return backend.store.first("drivers", "id", id);
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.btn_forget_pwd);
        Activity forget = next(login);
        assertTrue(screen(forget) instanceof RegisterFragment);
        assertEquals(forget.getString(R.string.find_password), ((com.ixdatro.common.widget.MulaTitleBar) forget.findViewById(R.id.titleBar)).getTitleText().getText().toString());

        type(forget, R.id.etPhone, "123456789");
        tap(forget, R.id.getVerifyCodeCdtv);
        String code = sms("60", "123456789");
        type(forget, R.id.etPwd, "newpass123");
        // A wrong code is refused by the stand-in, and the password stays.
        type(forget, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        tap(forget, R.id.tvRegister);
        assertEquals("Incorrect verification code", toast());
        assertEquals("driver123", driver("1001").get("password").getAsString());

        type(forget, R.id.etCode, code);
        tap(forget, R.id.tvRegister);
        assertTrue(forget.isFinishing());
        assertEquals("newpass123", driver("1001").get("password").getAsString());

        login = loginScreen();
        assertEquals(false, logIn(login, "123456789", "driver123"));
        assertEquals("Incorrect password", toast());
        assertTrue(logIn(login, "123456789", "newpass123"));
    }
}
