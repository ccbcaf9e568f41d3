/*
 * Map screen that shows heat data for the point under a fixed pin, along with the vehicle's own
 * position. The presenter is asked for heat data on resume, whenever a map move ends, and on an
 * RxJava interval while the screen is resumed; the presenter can change that interval through
 * getHeadMapRefreshTime. Location events from the event bus move the car marker and, while
 * isNeedReturnMyLocation is set, centre the camera on the car at the default zoom. The touch
 * handling and the pin keep the shared centre point in step with what the user drags.
 */
package com.telrobex.person.driver.modules.comm;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.HeatMapPresenter;
import com.telrobex.person.driver.widget.NaviChooseDialog;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.OnMapTransformListener;
import com.ixdatro.common.util.OneByOneSubscriber;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Description：热力图
 */

public class HeatMapFragment extends CommonMapFragment<HeatMapPresenter> implements HeatMapPresenter.HeatMapView {

    /**
     * The zoom used when centring on the car; other camera moves keep the current zoom.
     */
    private final double DEFAULT_ZOOM = 12;
    private LatLng carLatLng;//车辆位置
    private MapMarker carMarker;
    /**
     * True on entry and after the return-to-me button. It is cleared when such a centring move
     * finishes or when the user drags the map.
     */
    private boolean isNeedReturnMyLocation = true;

    @BindView(R.id.ivAPin)
    ImageView ivAPin;
    private Subscription mSubscription;
    /**
     * Refresh period in seconds, used both as the first delay and as the period of the interval;
     * getHeadMapRefreshTime replaces it.
     */
    private long mRefreshTime = 60L;//秒

    public static HeatMapFragment newInstance() {
        return new HeatMapFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427506;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onMapReady() {
        // Every marker tap returns true, which claims the event without any further action.
        mMap.setOnMarkerClickListener(marker -> {
                    return true;
                }
        );
        // Zoom is kept between 10 and 16, and DEFAULT_ZOOM of 12 lies within that range.
        mMap.getMapControls().setMinZoom(10);
        mMap.getMapControls().setMaxZoom(16);
        mMap.setOnMapTransformListener(status -> {
            // The centre is read from the pin's screen point, and new heat data is requested, only
            // when a move ends. A drag therefore causes one request rather than one per frame.
            if (status == OnMapTransformListener.Status.END) {
                setCenterLatlng(mMap.fromScreenLocation(new PointF(pinCenterX, pinCenterY)));
                retryObtainArrivedTime();
                mvpPresenter.getHeatMapInfo(mMap, getCenterLatlng());
            }
        });
        // Places the car marker from the current location right away instead of waiting for the
        // next event; a null location is ignored.
        handleLocationChanged(getLocation());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests heat data at once, then starts the timer, whose first tick comes only after
        // mRefreshTime seconds.
        mvpPresenter.getHeatMapInfo(mMap, getCenterLatlng());
        startHeatInfoInterval();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here means no refresh runs while the screen is not resumed.
        stopHeatInfoInterval();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleLocationChanged(Location location) {
        if (mMap == null || location == null) {
            return;
        }
        carLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The old marker is passed in and the returned one replaces it. The location's bearing
        // then turns the icon toward the direction of travel.
        carMarker = addMarker(carMarker, carLatLng, 2131492954);
        if (carMarker != null) {
            carMarker.setRotation(location.getBearing());
        }
        if (isNeedReturnMyLocation) {//初始进来定位一次，点击复位一次
            moveCamera(false);
        }
    }

    @OnClick({R.id.btnBackView, R.id.llReturn2Self, R.id.llMyRoute})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.btnBackView:
                mActivity.finish();
                break;
            case R.id.llReturn2Self: {
                isNeedReturnMyLocation = true;
                moveCamera(false);
                break;
            }
            case R.id.llMyRoute: {
                // The navigation dialog is given the pin's centre point, not the car position.
                new NaviChooseDialog(mActivity, getCenterLatlng()).show(mRootView);
                break;
            }
        }
    }

