/*
 * Location source built on the platform LocationManager, which GoogleLocationProvider binds when
 * its fused request fails. start listens to both the GPS and network providers every 3 seconds.
 * GPS fixes are kept at once, while network fixes are kept only after GPS has been silent for over
 * 10 seconds; each accepted fix is stored and posted on the default EventBus. init, stop,
 * getInstance and getLocation follow the same pattern as the Google provider.
 */
package com.ixdatro.base.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

public class LocationManagerProvider implements LocationProvider {
    private Context context;
    private LocationManager locationManager;
    private LocationListener listener;
    /**
     * Starts at creation time, so non-GPS fixes are dropped for the first 10 seconds after the
     * instance is made. Example: with GPS at 0 s, a network fix at 5 s is dropped, while one at 12
     * s with no newer GPS fix is kept.
     */
    private long lastGpsTime = System.currentTimeMillis();
    private static volatile LocationManagerProvider instance;
    private Location lastLocation;

    @Override
    public void start() {
        // Unregisters the earlier listener so that repeated start calls do not leave two listeners
        // running.
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (location != null) {
                    // Both providers share this listener, so the provider name is what separates
                    // GPS fixes from network ones.
                    boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
                    if (gps) {
                        LocationManagerProvider.this.lastGpsTime = System.currentTimeMillis();
                    }

                    // Non-GPS fixes are only used when no GPS fix arrived for more than 10 seconds
                    if (gps || System.currentTimeMillis() - LocationManagerProvider.this.lastGpsTime > 10000) {
                        Log.e("DefaultLocation", location.toString());
                        LocationManagerProvider.this.lastLocation = location;
                        EventBus.getDefault().post(LocationManagerProvider.this.lastLocation);
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        // minTime is 3000 ms and minDistance is 0, so updates are limited by time only.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 0, listener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 0, listener);
    }

    @Override
    public void stop() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }

    static LocationManagerProvider getInstance() {
        if (instance == null) {
            synchronized (LocationManagerProvider.class) {
                if (instance == null) {
                    instance = new LocationManagerProvider();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        // Only the first init takes effect; later contexts are ignored.
        if (this.context == null || locationManager == null) {
            this.context = context.getApplicationContext();
            locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }
}
