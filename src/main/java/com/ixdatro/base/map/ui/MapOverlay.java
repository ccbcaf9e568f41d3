/*
 * Minimal handle for an item drawn on the map that can be removed.
 */
package com.ixdatro.base.map.ui;

public interface MapOverlay {

    void remove();
}
