/*
 * Static helpers that read app-wide values and one device state. The client id comes from
 * PreferenceUtil, which creates and stores one on first use. The app id is the package name, the
 * service dialog is handed to IntentHelper, and GPS state is read from the system LocationManager.
 */
package com.ixdatro.common.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.jump.IntentHelper;

public class AppUtil {

    /**
     * Never empty, because PreferenceUtil stores a random UUID the first time none is found.
     */
    public static String getClientId() {
        return PreferenceUtil.getMqttClientId();
    }

    /**
     * The application id (package name) of the running app.
     */
    public static String getAppId() {
        return CommonApplication.getApplication().getPackageName();
    }

    /**
     * Opens the customer service dialog listing the "name,phone" entries of StringPairs.
     */
    public static void openJumpActivity(Context context) {
        IntentHelper.showServiceDialog(context, StringPairs.entries);
    }

    public static boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps;
    }
}
