/*
 * Current zoom level, reported through MapController.getZoomInfo.
 */
package com.ixdatro.base.map.ui;

public interface MapZoom {
    double getZoom();
}
