/*
 * Tracks one location lookup: a start point, an optional end point, two flags for what has been
 * obtained so far, and an id. The two isValid overloads let a caller check whether a result still
 * belongs to this lookup, by id or by exact start coordinates.
 */
package com.telrobex.person.driver.entity;

import android.util.Log;

import com.ixdatro.base.map.data.LatLng;

public class PinSearch {
    private boolean isObtainedDistance;
    private boolean isObtainedStartAddress;
    /**
     * Starts true, while the two obtained flags start false.
     */
    private boolean isOpened = true;
    private LatLng startLatLng, endLatLng;
    /**
     * Defaults to the creation time in milliseconds, so two instances made in the same millisecond
     * share an id unless setId changes one.
     */
    private long id = System.currentTimeMillis();
    private static String TAG = "PinSearch";

    public PinSearch(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public PinSearch(LatLng startLatLng, LatLng endLatLng) {
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public long getId() {
        return id;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public boolean isObtainedDistance() {
        return isObtainedDistance;
    }

    public boolean isObtainedStartAddress() {
        return isObtainedStartAddress;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * A null argument counts as valid; otherwise only matching ids are valid, e.g. 1000 against
     * 1001 gives false. Both outcomes are logged at error level.
     */
    public boolean isValid(PinSearch pinSearch) {
        if (pinSearch != null && pinSearch.getId() != id) {
            Log.e(TAG, "id-------->无效");
            return false;
        } else {
            Log.e(TAG, "id-------->有效");
            return true;
        }
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setObtainedDistance(boolean obtainedDistance) {
        isObtainedDistance = obtainedDistance;
    }

    public void setObtainedStartAddress(boolean obtainedStartAddress) {
        isObtainedStartAddress = obtainedStartAddress;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    /**
     * Uses exact == on doubles, so 22.5 against 22.5000001 is invalid; startLatLng must be
     * non-null or this throws NullPointerException.
     */
    public boolean isValid(double latitude, double longitude) {
        if (startLatLng.getLatitude() == latitude && startLatLng.getLongitude() == longitude) {
            Log.e(TAG, "id-------->有效");
            return true;
        }
        Log.e(TAG, "id-------->无效");
        return false;
    }
}
