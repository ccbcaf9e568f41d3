/*
 * Location source built on the Google Play services fused provider, bound first by
 * LocationService.init. init stores the application context and client; start registers a
 * high-accuracy request every 3 seconds on the main looper, keeps each fix and posts it on the
 * default EventBus. stop removes that request. If the request task fails, LocationService is
 * rebound to LocationManagerProvider. getLocation returns the last fix, or null until one arrives.
 */
package com.ixdatro.base.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import de.greenrobot.event.EventBus;

public class GoogleLocationProvider implements LocationProvider {

    private Context context;
    private FusedLocationProviderClient locationClient;
    private LocationCallback callback;
    /**
     * Volatile so that the double-checked getInstance sees a fully built object.
     */
    private static volatile GoogleLocationProvider instance;
    /**
     * Written by the callback on the main looper.
     */
    private Location lastLocation;

    @Override
    public void start() {
        // Removing the old callback first means repeated start calls leave one active request.
        if (callback != null) {
            locationClient.removeLocationUpdates(callback);
        }
        // Both fine and coarse permission are required; if either is missing, start returns
        // without requesting anything and reports nothing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result can hold several fixes; only the newest is kept.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    Log.e("GoogleLocation", location.toString());
                    GoogleLocationProvider.this.lastLocation = location;
                    EventBus.getDefault().post(GoogleLocationProvider.this.lastLocation);
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Log.e("GoogleLocation", locationAvailability.toString());
            }
        };
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(3000L)
                .setFastestInterval(3000L);
        // Results are delivered on the main looper, whichever thread calls start.
        Task<Void> task = locationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("GoogleLocation", "onSuccess" + aVoid);
            }
        });
        // bindProvider only initializes the fallback provider, so its updates begin on the next
        // LocationService.start.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("GoogleLocation", "onFailure" + e.getMessage());
                // Fall back to the platform LocationManager provider
                LocationService.bindProvider(context, LocationManagerProvider.getInstance());
            }
        });
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.e("GoogleLocation", "onComplete" + task);
            }
        });
    }

    @Override
    public void stop() {
        if (callback != null) {
            locationClient.removeLocationUpdates(callback);
            callback = null;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    static GoogleLocationProvider getInstance() {
        if (instance == null) {
            synchronized (GoogleLocationProvider.class) {
                if (instance == null) {
                    instance = new GoogleLocationProvider();
                }
            }
        }

        return instance;
    }

    /**
     * Only the first call that leaves a context and client in place takes effect; later contexts
     * are ignored. It must run before start or stop, which use both fields.
     */
    @Override
    public void init(Context context) {
        if (this.context == null || locationClient == null) {
            this.context = context.getApplicationContext();
            locationClient = LocationServices.getFusedLocationProviderClient(this.context);
        }
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

}
