/*
 * Adapts one Google Maps Marker to the app's MapMarker, converting coordinates with MapUtils and
 * casting doubles to float.
 */
package com.ixdatro.map.google;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.MapMarker;

public class GoogleMarker implements MapMarker {
    private Marker marker;

    /**
     * context and googleMap are accepted but not stored. Only the marker is kept, so separate
     * wrappers of the same marker share its state.
     */
    public GoogleMarker(Context context, GoogleMap googleMap, Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(MapUtils.fromGoogle(position));
    }

    @Override
    public String getTitle() {
        return marker.getTitle();
    }

    @Override
    public void showInfoWindow() {
        marker.showInfoWindow();
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public void setRotation(double rotation) {
        marker.setRotation((float) rotation);
    }

    @Override
    public void setAnchor(double width, double height) {
        // The values are fractions of the icon size. For example, 0.5 and 1.0 put the icon's
        // bottom centre on the position.
        marker.setAnchor((float) width, (float) height);
    }
}
