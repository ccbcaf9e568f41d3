// Stand-in for Google Maps' Marker (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker its map keeps, in the list it was added to, until it is removed. */
public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private final BitmapDescriptor icon;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** The app sets no marker title, so this is null, as on the real map. */
    public String getTitle() {
        return null;
    }

    /** A marker without a title has no info window to show. */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }
}
