// Stand-in for Google Maps' MarkerOptions (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    boolean draggable;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
