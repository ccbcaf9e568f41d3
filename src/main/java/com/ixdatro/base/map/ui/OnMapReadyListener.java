/*
 * Receives the MapController once it is handed out, through onMapReady.
 */
package com.ixdatro.base.map.ui;

public interface OnMapReadyListener {

    void onMapReady(MapController controller);
}
