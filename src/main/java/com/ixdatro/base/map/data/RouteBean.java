/*
 * Serializable route result that holds the distance, the duration and the ordered route points.
 */
package com.ixdatro.base.map.data;

import java.io.Serializable;

public class RouteBean implements Serializable {

    private int distanceValue;
    private int durationValue;
    private LatLng[] routes = null;


    public int getDistanceValue() {
        return this.distanceValue;
    }

    public int getDurationValue() {
        return this.durationValue;
    }

    /**
     * Builds a new array of fresh LatLng copies from each point's latitude and longitude, so
     * changing the result leaves the stored points alone. If setRoutes was never given a non-null
     * array, or the array holds a null entry, this throws NullPointerException.
     */
    public LatLng[] getMapboxRoutes() {
        LatLng[] posPoint = new LatLng[routes.length];
        for (int i = 0; i < routes.length; i++) {
            LatLng p = routes[i];
            posPoint[i] = new LatLng(p.getLatitude(), p.getLongitude());
        }
        return posPoint;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public LatLng[] getRoutes() {
        return routes;
    }

    public void setDistanceValue(int distanceValue) {
        this.distanceValue = distanceValue;
    }

    public void setDurationValue(int durationValue) {
        this.durationValue = durationValue;
    }

    public void setRoutes(LatLng[] routes) {
        this.routes = routes;
    }
}
