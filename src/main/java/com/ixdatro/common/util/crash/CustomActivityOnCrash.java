/*
 * Replaces the default uncaught exception handler and decides, per crash, whether to hand the
 * crash on, open the error screen or just end the process. install stores the application, fills
 * in a launcher restart activity and registers an activity tracker, and it must run after
 * setConfig so the right config gets those defaults. The tracker's start/stop count and its last
 * created activity feed handleCrash's background test and cleanup. The error activity later reads
 * the extras back through the FromIntent getters and ends with restartApplication or
 * closeApplication. All of this shares static state: the config, the application, the previous
 * handler and the bounded activity log.
 */
package com.ixdatro.common.util.crash;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Uncaught exception handler that replaces the system crash dialog with the error activity of
 * the current CaocConfig. The stack trace, the tracked activity log and the config travel in the
 * intent extras.
 */
public final class CustomActivityOnCrash {

    /**
     * These keys are read back by the getStackTraceFromIntent, getActivityLogFromIntent and
     * getConfigFromIntent methods below.
     */
    private static final String EXTRA_STACK_TRACE = "com.ixdatro.common.util.crash.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "com.ixdatro.common.util.crash.EXTRA_ACTIVITY_LOG";
    private static final String EXTRA_CONFIG = "com.ixdatro.common.util.crash.EXTRA_CONFIG";

    /**
     * The last crash time is kept in preferences so that it outlives the killed process and the
     * next process's handler can see it.
     */
    private static final String PREFS_NAME = "custom_activity_on_crash";
    private static final String PREF_LAST_CRASH = "last_crash_timestamp";

    /**
     * Only the newest entries are kept, so the details stay readable.
     */
    private static final int MAX_ACTIVITIES_IN_LOG = 50;

    /**
     * This starts from the defaults, so getConfig never returns null before any Builder.apply.
     */
    private static CaocConfig config = new CaocConfig();
    private static Application application;
    /**
     * This is the handler that was in place before install, and every crash this class declines is
     * handed to it.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean installed;

    /**
     * Access is synchronized on the deque itself, because crashes can reach handleCrash on any
     * thread while lifecycle callbacks add entries.
     */
    private static final Deque<String> activityLog = new ArrayDeque<>(MAX_ACTIVITIES_IN_LOG);
    /**
     * Weak, so a remembered activity can still be garbage collected; get() returns null until an
     * activity is created.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    /**
     * Counts only from install onward; a value of zero or less means no activity is between
     * onStart and onStop.
     */
    private static int startedActivities;

    private CustomActivityOnCrash() {
    }

    public static CaocConfig getConfig() {
        return config;
    }

    static void setConfig(CaocConfig newConfig) {
        config = newConfig;
    }

    /**
     * Replaces the default uncaught exception handler once; later calls only refresh the
     * defaults of the current config.
     */
    static void install(Context context) {
        // Any Context passed in, such as an activity, resolves to the application.
        application = (Application) context.getApplicationContext();
        // This runs on every call, even after installation, so a config applied later with no
        // restart activity still gets the launcher.
        if (config.getRestartActivityClass() == null) {
            config.setRestartActivityClass(getLauncherActivity(application));
        }
        if (installed) {
            return;
        }
        installed = true;
        // Captured before the swap, so it never refers to this class's own handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleCrash(thread, throwable));
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private static void handleCrash(Thread thread, Throwable throwable) {
        Class<? extends Activity> errorActivityClass = getErrorActivityClass();
        // A crash of the error screen itself, or one right after the previous crash, goes to the
        // system handler; otherwise the error screen could keep reopening itself.
        if (!config.isEnabled() || isFromErrorActivity(throwable, errorActivityClass)
                || hasCrashedInTheLastSeconds(application)) {
            passToPreviousHandler(thread, throwable);
            return;
        }
        // Example with the default 3000 ms: a crash stored at 10000 followed by one at 12000 gives
        // 2000 < 3000, so that crash goes to the previous handler; a crash at 13500 opens the
        // error screen again.
        setLastCrashTimestamp(application, new Date().getTime());

        // With no started activity, the crash is treated as happening in the background, and the
        // background mode decides what follows.
        boolean inBackground = startedActivities <= 0;
        if (inBackground && config.getBackgroundMode() == CaocConfig.BACKGROUND_MODE_CRASH) {
            passToPreviousHandler(thread, throwable);
            return;
        }
        // In SILENT mode in the background, no screen is started and the code falls through to
        // finish the activity and kill the process.
        if (!inBackground || config.getBackgroundMode() == CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM) {
            Intent intent = new Intent(application, errorActivityClass);
            StringWriter sw = new StringWriter();
            // printStackTrace also writes the chained causes, so the details include every "Caused
            // by" section.
            throwable.printStackTrace(new PrintWriter(sw));
            intent.putExtra(EXTRA_STACK_TRACE, sw.toString());
            if (config.isTrackActivities()) {
                StringBuilder log = new StringBuilder();
                synchronized (activityLog) {
                    for (String line : activityLog) {
                        log.append(line);
                    }
                }
                intent.putExtra(EXTRA_ACTIVITY_LOG, log.toString());
            }
            // The whole config goes along, so the error screen follows the settings in force at
            // crash time, even in a new process.
            intent.putExtra(EXTRA_CONFIG, config);
            // NEW_TASK is required when starting from the application context, and CLEAR_TASK
            // leaves the error screen as the only activity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
        }
        // The last non-error activity is finished before the process dies.
        Activity activity = lastActivity.get();
        if (activity != null) {
            activity.finish();
            lastActivity.clear();
        }
        // The process ends here instead of returning to the thread whose exception went uncaught.
        killCurrentProcess();
    }

    private static Class<? extends Activity> getErrorActivityClass() {
        // A null error activity in the config means DefaultErrorActivity.
        return config.getErrorActivityClass() != null ? config.getErrorActivityClass() : DefaultErrorActivity.class;
    }

    private static void passToPreviousHandler(Thread thread, Throwable throwable) {
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // With no earlier handler, nothing else would end the process, so it is ended here.
            killCurrentProcess();
        }
    }

