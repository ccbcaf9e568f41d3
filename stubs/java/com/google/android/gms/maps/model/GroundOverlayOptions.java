// Stand-in for Google Maps' GroundOverlayOptions (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    LatLng position;
    float width;
    BitmapDescriptor image;

    /** Centred on position, width metres wide. */
    public GroundOverlayOptions position(LatLng position, float width) {
        this.position = position;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }
}
