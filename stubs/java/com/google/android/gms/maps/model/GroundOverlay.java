// Stand-in for Google Maps' GroundOverlay (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** An image laid on the ground that its map keeps, in the list it was added to, until it is removed. */
public final class GroundOverlay {
    private final List<GroundOverlay> owner;
    private LatLng position;
    private final float width;
    private BitmapDescriptor image;
    private float zIndex;

    public GroundOverlay(List<GroundOverlay> owner, GroundOverlayOptions options) {
        this.owner = owner;
        position = options.position;
        width = options.width;
        image = options.image;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        owner.remove(this);
    }
}
