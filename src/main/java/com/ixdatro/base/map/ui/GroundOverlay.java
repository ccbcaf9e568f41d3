/*
 * Handle to an image placed on the map by addGroundOverlay; it can be restacked, moved, given a
 * new image or removed.
 */
package com.ixdatro.base.map.ui;

import android.graphics.Bitmap;

import com.ixdatro.base.map.data.LatLng;

public interface GroundOverlay {

    void setZIndex(int zIndex);

    void setPosition(LatLng position);

    void setImage(Bitmap image);

    void remove();
}
