// Stand-in for Google Maps' GoogleMap (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the app puts on the map and where its camera is; it draws none of it. A camera move
 * takes effect at once, and the camera listeners hear of it on the main thread afterwards (move
 * started, moving, idle), as with the real map.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** What the map shows, for a reader such as a test. */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<GroundOverlay> groundOverlays = new ArrayList<>();

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private float minZoom = 2;
    private float maxZoom = 21;
    private LatLngBounds targetBounds;
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraMoveCanceledListener moveCanceledListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    /**
     * The type is stored but nothing here reads it, so it changes nothing, unlike the real map,
     * which switches the tiles it draws.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition to = update.position;
        if (to == null) {
            to = fit(update.bounds, update.width - 2 * update.padding, update.height - 2 * update.padding);
        }
        LatLng target = to.target;
        if (targetBounds != null) {
            target = new LatLng(clamp(target.latitude, targetBounds.southwest.latitude, targetBounds.northeast.latitude),
                    clamp(target.longitude, targetBounds.southwest.longitude, targetBounds.northeast.longitude));
        }
        camera = new CameraPosition(target, (float) clamp(to.zoom, minZoom, maxZoom));
        main.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
            if (moveListener != null) moveListener.onCameraMove();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    /** Moves at once; the animation is over when the listeners have heard of the move. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            main.post(callback::onFinish);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** Moves end as soon as they start, so there is nothing left to stop. */
    public void stopAnimation() {
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons, options);
        polygons.add(polygon);
        return polygon;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(groundOverlays, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        groundOverlays.clear();
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    /**
     * The listener is kept but never called here, because every move finishes at once; the real
     * map calls it when another move or a gesture interrupts a move.
     */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        moveCanceledListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /**
     * The listener is kept but never called, because this map shows nothing to tap; the real map
     * calls it when the user taps a marker.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The adapter is kept but never asked for a view; the real map asks it when it shows a
     * marker's info window.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The camera that shows bounds whole inside width by height pixels (the view's size when 0). */
    private CameraPosition fit(LatLngBounds bounds, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        double lngSpan = Projection.worldX(bounds.northeast.longitude, 1) - Projection.worldX(bounds.southwest.longitude, 1);
        double latSpan = Projection.worldY(bounds.southwest.latitude, 1) - Projection.worldY(bounds.northeast.latitude, 1);
        double zoom = maxZoom;
        if (lngSpan > 0 || latSpan > 0) {
            double world = Math.min(lngSpan > 0 ? width / lngSpan : Double.MAX_VALUE, latSpan > 0 ? height / latSpan : Double.MAX_VALUE);
            zoom = Math.log(world / 256) / Math.log(2);
        }
        return new CameraPosition(bounds.getCenter(), (float) zoom);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
