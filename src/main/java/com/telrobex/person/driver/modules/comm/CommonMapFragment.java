/*
 * Base class for fragments that show a map with order markers and keep a screen "pin" point for
 * reading the map position. initView sets the pin point, watches a visibility listener to
 * recompute the pin height, and loads the map asynchronously. mMap becomes non-null only in that
 * callback, which then calls the subclass's onMapReady. Subclasses track origin, end, car and user
 * markers and one route overlay in protected fields, and clearMapView removes all of them when the
 * view is destroyed.
 */
package com.telrobex.person.driver.modules.comm;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.telrobex.person.driver.R;
import com.ixdatro.base.mapbridge.MapFragmentHelper;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.InfoWindowAdapter;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.MapOverlay;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.util.keyboard.KeyboardVisibilityListener;
import com.ixdatro.common.util.keyboard.KeyboardVisibilityWatcher;

public abstract class CommonMapFragment<P extends MvpPresenter> extends BaseFragment<P> implements View.OnTouchListener {
    protected MapMarker carMark;
    private LatLng centerLatlng;
    protected MapMarker endMark;
    private boolean isNavigationBarVisibility;
    private KeyboardVisibilityWatcher mNavigationBarMonitor;
    protected MapController mMap;
    /**
     * Given in dp. updateMapViewCenter converts it to pixels before subtracting it from the screen
     * height.
     */
    protected int mapviewMarginTop;
    protected MapMarker originMark;
    /**
     * The screen point that getScreenCenterLatLng converts into a map position. pinCenterX is half
     * the screen width, set in initView.
     */
    protected int pinCenterX;
    protected int pinCenterY;
    protected MapOverlay polyline;
    protected MapMarker userMarker;
    /**
     * checkIsDoubleFinger reports true only when index 1 holds the value 1.
     */
    protected byte[] touchPointArr = new byte[3];
    /**
     * Set to false by the completion callbacks of moveCamera and moveCameraBounds.
     */
    protected boolean isShowDefaultMapScale = true;

    /**
     * pinCenterY is half of ScreenUtils.getScreenHeight() after subtracting the converted top margin, and also
     * the navigation bar height while isNavigationBarVisibility is set. With 1920, 120 and an 80 px margin: (1920 -
     * 120 - 80) / 2 = 860. Integer division drops any half pixel.
     */
    private void updateMapViewCenter() {
        int marginTopPx = com.blankj.utilcode.util.SizeUtils.dp2px(this.mapviewMarginTop);
        if (this.isNavigationBarVisibility) {
            this.pinCenterY = ((ScreenUtils.getScreenHeight() - com.blankj.utilcode.util.BarUtils.getNavBarHeight()) - marginTopPx) / 2;
        } else {
            this.pinCenterY = (ScreenUtils.getScreenHeight() - marginTopPx) / 2;
        }
    }

    /**
     * Returns null while the map is not ready. Otherwise it moves an existing marker instead of
     * adding another one, so callers should store the result back into their marker field.
     */
    protected MapMarker addMarker(MapMarker mapMarker, LatLng latLng, Bitmap bitmap) {
        MapController mapController = this.mMap;
        if (mapController == null) {
            return null;
        }
        if (mapMarker == null) {
            return mapController.addMarker(latLng, bitmap);
        }
        mapMarker.setPosition(latLng);
        return mapMarker;
    }

    protected boolean checkIsDoubleFinger() {
        return this.touchPointArr[1] == 1;
    }

    /**
     * Each tracked marker and the overlay are removed and their fields nulled, so a later
     * addMarker call creates new ones. The map itself is then cleared, including any items that
     * are not tracked here.
     */
    protected void clearMapView() {
        if (this.mMap == null) {
            return;
        }
        MapMarker mapMarker = this.originMark;
        if (mapMarker != null) {
            mapMarker.remove();
            this.originMark = null;
        }
        MapMarker mapMarker2 = this.endMark;
        if (mapMarker2 != null) {
            mapMarker2.remove();
            this.endMark = null;
        }
        MapMarker mapMarker3 = this.carMark;
        if (mapMarker3 != null) {
            mapMarker3.remove();
            this.carMark = null;
        }
        MapMarker mapMarker4 = this.userMarker;
        if (mapMarker4 != null) {
            mapMarker4.remove();
            this.userMarker = null;
        }
        MapOverlay mapOverlay = this.polyline;
        if (mapOverlay != null) {
            mapOverlay.remove();
            this.polyline = null;
        }
        this.mMap.setInfoWindowAdapter((InfoWindowAdapter) null);
        this.mMap.clear();
    }

