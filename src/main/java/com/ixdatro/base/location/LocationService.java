/*
 * Static front for one bound LocationProvider. init binds the Google provider, and start, stop and
 * getLocation delegate to whichever provider is currently bound, which GoogleLocationProvider may
 * swap on failure. init must run first, since the other methods use the provider field directly.
 */
package com.ixdatro.base.location;

import android.content.Context;
import android.location.Location;

public class LocationService {
    private static LocationProvider provider;

    /**
     * Package-private, so only classes in this package can swap providers; the new provider is
     * initialized at once.
     */
    static void bindProvider(Context context, LocationProvider provider) {
        LocationService.provider = provider;
        LocationService.provider.init(context);
    }

    public static void start() {
        provider.start();
    }

    public static void stop() {
        provider.stop();
    }

    public static void init(Context context) {
        bindProvider(context, GoogleLocationProvider.getInstance());
    }

    public static Location getLocation() {
        return provider.getLocation();
    }
}
