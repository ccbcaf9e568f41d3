// Stand-in for Google Maps' CameraUpdate (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a target and zoom, or to fit bounds inside an area of the screen. */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int width;
    final int height;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int width, int height, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
