/*
 * Hosts a Google map inside a child MySupportMapFragment and exposes it through the app's
 * MapController interface, converting coordinates with MapUtils. onViewCreated calls init, which
 * requests the map asynchronously, applies fixed UI settings and a starting camera, then notifies
 * the ready listener. Most other methods use googleMap directly, so they must run only after the
 * map has been delivered. Markers, polygons and ground overlays are returned as small adapters
 * that forward to the Google objects.
 */
package com.ixdatro.map.google;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.AnimationCallback;
import com.ixdatro.base.map.ui.GroundOverlay;
import com.ixdatro.base.map.ui.InfoWindowAdapter;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.base.map.ui.MapControls;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.MapPolyline;
import com.ixdatro.base.map.ui.MapZoom;
import com.ixdatro.base.map.ui.OnMapReadyListener;
import com.ixdatro.base.map.ui.OnMapTransformListener;
import com.ixdatro.base.map.ui.OnMarkerClickListener;

public class GoogleMapFragment extends Fragment implements MapController {
    private FragmentActivity activity;
    private MySupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private View rootView;
    /**
     * Notified from init for each newly delivered map, and immediately by setOnMapReadyListener
     * when a map already exists.
     */
    private OnMapReadyListener mapTransformListener;

    /**
     * The layout must hold a MySupportMapFragment with id google_map. Without it no map is
     * requested and googleMap stays null.
     */
    private void init() {
        activity = getActivity();
        mapFragment = (MySupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> {
                // Setup runs for each new map delivered, so a recreated view replaces the
                // earlier map and runs this block again.
                if (this.googleMap != googleMap) {
                    this.googleMap = googleMap;
                    this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    this.googleMap.getUiSettings().setZoomControlsEnabled(false);
                    this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                    this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    this.googleMap.getUiSettings().setCompassEnabled(false);
                    // Below Android M (API 23) the maximum zoom is capped at 16. getMapControls
                    // and animateCamera apply the same cap to caller values.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        this.googleMap.setMaxZoomPreference(16.0f);
                    }
                    // The starting view is a fixed coordinate at zoom 13.5. It is set without
                    // animation, before the ready listener hears of the map.
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.fromGoogle(new LatLng(5.4141675, 100.3287589)), 13.5f));
                    if (mapTransformListener != null)
                        mapTransformListener.onMapReady(this);
                }
            });
        }
    }

    @Override
    public MapControls getMapControls() {
        // Each call returns a new object that reads googleMap when it is used. Using it before the
        // map is delivered dereferences null.
        return new MapControls() {
            @Override
            public void setMinZoom(double min) {
                googleMap.setMinZoomPreference((float) min);
            }

            @Override
            public void setMaxZoom(double max) {
                // Example below API 23: setMaxZoom(18) becomes 16, while setMaxZoom(12) passes
                // through unchanged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && max > 16) max = 16;
                googleMap.setMaxZoomPreference((float) max);
            }
        };
    }

    @Override
    public void clear() {
        googleMap.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the fragment's view is recreated, so
        // the same view instance is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_google_map, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops camera animation and removes every drawn object. googleMap stays referenced, so
        // the identity check in init decides whether a later delivery runs setup again.
        if (googleMap != null) {
            googleMap.stopAnimation();
            googleMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here because the child fragment can only be found once the inflated layout
        // exists.
        init();
    }

    @Override
    public MapZoom getZoomInfo() {
        return new MapZoom() {
            @Override
            public double getZoom() {
                return googleMap.getCameraPosition().zoom;
            }
        };
    }

    @Override
    public void setOnMapReadyListener(OnMapReadyListener listener) {
        mapTransformListener = listener;
        // Fires at once when the map is already present; otherwise init fires it later. The
        // listener must be non-null once a map exists.
        if (googleMap != null)
            mapTransformListener.onMapReady(GoogleMapFragment.this);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Ignored until init has found the child fragment.
        if (mapFragment != null) {
            mapFragment.setTouchListener(listener);
        }
    }

    @Override
    public void animateCamera(LatLng latLng, double zoom, boolean animate, AnimationCallback callback) {
        // Example below API 23: a zoom of 17.5 is lowered to 16 before the update is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && zoom > 16) zoom = 16;
        CameraUpdate cameraUpdateFactory = CameraUpdateFactory.newLatLngZoom(MapUtils.fromGoogle(latLng), (float) zoom);
        moveCamera(cameraUpdateFactory, animate, callback);
    }

    @Override
    public void fitRoute(LatLng[] latLngs, int width, int height, boolean animate, AnimationCallback callback) {
        // The bounds cover every point and are fitted into a width by height pixel area with no
        // padding. LatLngBounds.Builder.build throws IllegalStateException when no point was
        // included, so an empty array fails.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(MapUtils.fromGoogle(latLng));
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate factory = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0);
        moveCamera(factory, animate, callback);
    }

    /**
     * The caller's onFinish is reported on every path: after an instant move, when the animation
     * finishes, and when it is cancelled. A cancel therefore looks the same as completion to the
     * caller.
     */
    private void moveCamera(CameraUpdate cameraUpdate, boolean animate, AnimationCallback callback) {
        if (animate) {
            googleMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // After the animated move ends, the same update is animated once more with no
                    // callback, and only then is the caller told it finished.
                    googleMap.animateCamera(cameraUpdate);
                    if (callback != null) callback.onFinish();
                }

                @Override
                public void onCancel() {
                    if (callback != null) callback.onFinish();
                }
            });
        } else {
            googleMap.moveCamera(cameraUpdate);
            if (callback != null) callback.onFinish();
        }
    }

    @Override
    public MapMarker addMarker(LatLng latLng, Bitmap icon) {
        // Markers are non-draggable icons centred on their position (anchor 0.5, 0.5). The created
        // Google marker is wrapped in a GoogleMarker.
        Marker googleMarker = googleMap.addMarker(new MarkerOptions()
                .position(MapUtils.fromGoogle(latLng))
                .draggable(false)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
        );
        return new GoogleMarker(activity, googleMap, googleMarker);
    }

    @Override
    public MapMarker addMarkerResource(LatLng latLng, int res) {
        // The resource is decoded anew on each call, with no caching.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), res);
        return addMarker(latLng, bmp);
    }

    @Override
    public MapPolyline addPolyline(LatLng[] latLngs, int color, double alpha) {
        // Draws a filled polygon rather than a line. The stroke starts with color 0, and the fill
        // takes the RGB of color with an alpha scaled from alpha. Example: alpha 0.5 gives (int)
        // 127.5 = 127.
        final Polygon polygon = googleMap.addPolygon(new PolygonOptions()
                .add(MapUtils.toGoogleArray(latLngs))
                .strokeColor(0)
                .fillColor(Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color)))
        );
        return new MapPolyline() {

            @Override
            public void setWidth(int width) {
                int c = polygon.getFillColor();
                polygon.setFillColor(Color.argb(Color.alpha(c), Color.red(width), Color.green(width), Color.blue(width)));
            }

            @Override
            public void remove() {
                polygon.remove();
            }

            @Override
            public void setAlpha(double alpha) {
                int c = polygon.getFillColor();
                // Keeps the current fill RGB and replaces only its alpha. Example: 0.2 gives (int)
                // 51.0 = 51.
                polygon.setFillColor(Color.argb((int) (255 * alpha), Color.red(c), Color.green(c), Color.blue(c)));
            }

            @Override
            public void setDashPattern(int fillDash, int clearDash) {
                // fillDash is applied as the stroke color, and clearDash, taken in dp, is
                // converted to the stroke width in pixels.
                polygon.setStrokeColor(fillDash);
                polygon.setStrokeWidth((float) com.blankj.utilcode.util.SizeUtils.dp2px(clearDash));
            }
        };
    }

    @Override
    public GroundOverlay addGroundOverlay(LatLng latLng, double width, Bitmap bitmap) {
        // width is the overlay width in meters. With the default anchor, the image is centred on
        // latLng.
        com.google.android.gms.maps.model.GroundOverlay overlay = googleMap.addGroundOverlay(
                new GroundOverlayOptions().position(MapUtils.fromGoogle(latLng), (float) width)
                        .image(BitmapDescriptorFactory.fromBitmap(bitmap)));
        return new GroundOverlay() {
            @Override
            public void setPosition(LatLng position) {
                overlay.setPosition(MapUtils.fromGoogle(position));
            }

            @Override
            public void remove() {
                overlay.remove();
            }

            @Override
            public void setImage(Bitmap image) {
                overlay.setImage(BitmapDescriptorFactory.fromBitmap(image));
            }

            @Override
            public void setZIndex(int index) {
                overlay.setZIndex(index);
            }
        };
    }

    @Override
    public void moveCamera(LatLng latLng) {
        if (latLng != null) {
            // A non-null point pins the camera target: scroll gestures turn off and the target
            // bounds shrink to that single point, which is included twice. Null turns scrolling
            // back on and removes the bounds limit.
            googleMap.getUiSettings().setScrollGesturesEnabled(false);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(MapUtils.fromGoogle(latLng));
            builder.include(MapUtils.fromGoogle(latLng));
            LatLngBounds bounds = builder.build();
            googleMap.setLatLngBoundsForCameraTarget(bounds);
        } else {
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            googleMap.setLatLngBoundsForCameraTarget(null);
        }
    }

    @Override
    public LatLng fromScreenLocation(PointF pointF) {
        // Screen coordinates are cast to int, which for positive values drops the fraction.
        // Example: (10.9, 3.2) queries pixel (10, 3).
        return MapUtils.toMapLatLng(googleMap.getProjection().fromScreenLocation(new Point((int) pointF.x, (int) pointF.y)));
    }

    @Override
    public void setOnMapTransformListener(OnMapTransformListener listener) {
        // START fires whatever the move reason is, because the reason index is ignored. A
        // cancelled move and an idle camera both report END.
        googleMap.setOnCameraMoveStartedListener(index -> listener.onMapTransform(OnMapTransformListener.Status.START));
        googleMap.setOnCameraMoveListener(() -> listener.onMapTransform(OnMapTransformListener.Status.ING));
        googleMap.setOnCameraMoveCanceledListener(() -> listener.onMapTransform(OnMapTransformListener.Status.END));
        googleMap.setOnCameraIdleListener(() -> listener.onMapTransform(OnMapTransformListener.Status.END));
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Every click wraps the marker in a new GoogleMarker, so it is a different object from the
        // one addMarker returned. The listener's boolean is handed back to Google, where true
        // consumes the click and false keeps the default behaviour.
        googleMap.setOnMarkerClickListener(googleMarker -> {
            return listener.onMarkerClick(new GoogleMarker(activity, googleMap, googleMarker));
        });
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        final InfoWindowAdapter infoWindowAdapter = adapter;
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker googleMarker) {
                // Each request wraps the marker anew. If the app adapter returns null, Google
                // falls back to getInfoContents, which also returns null, so the default info
                // window is shown.
                GoogleMarker marker = new GoogleMarker(activity, googleMap, googleMarker);
                return infoWindowAdapter.getInfoWindow(marker);
            }

            @Override
            public View getInfoContents(Marker googleMarker) {
                return null;
            }
        });
    }
}
