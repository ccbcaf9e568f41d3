package com.ixdatro.map.google;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.MapMarker;

/**
 * Wrappers are made anew for each click and info window, so two wrappers for one marker are
 * different objects.
 */
public class GoogleMarker implements MapMarker {
    private Marker marker;

    public GoogleMarker(Context context, GoogleMap googleMap, Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(MapUtils.fromGoogle(position));
    }

    @Override
    public String getTitle() {
        return marker.a();
    }

    @Override
    public void showInfoWindow() {
        marker.c();
    }

    @Override
    public void remove() {
        marker.b();
    }

    @Override
    public void setRotation(double rotation) {
        marker.a((float) rotation);
    }

    @Override
    public void setAnchor(double width, double height) {
        marker.a((float) width, (float) height);
    }
}
