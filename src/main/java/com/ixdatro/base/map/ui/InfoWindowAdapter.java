/*
 * Supplies the View for a marker's info window, installed through
 * MapController.setInfoWindowAdapter.
 */
package com.ixdatro.base.map.ui;

import android.view.View;

public interface InfoWindowAdapter {

    View getInfoWindow(MapMarker marker);
}
