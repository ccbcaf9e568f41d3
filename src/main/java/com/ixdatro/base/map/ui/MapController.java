/*
 * Contract for one map view, independent of any map library: camera moves, drawing, screen-to-map
 * conversion and listener registration. The add methods return handles (MapMarker, MapPolyline,
 * GroundOverlay) that the caller keeps in order to change or remove that item later.
 * OnMapReadyListener hands the controller out, and zoom bounds are set on the separate MapControls
 * object returned by getMapControls.
 */
package com.ixdatro.base.map.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.ixdatro.base.map.data.LatLng;

public interface MapController {

    void clear();

    void fitRoute(LatLng[] latLngs, int padding, int duration,
                  boolean curve, AnimationCallback callback);

    void animateCamera(LatLng position, double zoom, boolean clearOldInfo, AnimationCallback callback);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void moveCamera(LatLng position);

    MapMarker addMarkerResource(LatLng position, int res);

    MapMarker addMarker(LatLng position, Bitmap bitmap);

    MapPolyline addPolyline(LatLng[] latLngs, int color, double alpha);

    LatLng fromScreenLocation(PointF point);

    GroundOverlay addGroundOverlay(LatLng position, double bearing, Bitmap image);

    void setOnMapTransformListener(OnMapTransformListener listener);

    MapZoom getZoomInfo();

    void setOnMapReadyListener(OnMapReadyListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    MapControls getMapControls();
}
