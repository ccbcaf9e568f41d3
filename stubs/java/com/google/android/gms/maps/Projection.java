// Stand-in for Google Maps' Projection (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Screen pixels to the map's points, in Web Mercator: at zoom z the world is 256 * 2^z pixels
 * wide, and the camera target sits at the centre of the map's view.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
        double lng = x / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    static double worldY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
