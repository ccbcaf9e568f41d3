package com.ixdatro.common.util.push.num;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Shows a number on the app's launcher icon. Android has no common API for this, so the number is
 * sent the two ways launchers commonly accept: the BADGE_COUNT_UPDATE broadcast (Samsung, LG and
 * others) and, on Huawei/Honor, the launcher's badge provider. Launchers that support neither
 * ignore it.
 */
public class BadgeNumberManager {
    private static final String TAG = "BadgeNumberManager";

    /** The last number set, re-sent by syncBadgeNumber. Kept in memory only. */
    private static int badgeNumber = 0;

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = Math.max(number, 0);
        apply(context, badgeNumber);
    }

    /**
     * Sends the last number set again, e.g. after the launcher restarted.
     */
    public static void syncBadgeNumber(Context context) {
        apply(context, badgeNumber);
    }

    private static void apply(Context context, int number) {
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);

        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            Bundle extras = new Bundle();
            extras.putString("package", launcher.getPackageName());
            extras.putString("class", launcher.getClassName());
            extras.putInt("badgenumber", number);
            try {
                context.getContentResolver().call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extras);
            } catch (RuntimeException e) {
                Log.w(TAG, "launcher badge not supported", e);
            }
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }
}
