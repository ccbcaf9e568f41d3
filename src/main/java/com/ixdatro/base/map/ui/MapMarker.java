/*
 * Handle to a marker returned by addMarker or addMarkerResource, used to move, rotate, anchor or
 * remove it.
 */
package com.ixdatro.base.map.ui;

import com.ixdatro.base.map.data.LatLng;

public interface MapMarker {

    void setRotation(double rotation);

    String getTitle();

    void setPosition(LatLng latLng);

    void setAnchor(double u, double v);

    void showInfoWindow();

    void remove();
}
