/*
 * Minimum and maximum zoom bounds, reached through MapController.getMapControls.
 */
package com.ixdatro.base.map.ui;

public interface MapControls {


    void setMinZoom(double zoom);

    void setMaxZoom(double zoom);
}
