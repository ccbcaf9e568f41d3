/*
 * Shows a cargo order on a map for the driver and keeps the title bar, start, end and car markers,
 * camera and an embedded detail fragment in step with the order's status. Changes come from
 * EventBus order events, push messages, the presenter's cancel result, and location events limited
 * to one redraw per 15 seconds. All of these end in handleOrderChanged, which redraws from the
 * current cargoOrder. initView must run first: it reads cargoOrder from the arguments and creates
 * the detail fragment, and later methods use both without null checks.
 */
package com.telrobex.person.driver.modules.parcel;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrobex.person.driver.MulaApplication;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.modules.comm.CommonMapFragment;
import com.telrobex.person.driver.presenter.CargoOrderFlowPresenter;
import com.telrobex.person.driver.presenter.view.ReturnOrderCallback;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.OnMarkerClickListener;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.util.push.PushType;
import com.ixdatro.common.util.push.PushTypeUtil;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.map.google.MapUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/*
 *   跑腿流程
 *
 *
 */
public class CargoOrderMapFragment extends CommonMapFragment<CargoOrderFlowPresenter>
        implements ReturnOrderCallback, PushReceiver {

    /**
     * Filled by CargoOrderMapFragment_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;

    /**
     * Current order. It is read from the arguments in initView, replaced whole by updateCargoOrder
     * and onReturnCancleOrderResult, and changed in place by receiveMessage.
     */
    private CargoOrder cargoOrder;
    /**
     * Right-hand title bar text that acts as the cancel button; updateOrderTitle and
     * handleOrderChanged show or hide it by status.
     */
    private TextView btnRight;
    /**
     * Starts at 0, so the first location event after creation passes the 15-second check in
     * handleLocationChanged.
     */
    private long lastUpdateMapTimemill;
    /**
     * Stays null until the first location event. While it is null, showMapDetail does not move the
     * camera for in-progress statuses, and showCarMark draws nothing.
     */
    private LatLng driverLocation; // 司机定位点
    /**
     * Created once in initView; handleOrderChanged and onTouch call it directly.
     */
    private CargoOrderDetailFragment mCargoOrderDetailFragment;

    /**
     * Stores params.params under the key "CargoOrder", which initView reads back.
     */
    public static CargoOrderMapFragment newInstance(IFragmentParams<CargoOrder> params) {
        Bundle args = new Bundle();
        args.putSerializable("CargoOrder", params.params);
        CargoOrderMapFragment fragment = new CargoOrderMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 司机位置点
     */
    private void showCarMark(LatLng latLng) {
        if (latLng != null && mMap != null) {
            // Once the order is cancelled or signed, the car marker is removed and its reference
            // cleared; otherwise it is drawn at the given position.
            if ((cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_user
                    || cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_driver
                    || cargoOrder.getOrderStatus() == OrderStatus.cargo_signed_goods)) {

                if (carMark != null) {
                    carMark.remove();
                    carMark = null;
                }
            } else {
                // addMarker receives the existing marker and returns the one to keep, so the field
                // always holds the marker currently on the map.
                carMark = addMarker(carMark, latLng, R.drawable.big_car_2);
            }

        }
    }

    /**
     * 结束点位置
     */
    private void showEndPoint() {
        if (mMap == null) {
            return;
        }
        LatLng endlatLng = new LatLng(cargoOrder.getExElat(), cargoOrder.getExElon());

        endMark = addMarker(endMark, endlatLng, R.drawable.end_pinpoint);

    }

    /**
     * 合适缩放大小 移动地图到指定位置
     */
    private void showMapDetail(LatLng latLng, float zoom) {
        if (latLng != null && mMap != null) {
            setCenterLatlng(latLng);
            moveCamera(latLng, zoom);
        }
    }

    /**
     * 出发点位置
     */
    private void showStartPoint() {

        if (mMap == null) {
            return;
        }

        // After pickup, and at the receipt point, the start pin is dropped; in every other status
        // it is drawn at ExSlat/ExSlon.
        if (cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up ||
                cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point) {
            if (originMark != null) {
                originMark.remove();
                originMark = null;
            }
        } else {
            LatLng startlatLng = new LatLng(cargoOrder.getExSlat(), cargoOrder.getExSlon());
            originMark = addMarker(originMark, startlatLng, R.drawable.start_pinpoint);
        }

    }

    private void updateOrderTitle() {
        // The cancel button is shown only for statuses up to payment being started and hidden once
        // paid or in transit. The signed and cancelled cases leave its visibility alone;
        // handleOrderChanged hides it for cancelled orders. Unlisted statuses, such as
        // Cancelled_by_system, leave the title unchanged.
        switch (cargoOrder.getOrderStatus()) {
            case cargo_order_none_started:
                btnRight.setText(getString(R.string.app_cancle));
                titleBar.setTitleText(getString(R.string.title_cargo_order_1));
                btnRight.setVisibility(View.VISIBLE);
                break;
            case cargo_accepted_order:
                btnRight.setText(getString(R.string.app_cancle));
                titleBar.setTitleText(getString(R.string.title_cargo_order_2));
                btnRight.setVisibility(View.VISIBLE);
                break;
            case cargo_arrival_delivery_point:
                // 到达取货点
                btnRight.setText(getString(R.string.app_cancle));
                titleBar.setTitleText(getString(R.string.cancel));
                btnRight.setVisibility(View.VISIBLE);
                break;
            case cargo_initiate_payment:
                btnRight.setText(getString(R.string.app_cancle));
                titleBar.setTitleText(getString(R.string.cancel));
                btnRight.setVisibility(View.VISIBLE);
                break;
            case cargo_passenger_paid:
                // 已支付
                btnRight.setVisibility(View.GONE);
                titleBar.setTitleText(getString(R.string.cancel));
                break;
            case cargo_driver_picked_up:
                // 开始运送
                btnRight.setVisibility(View.GONE);
                titleBar.setTitleText(getString(R.string.cargo_order_going));
                break;
            case cargo_arrival_receipt_point:
                // 到达收货点
                btnRight.setVisibility(View.GONE);
                titleBar.setTitleText(getString(R.string.cargo_order_going));
                break;
            case cargo_signed_goods:
                // 完成订单
                titleBar.setTitleText(getString(R.string.order_completed));
                break;

            case Cancelled_by_user:
                // 乘客取消订单
                titleBar.setTitleText(getString(R.string.order_be_cancelled));
                break;
            case Cancelled_by_driver:
                // 司机取消订单
                titleBar.setTitleText(getString(R.string.order_be_cancelled));
                break;
        }
    }


    @Override
    protected void initEvent() {
        btnRight.setOnClickListener(v -> {

            MessageDialog dialog = new MessageDialog(mActivity);
            dialog.setContentText(getString(R.string.dialog_cancel_cargoorder));
            // Only a confirmed choice calls the presenter; its result comes back through
            // onReturnCancleOrderResult.
            dialog.setListener(confirm -> {
                if (confirm) {
                    mvpPresenter.cancelCargoOrder(cargoOrder.getId());
                }
            });
            dialog.show();
        });
    }


    @Override
    protected void initData() {

        // Registered here and removed in onDestroy, so push messages reach receiveMessage only
        // between these two calls.
        PushManager2.getInstance().addReceiver(this);
        MulaApplication.getInstance().setCurrentOrder(cargoOrder.getId(), cargoOrder.getOrderType());
    }

    @Override
    protected void initView() {
        super.initView();

        // Keeps the screen on while this window is shown.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnRight = titleBar.setRightText("");

        // The guard makes the order read and the detail fragment transaction happen once, even if
        // initView runs again after cargoOrder is set.
        if (cargoOrder == null && getArguments() != null) {

            cargoOrder = (CargoOrder) getArguments().getSerializable("CargoOrder");
            updateOrderTitle();

            // 订单详情
            mCargoOrderDetailFragment = new CargoOrderDetailFragment();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, mCargoOrderDetailFragment);
            fragmentTransaction.commit();

        }
    }

    /**
     * 移动地图中心到当前位置
     */
    void moveMapToCurrent() {
        if (mMap == null) {
            return;
        }
        // Calls setCenterZoom(false) and then reframes the camera through the status-based
        // showMapDetail().
        setCenterZoom(false);
        showMapDetail();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEvent(CargoOrder order) {
        updateCargoOrder(order);
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleLocationChanged(Location location) {

        if (mMap == null || location == null) {
            return;
        }

        // The position is stored on every event, but the full redraw runs at most once per 15000
        // ms. Example: redraws at t=20s, skips at 30s (10s gap), redraws again at 36s.
        driverLocation = new LatLng(location.getLatitude(), location.getLongitude());

        // 每隔15秒更新一次
        long timeInterval = System.currentTimeMillis() - lastUpdateMapTimemill;
        if (timeInterval > 15 * 1000) {
            lastUpdateMapTimemill = System.currentTimeMillis();
            handleOrderChanged();
        }
    }

    public boolean isInitedMap() {
        return mMap != null;
    }

    void updateCargoOrder(CargoOrder order) {
        this.cargoOrder = order;
        // Calls clearMapView and then redraws everything for the new order.
        clearMapView();
        handleOrderChanged();
    }

    /**
     * 更新地图
     */
    public void handleOrderChanged() {

        // Runs the title, start pin, end pin, camera and car marker steps first, then the effects
        // that belong to push messages.
        this.updateOrderTitle();
        this.showStartPoint();
        this.showEndPoint();
        this.showMapDetail();
        this.showCarMark(driverLocation);
        // receiveMessage sets this flag and it is cleared here. Later redraws, such as the
        // 15-second location refresh or the dialog listener below, therefore do not replay the
        // sound or the dialog.
        if (cargoOrder.isPushMessage()) {
            cargoOrder.setIsPushMessage(false);

            switch (cargoOrder.getOrderStatus()) {
                case cargo_passenger_paid:
                    // 播放消息声音
                    AudioPlayer.getInstance().play(AudioType.mp3_cargo_passenger_paid);
                    break;
                case Cancelled_by_user:
                    // 播放消息声音
                    AudioPlayer.getInstance().play(AudioType.mp3_cargo_order_cancelled);

                    MessageDialog dialog = new MessageDialog(mActivity);
                    dialog.getTitleView().setGravity(Gravity.CENTER);
                    dialog.hideTitle();
                    dialog.setContentText(getString(R.string.error_order_canceled));
                    dialog.hideButtons();
                    dialog.setConfirmText(getString(R.string.app_confirm));
                    // Confirming redraws again; the flag is already cleared, so the dialog does
                    // not reopen.
                    dialog.setListener(confirm -> handleOrderChanged());
                    dialog.show();
                    break;
                case Cancelled_by_driver:
                    // 播放消息声音
                    AudioPlayer.getInstance().play(AudioType.mp3_cargo_order_cancelled);
                    break;
            }
        }

        // 显示货物图片
        String imageUrl = cargoOrder.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Splits on a literal pipe; "a.jpg|b.jpg" becomes ["a.jpg", "b.jpg"].
            mCargoOrderDetailFragment.showGoodsPictures(imageUrl.split("\\|"));
        }

        // HomeDataCache.addOnlineStatus is called on every redraw while the order is in transit,
        // including each 15-second location refresh.
        if (cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up
                || cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point) {
            HomeDataCache.addOnlineStatus();
        } else if (cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_user
                || cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_driver) {
            btnRight.setVisibility(View.GONE);
        }

        // 更新跑腿订单信息
        mCargoOrderDetailFragment.updateOrderDetail(cargoOrder);

    }


    @Override
    public void onMapReady() {
        // A listener that returns true consumes marker clicks.
        mMap.setOnMarkerClickListener((OnMarkerClickListener) marker -> true);
        // 初始化完地图后，处理当前位置
        handleLocationChanged(getLocation());
    }

    private void showMapDetail() {

        // For cancelled or not-started orders, the camera centres on the midpoint of start and
        // end, zoomed to fit both. Before pickup it centres on the driver, zoomed toward the
        // pickup point; after pickup, toward the destination. Statuses in neither group leave the
        // camera as it is.
        LatLng originLatLng = new LatLng(cargoOrder.getExSlat(), cargoOrder.getExSlon());
        LatLng destinLatLng = new LatLng(cargoOrder.getExElat(), cargoOrder.getExElon());
        LatLng newlatLng = MapUtils.midpoint(originLatLng, destinLatLng);

        if ((cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_user
                || cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_driver
                || cargoOrder.getOrderStatus() == OrderStatus.Cancelled_by_system
                || cargoOrder.getOrderStatus() == OrderStatus.cargo_order_none_started)) {
            showMapDetail(newlatLng, MapUtils.zoomLevel(originLatLng, destinLatLng));
        } else {

            // With no driver fix yet, in-progress orders keep the current camera.
            if (driverLocation != null) {

                if (cargoOrder.getOrderStatus() == OrderStatus.cargo_accepted_order
                        || cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_delivery_point
                        || cargoOrder.getOrderStatus() == OrderStatus.cargo_initiate_payment
                        || cargoOrder.getOrderStatus() == OrderStatus.cargo_passenger_paid) {

                    // 前往客户情况
                    showMapDetail(driverLocation,
                            MapUtils.zoomLevelWithOffset(driverLocation, originLatLng, 0.5f));
                } else if (cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up
                        || cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point
                        || cargoOrder.getOrderStatus() == OrderStatus.cargo_signed_goods) {

                    // 前往目的地情况
                    showMapDetail(driverLocation,
                            MapUtils.zoomLevelWithOffset(driverLocation, destinLatLng, 0.5f));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no push arrives after teardown starts.
        PushManager2.getInstance().removeReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onReturnCancleOrderResult(CargoOrder cancelOrder) {
        // Forces the returned order to Cancelled_by_driver, then replaces the current order and
        // redraws it, which hides the cancel button and the car marker.
        cancelOrder.setOrderStatus(OrderStatus.Cancelled_by_driver);
        cargoOrder = cancelOrder;
        clearMapView();
        handleOrderChanged();
    }


    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        // Before the map is ready, a touch is passed on as a click and consumed.
        if (mMap == null) {
            v.performClick();
            return true;
        }
        // touchPointArr[0] marks a first touch, [1] a second pointer and [2] counts move events.
        // Moving with two pointers calls setCenterZoom(true). Example: down, three moves, up gives
        // [2]=3 with [1]=0, so it counts as a tap and opens the order detail. All three are reset
        // on up.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchPointArr[0] = 1;
                setCenterZoom(false);
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                touchPointArr[0] = 1;
                touchPointArr[1] = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchPointArr[2]++;
                if (touchPointArr[0] == 1 && touchPointArr[1] == 1) {
                    setCenterZoom(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 移动次数少且非多点触控时视为点击，显示订单详情
                if (touchPointArr[2] < 10 && (touchPointArr[0] == 0 || touchPointArr[1] == 0)) {
                    mCargoOrderDetailFragment.showOrderDetail();
                }
                touchPointArr[2] = touchPointArr[1] = touchPointArr[0] = 0;
                return true;
            default:
                break;
        }
        // Returning false lets events other than ACTION_UP carry on to the map.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cargo_order_map;
    }

    @Override
    public void receiveMessage(PushMessage pushModel) {

        PushType pushType = PushTypeUtil.getPushType(pushModel.getType());
        // Acts only while attached, and only for order-type pushes that PushTypeUtil does not
        // class as cancel-order types.
        boolean needReceive = isAdded() && PushTypeUtil.isOrderType(pushModel.getType());
        boolean isCancleOrder = PushTypeUtil.isCancelOrderType(pushModel.getType());
        if (needReceive && !isCancleOrder) {
            // Set before the branches, so the redraw each branch triggers plays its sound or
            // dialog once.
            cargoOrder.setIsPushMessage(true);
            if (pushType == PushType.TYPE_247) {
                // 司机开始运送
                cargoOrder.setOrderStatus(OrderStatus.cargo_driver_picked_up);
                clearMapView();
                handleOrderChanged();
            } else if (pushType == PushType.TYPE_248) {
                // 司机完成订单
                AudioPlayer.getInstance().play(AudioType.mp3_cargo_signed_completed);
                // The completion push plays a sound and closes the activity without redrawing.
                mActivity.finish();
            } else if (pushType == PushType.TYPE_251) {
                cargoOrder.setOrderStatus(OrderStatus.cargo_accepted_order);
                clearMapView();
                handleOrderChanged();
            } else if (pushType == PushType.TYPE_241) {
                // The push result is parsed only for the cancel reason; every other field of the
                // current order stays as it was.
                CargoOrder _order = (new Gson()).fromJson(pushModel.getResult(), CargoOrder.class);
                cargoOrder.setOrderStatus(OrderStatus.Cancelled_by_user);
                cargoOrder.setCancelReason(_order.getCancelReason());
                clearMapView();
                handleOrderChanged();
            } else if (pushType == PushType.TYPE_235) {
                // 乘客已支付
                cargoOrder.setOrderStatus(OrderStatus.cargo_passenger_paid);
                clearMapView();
                handleOrderChanged();
            }
        }
    }

    @Override
    public CargoOrderFlowPresenter createPresenter() {
        // The presenter is given this fragment so it can call onReturnCancleOrderResult.
        return new CargoOrderFlowPresenter(this);
    }

}