    protected LatLng getCenterLatlng() {
        return this.centerLatlng;
    }

    /**
     * Needs mMap to be set. This reads the map position under the pin point, not the one under the
     * geometric screen center.
     */
    protected LatLng getScreenCenterLatLng() {
        return this.mMap.fromScreenLocation(new PointF(this.pinCenterX, this.pinCenterY));
    }

    /**
     * Any previous watcher loses its listener before a new one replaces it, so repeated initView
     * calls do not leave two listeners updating the pin.
     */
    @Override
    protected void initView() {
        this.pinCenterX = ScreenUtils.getScreenWidth() / 2;
        KeyboardVisibilityWatcher keyboardVisibilityWatcher = this.mNavigationBarMonitor;
        if (keyboardVisibilityWatcher != null) {
            keyboardVisibilityWatcher.setKeyboardListener(null);
        }
        updateMapViewCenter();
        this.mNavigationBarMonitor = new KeyboardVisibilityWatcher(this.mActivity, this.mRootView, new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                // The flag is always recorded, but the pin is recomputed only while the fragment
                // is shown. A hidden fragment keeps its old pin height until the next change
                // arrives.
                CommonMapFragment.this.isNavigationBarVisibility = visible;
                if (CommonMapFragment.this.isHidden()) {
                    return;
                }
                CommonMapFragment.this.updateMapViewCenter();
            }
        });
        // The map loads asynchronously, so mMap is usable only from onMapReady onward.
        MapFragmentHelper.showFragment(this, R.id.mv_order_point_map, mapController -> {
            this.mMap = mapController;
            this.mMap.setOnTouchListener(this);
            onMapReady();
        });
    }

    protected abstract void onMapReady();

    /**
     * A null position is ignored. Otherwise the position is stored as the center before the
     * animation starts, and mMap must already be set.
     */
    protected void moveCamera(LatLng latLng, float zoom) {
        if (latLng == null) {
            return;
        }
        setCenterLatlng(latLng);
        this.mMap.animateCamera(latLng, zoom, true, () -> isShowDefaultMapScale = false);
    }

    protected void moveCameraBounds(LatLng latLng, LatLng latLng2) {
        if (latLng == null || latLng2 == null) {
            return;
        }
        // The stored center is the plain average of the two points, so (30, 120) and (32, 122)
        // give (31, 121).
        setCenterLatlng(new LatLng((latLng.getLatitude() + latLng2.getLatitude()) / 2.0d, (latLng.getLongitude() + latLng2.getLongitude()) / 2.0d));
        // The same value, ScreenUtils.getScreenWidth() less dp2px(100f), is passed for both fit sizes.
        int size = ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(100.0f);
        this.mMap.fitRoute(new LatLng[]{latLng, latLng2}, size, size, true, () -> isShowDefaultMapScale = false);
    }

    /**
     * Relies on initView having run, because mNavigationBarMonitor is used without a null check.
     */
    @Override
    public void onDestroyView() {
        this.mNavigationBarMonitor.setKeyboardListener(null);
        clearMapView();
        super.onDestroyView();
    }

    /**
     * Always returns null, so callers can write marker = removeMarker(marker) to drop and clear
     * the reference in one step.
     */
    protected MapMarker removeMarker(MapMarker mapMarker) {
        if (this.mMap == null) {
            return null;
        }
        if (mapMarker != null) {
            mapMarker.remove();
        }
        return null;
    }

    protected void setCenterLatlng(LatLng latLng) {
        this.centerLatlng = latLng;
    }

    /**
     * Passing false moves the camera with a null position instead of the stored center.
     */
    protected void setCenterZoom(boolean zoomToCenter) {
        if (zoomToCenter) {
            this.mMap.moveCamera(getCenterLatlng());
        } else {
            this.mMap.moveCamera((LatLng) null);
        }
    }

    /**
     * Same reuse rule as the Bitmap overload, but a new marker takes its icon from a resource id.
     */
    protected MapMarker addMarker(MapMarker mapMarker, LatLng latLng, int iconRes) {
        MapController mapController = this.mMap;
        if (mapController == null) {
            return null;
        }
        if (mapMarker == null) {
            return mapController.addMarkerResource(latLng, iconRes);
        }
        mapMarker.setPosition(latLng);
        return mapMarker;
    }
}
