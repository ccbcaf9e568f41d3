/*
 * Walks the app from its launcher intent through at most eight screens, building each started
 * activity with Robolectric, printing its visible texts and hints and saving a PNG of it under
 * target/screens. A BackendServer runs for the whole walk and is stopped in the finally block even
 * if a screen fails. Between steps, settle pumps the main looper so server answers and their
 * callbacks land before the screen is read. The next screen is the next activity the shadow
 * application recorded as started.
 */
package com.telrobex.person.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;

/**
 * The program's start (mvn test -Pstart): starts the backend stand-in and its MQTT broker, then runs the app from the
 * manifest's launcher activity under the manifest's Application class, follows each activity it
 * starts, prints the texts each screen shows and writes its screenshot to target/screens/; with
 * -Dlogin=phone:password it logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MulaApplication.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.launch();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            new File("target/screens").mkdirs();
            // The loop ends when no further activity was started, or after screen 8 even if
            // screens keep starting others.
            for (int step = 1; intent != null && step <= 8; step++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                View root = activity.getWindow().getDecorView();
                System.out.println("== screen " + step + ": " + type.getSimpleName());
                printTexts(root);
                String shot = String.format("target/screens/%02d-%s.png", step, type.getSimpleName());
                screenshot(root, shot);
                System.out.println("   screenshot: " + shot);
                String login = System.getProperty("login");
                // Login happens only on a screen that has et_phone. The value must contain a
                // colon; text after a second colon is ignored.
                if (login != null && activity.findViewById(R.id.et_phone) != null) {
                    // -Dlogin=phone:password types them into the login screen and taps Login.
                    ((TextView) activity.findViewById(R.id.et_phone)).setText(login.split(":")[0]);
                    ((TextView) activity.findViewById(R.id.et_password)).setText(login.split(":")[1]);
                    activity.findViewById(R.id.btn_login).performClick();
                    settle();
                    System.out.println("   logged in as " + login.split(":")[0]);
                }
                intent = shadowOf(app).getNextStartedActivity();
                // Implicit intents, such as those aimed at another app, name no component and
                // cannot be built as an activity here, so they are logged and skipped.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("   asks another app: " + intent.getAction());
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets answers from the stand-ins arrive and their main-thread callbacks run. */
    static void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms, about 1.5 s in all: each sleep gives background threads time
        // to deliver, and each idle runs what they posted to the main thread.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor's visibility, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint, printed in brackets; a view with neither prints
            // nothing.
            if (text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, String path) throws Exception {
        // Before layout, width or height can be 0, which createBitmap rejects, so each is clamped
        // to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
