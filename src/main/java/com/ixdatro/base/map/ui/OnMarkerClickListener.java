/*
 * Receives a tapped MapMarker and returns a boolean result from the handler.
 */
package com.ixdatro.base.map.ui;

public interface OnMarkerClickListener {

    boolean onMarkerClick(MapMarker marker);
}