    /**
     * 让地图居中
     */
    private void moveCamera(final boolean needAnim) {
        // Without a map or a car position there is nothing to centre on, so the call does nothing.
        if (mMap != null && carLatLng != null) {
            setCenterZoom(false);
            // Centring after entry or after the return button snaps to DEFAULT_ZOOM; in every
            // other case the current zoom is kept.
            double zoom = isNeedReturnMyLocation ? DEFAULT_ZOOM : mMap.getZoomInfo().getZoom();
            // The callback clears the flag only after the camera move ends, so location events
            // arriving during the move still centre on the car. Clearing it first is also what
            // lets retryObtainArrivedTime pass its check.
            mMap.animateCamera(carLatLng, zoom, needAnim, () -> {
                if (isNeedReturnMyLocation) {
                    isNeedReturnMyLocation = false;
                    retryObtainArrivedTime();
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Until the map and the car position exist, touches are not tracked and the finger flags
        // are reset.
        if (mMap == null || carLatLng == null) {
            clearTouchPointArr();
            return false;
        }
        // touchPointArr flags a first and a second finger. Returning false in every case leaves
        // the gesture to the map.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchPointArr[0] = 1;
                setCenterLatlng(getScreenCenterLatLng());
                setCenterZoom(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Any drag stops automatic centring on the car and shows the pin.
                isNeedReturnMyLocation = false;
                ivAPin.setVisibility(View.VISIBLE);
                // When both flags are set the move is a two-finger gesture, and
                // setCenterZoom(true) is applied for it.
                if (touchPointArr[0] == 1 && touchPointArr[1] == 1) {
                    setCenterZoom(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                touchPointArr[0] = 1;
                touchPointArr[1] = 1;
                break;
            case MotionEvent.ACTION_UP:
                // The flags are reset on lift only when checkIsDoubleFinger reports true.
                if (!checkIsDoubleFinger()) {
                    return false;
                }
                touchPointArr[0] = 0;
                touchPointArr[1] = 0;
                return false;
        }
        return false;
    }

    private void clearTouchPointArr() {
        touchPointArr[0] = 0;
        touchPointArr[1] = 0;
    }

    private void retryObtainArrivedTime() {
        // Does nothing while centring on the car is pending. Otherwise it shows the pin and takes
        // the map point under the pin's screen position as the new centre.
        if (mMap == null || carLatLng == null || isNeedReturnMyLocation) {
            return;
        }
        ivAPin.setVisibility(View.VISIBLE);
        setCenterLatlng(mMap.fromScreenLocation(new PointF(pinCenterX, pinCenterY)));
    }


    /**
     * 开始热力图定时刷新
     */
    public void startHeatInfoInterval() {
        // Cancels any earlier subscription first, so calling this again, for example after a new
        // refresh time, restarts the timer rather than adding a second one.
        stopHeatInfoInterval();
        // interval(mRefreshTime, mRefreshTime) emits 0, 1, 2 and so on: the first value after
        // mRefreshTime seconds, then one every mRefreshTime seconds. With 60 that gives ticks at
        // 60 s, 120 s, and so on. Ticks are moved to the main thread before the presenter is
        // called.
        mSubscription = Observable.interval(mRefreshTime, mRefreshTime, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return aLong.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OneByOneSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer mRefreshCount) {
                        mvpPresenter.getHeatMapInfo(mMap, getCenterLatlng());
                        super.onNext(mRefreshCount);
                    }
                });
    }

    @Override
    public void getHeadMapRefreshTime(long refreshTime) {
        // Restarts the timer only when the period actually changes and the fragment is resumed.
        // While paused, the new value takes effect at the next onResume.
        if (mRefreshTime != refreshTime) {
            this.mRefreshTime = refreshTime;
            if (isResumed()) {
                startHeatInfoInterval();
            }
        }
    }

    /**
     * 停止热力图定时刷新
     */
    public void stopHeatInfoInterval() {
        // Does nothing before the first start; after stopping, the field still holds the
        // unsubscribed subscription.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    @Override
    public HeatMapPresenter createPresenter() {
        return new HeatMapPresenter(this);
    }
}
