package com.ixdatro.base.map.data;

import java.io.Serializable;

/**
 * Map-independent coordinate in degrees. MapUtils converts it to and from the Google Maps LatLng.
 */
public class LatLng implements Serializable {

    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
