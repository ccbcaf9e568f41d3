package com.telrobex.person.driver.entity.SQLiteManager.model;

/**
 * One location fix kept in the local database until the position upload that carries it
 * succeeds. timemill is when the fix was stored and doubles as the point's unique key on upload.
 */
public class LnglatOfflineCache {

    private long id;
    private String username;
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float direction;
    private long timemill;

    public LnglatOfflineCache(long id, String username, double latitude, double longitude,
                              double altitude, float speed, float direction, long timemill) {
        this.id = id;
        this.username = username;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.direction = direction;
        this.timemill = timemill;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public long getTimemill() {
        return timemill;
    }
}
