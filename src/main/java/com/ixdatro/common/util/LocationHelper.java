/*
 * Lazily created singleton that forwards start, stop and location queries to the static
 * LocationService. Its only state of its own is a flag, so LocationService.init runs on the first
 * init call and every later init call is ignored.
 */
package com.ixdatro.common.util;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.ixdatro.base.location.LocationService;

public class LocationHelper {

    private static LocationHelper instance;
    private boolean initialized;

    static {
        new Handler(Looper.getMainLooper());
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, final boolean logEnabled) {
        // Only the first call reaches LocationService.init; a later call with a different Context
        // has no effect.
        if (!initialized) {
            LocationService.init(context);
            initialized = true;
        }
    }

    public synchronized void stop() {
        LocationService.stop();
    }

    public void start() {
        LocationService.start();
    }

    public Location getLocation() {
        return LocationService.getLocation();
    }
}
