// Stand-in for Google Maps' UiSettings (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

/** The map's controls and gestures, switched on or off. */
public final class UiSettings {
    private boolean zoomControls = true;
    private boolean mapToolbar = true;
    private boolean myLocationButton = true;
    private boolean compass = true;
    private boolean scrollGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