    private static boolean isFromErrorActivity(Throwable throwable, Class<? extends Activity> errorActivityClass) {
        // Walks the whole cause chain, so a wrapper exception whose cause was thrown inside the
        // error activity still counts as coming from it.
        do {
            for (StackTraceElement element : throwable.getStackTrace()) {
                if (element.getClassName().equals(errorActivityClass.getName())) {
                    return true;
                }
            }
        } while ((throwable = throwable.getCause()) != null);
        return false;
    }

    private static boolean hasCrashedInTheLastSeconds(Context context) {
        long lastTimestamp = getLastCrashTimestamp(context);
        long now = new Date().getTime();
        // The stored default of -1 makes the difference huge, so the result is false; a stored
        // time later than now, for example after the clock moved back, also gives false.
        return lastTimestamp <= now && now - lastTimestamp < config.getMinTimeBetweenCrashesMs();
    }

    /**
     * Committed synchronously, because the process is killed right after.
     */
    @android.annotation.SuppressLint("ApplySharedPref")
    private static void setLastCrashTimestamp(Context context, long timestamp) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(PREF_LAST_CRASH, timestamp).commit();
    }

    private static long getLastCrashTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 means no crash has been recorded yet.
        return prefs.getLong(PREF_LAST_CRASH, -1);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> getLauncherActivity(Context context) {
        // Null when the package has no launcher activity, and getLauncherActivity then returns
        // null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null && intent.getComponent() != null) {
            try {
                // The launch component is assumed to be an Activity subclass; a missing class
                // yields null.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static CaocConfig getConfigFromIntent(Intent intent) {
        CaocConfig fromIntent = (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        // An error activity started by hand, without the extra, falls back to the defaults.
        return fromIntent != null ? fromIntent : new CaocConfig();
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static String getActivityLogFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    /**
     * The text shown in the details dialog and copied to the clipboard: app and device info, the
     * stack trace and, when tracked, the activity log.
     */
    public static String getErrorDetailsFromIntent(Context context, Intent intent) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder details = new StringBuilder();
        details.append("Build version: ").append(getVersionName(context)).append("\n");
        details.append("Current date: ").append(dateFormat.format(new Date())).append("\n");
        details.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        details.append("OS version: Android ").append(Build.VERSION.RELEASE)
                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n\n");
        // A missing stack trace extra is appended as the text "null".
        details.append("Stack trace:\n").append(getStackTraceFromIntent(intent));
        String activityLog = getActivityLogFromIntent(intent);
        // The log extra exists only when tracking was on at crash time.
        if (activityLog != null) {
            details.append("\nUser actions:\n").append(activityLog);
        }
        return details.toString();
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "Unknown";
        }
    }

    /**
     * Starts the restart activity in a fresh task, then ends this process.
     */
    public static void restartApplication(Activity activity, CaocConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        ComponentName component = intent.getComponent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // ACTION_MAIN and CATEGORY_LAUNCHER are added only when the intent names a component.
        if (component != null) {
            // Like a launcher start, so the restart activity is the root of the new task.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Finishes the error screen before starting the restart activity, then ends this process.
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, CaocConfig config) {
        activity.finish();
        killCurrentProcess();
    }

    private static void log(Activity activity, String event) {
        if (!config.isTrackActivities()) {
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        synchronized (activityLog) {
            // The oldest entry is dropped when the log is full, so the 51st event pushes out the
            // first and the log stays at 50 lines.
            if (activityLog.size() >= MAX_ACTIVITIES_IN_LOG) {
                activityLog.removeFirst();
            }
            activityLog.addLast(dateFormat.format(new Date()) + ": " + activity.getClass().getSimpleName()
                    + " " + event + "\n");
        }
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The error activity is never stored, so handleCrash's cleanup never finishes the
            // error screen itself.
            if (activity.getClass() != getErrorActivityClass()) {
                lastActivity = new WeakReference<>(activity);
            }
            log(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped; the balance is what handleCrash
            // reads as being in the foreground.
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            log(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            log(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            log(activity, "destroyed");
        }
    }
}
