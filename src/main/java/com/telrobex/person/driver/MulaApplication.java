package com.telrobex.person.driver;

import android.location.Location;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.LocationHelper;
import com.telrobex.person.driver.setup.AppInitializer;
import com.telrobex.person.driver.util.AppLifecycleObserver;
import com.telrobex.person.driver.util.LocationUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver app's Application (named in the manifest). On top of CommonApplication (locale,
 * debug flag, crash screen) it wires the app: push, HTTP, IM, map and refresh setup, the activity
 * lifecycle observer and the location service. It also tracks which order the location uploads
 * belong to.
 */
public class MulaApplication extends CommonApplication {

    public static MulaApplication getInstance() {
        return (MulaApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any activity starts, so the observer's started count and the
        // ActivityStack see every screen from the first one on.
        registerActivityLifecycleCallbacks(new AppLifecycleObserver());
        AppInitializer.initApp(this);
        LocationHelper.getInstance().init(this, DebugConfig.DEBUG);
    }

    /**
     * The order whose screen is open; location uploads carry it from now on. orderType -1 means
     * no type.
     */
    public void setCurrentOrder(String orderId, int orderType) {
        LocationUploader.getInstance().setOrderInfo(orderId, orderType);
    }

    /**
     * Called with the first running order the home data lists, e.g. after a restart during a
     * trip, so the uploads are tied to it again even before its screen is opened.
     */
    public void handleRunningOrder(String orderId, int orderType) {
        if (orderId != null && !orderId.equals(LocationUploader.getInstance().getOrderId())) {
            setCurrentOrder(orderId, orderType);
        }
    }

    /**
     * The latest fix as the SOS request and message use it: "latitude", "longitude", "Speed"
     * and "Altitude" (metres). Speed is the value held by the shared fix, which LocationUploader
     * overwrites with its computed km/h. Empty when no fix has arrived yet.
     */
    public Map<String, Object> getLocationMap() {
        Map<String, Object> map = new HashMap<>();
        Location location = LocationHelper.getInstance().getLocation();
        if (location != null) {
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
            map.put("Speed", location.getSpeed());
            map.put("Altitude", location.getAltitude());
        }
        return map;
    }
}
