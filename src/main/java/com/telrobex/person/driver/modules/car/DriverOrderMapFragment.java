/*
 * Shows the map screen for one active driver order: markers for pickup, drop-off, car and
 * passenger, a camera that frames them by order status, and a title bar whose action depends on
 * that status. The order arrives as a serialized argument, and initView adds an order-detail
 * fragment to the container to show cost and details. Journey calls and location events redraw
 * everything through handleOrderChanged, while push messages and price events update the order or
 * the detail fragment directly. The presenter runs location polling, started on resume and stopped
 * on pause, and a waiting timer whose ticks call updateWaitingTime.
 */
package com.telrobex.person.driver.modules.car;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.telrobex.person.driver.MulaApplication;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventTravelPrice;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.modules.comm.CommonMapFragment;
import com.telrobex.person.driver.presenter.DriverOrderFlowPresenter;
import com.telrobex.person.driver.presenter.view.LocationCallback;
import com.telrobex.person.driver.util.AppLifecycleObserver;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.InfoWindowAdapter;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.OnMarkerClickListener;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.util.push.PushType;
import com.ixdatro.common.util.push.PushTypeUtil;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class DriverOrderMapFragment extends CommonMapFragment<DriverOrderFlowPresenter>
    implements LocationCallback, PushReceiver {
  /**
   * Request code for the cancel-reason screen opened from the title bar; a RESULT_OK with this
   * code finishes the activity.
   */
  public static final int REQUEST_CANCEL = 3001;
  private static final int DEFAULT_ZOOM = 16;
  @BindView(R.id.title_bar)
  MulaTitleBar titleBar;
  /**
   * Time of the last full redraw from a location event. It starts at 0, so the first fix always
   * redraws.
   */
  private long lastUpdateMapTimeMill;
  /**
   * Elapsed waiting time at pickup in milliseconds, seeded from the order's arrival time in
   * seconds and advanced by 1000 on each timer tick.
   */
  private long driverWaitingTime;
  /**
   * Latest driver position from location events; null until the first fix.
   */
  private LatLng driverLocation;
  private MulaOrder personOrder;
  private DriverOrderDetailFragment mControlFragment;

  /**
   * The order is stored under "PersonOrder", and getMulaOrder reads the same key, so both must
   * change together.
   */
  public static DriverOrderMapFragment newInstance(IFragmentParams<MulaOrder> params) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("PersonOrder", params.params);
    DriverOrderMapFragment fragment = new DriverOrderMapFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_order_map;
  }


  /**
   * The status is set before handleOrderChanged because the title bar, pickup marker and camera
   * all branch on it. In service, the pickup marker is removed and the right title action is
   * hidden.
   */
  void orderJourneyBegan() {
    HomeDataCache.addOnlineStatus();
    clearMapView();
    personOrder.setOrderStatus(OrderStatus.Running_in_service);
    handleOrderChanged();
  }

  /**
   * Redraws in a fixed order: title bar, pickup marker, drop-off marker, camera, car marker. Each
   * map step returns early while the map is null, but updateTitleBar still runs.
   */
  private void handleOrderChanged() {
    updateTitleBar();
    showStartPoint();
    showEndPoint();
    showMapDetail();
    showCarMark(driverLocation);
  }

  public void refreshJourneyCost(String cost) {
    if (!personOrder.isCharterOrder()) {
      mControlFragment.setOrderCost(cost);//refresh cost view
    }
  }

  /**
   * 司机到达接驾地
   */
  void arrivedOriginAddress() {
    clearMapView();
    personOrder.setOrderStatus(OrderStatus.Running_waiting_for_passenger);
    handleOrderChanged();
    startWaitingTimer();
  }

  void moveMapToCurrent() {
    isShowDefaultMapScale = true;
    setCenterZoom(false);
    showMapDetail();
  }

  /**
   * The waiting timer restarts only when the presenter says the waiting popup applies.
   * User-location polling is skipped only when the fragment is both not resumed and without a map.
   */
  private void turnOnScheduledTasks() {
    if (mvpPresenter.isShowWaitingTimePop()) {
      startWaitingTimer();
    }
    if (!isResumed() && mMap == null) {
      return;
    }
    mvpPresenter.getUserLocation();
  }

  /**
   * Only location polling stops on pause; the waiting timer is cancelled in onDestroyView.
   */
  private void turnOffScheduledTasks() {
    mvpPresenter.stopObtainUserLocation();
  }

  @Override
  protected void initView() {
    PushManager2.getInstance().addReceiver(this);
    mapviewMarginTop = -70;
    super.initView();
    //屏幕常亮
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    personOrder = getMulaOrder();
    updateTitleBar();
    // The detail fragment goes into the activity's container in its own transaction. commit is
    // asynchronous, so mControlFragment may not be attached yet when initView returns.
    mControlFragment = new DriverOrderDetailFragment();
    FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.container, mControlFragment);
    fragmentTransaction.commit();
  }

  @Override
  protected void initEvent() {
    // The right title text opens the cancel-reason screen with the order id, whatever label
    // updateTitleBar has set on it.
    titleBar.getRightText().setOnClickListener(
        view -> FragmentLauncher.startFragmentForResultWithParams(mActivity,
            CancelReasonFragment.class,
            new IFragmentParams<>(personOrder.getId()),
            REQUEST_CANCEL));
  }

  @Override
  public void onResume() {
    super.onResume();
    turnOnScheduledTasks();
  }

  @Override
  public void onPause() {
    super.onPause();
    turnOffScheduledTasks();
  }

  /**
   * Reads the order from the arguments only on the first call; later calls return the same object,
   * so status changes made on it last for the fragment's life.
   */
  public MulaOrder getMulaOrder() {
    if (personOrder == null) {
      personOrder = (MulaOrder) getArguments().getSerializable("PersonOrder");
    }
    return personOrder;
  }

  /**
   * A switch on a null enum throws, so the status must be set. Statuses other than the four listed
   * leave the right text as it was. The accepted and waiting cases also start user-location
   * polling.
   */
  private void updateTitleBar() {
    OrderStatus orderStatus = personOrder.getOrderStatus();
    titleBar.setTitleText(getString(R.string.current_order));
    TextView rightText = titleBar.getRightText();
    switch (orderStatus) {
      case Running_order_none_started:
        rightText.setVisibility(View.VISIBLE);
        titleBar.setRightText(getString(R.string.cancel_the_order));
        break;
      case Running_accepted_order:
        rightText.setVisibility(View.VISIBLE);
        titleBar.setRightText(getString(R.string.cancel_the_order));
        mvpPresenter.getUserLocation();
        break;
      case Running_waiting_for_passenger:
        rightText.setVisibility(View.VISIBLE);
        titleBar.setRightText(getString(R.string.journey_start));
        mvpPresenter.getUserLocation();
        break;
      case Running_in_service:
        rightText.setVisibility(View.GONE);
        titleBar.setRightText(getString(R.string.journey_cost));
        break;
    }
  }

  @Override
  public void updateUserLocation(LatLng llUser) {
    showUserMarker(llUser);
  }

  @Override
  public DriverOrderFlowPresenter createPresenter() {
    return new DriverOrderFlowPresenter(this);
  }

  /**
   * Results other than RESULT_OK return before reaching the superclass handler.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CANCEL://如果是取消订单，则退出订单流程
        mActivity.finish();
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void removeUserMarker() {
    if (userMarker != null) {
      userMarker.remove();
      userMarker = null;
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void handleCancelledOrder(EventBusMsg eventBusMsg) {
    if (eventBusMsg.getCommand() == EventType.CLOSE_MAP_PAGE) {
      mActivity.finish();
    }
  }

  /**
   * Example: with the last redraw at 100000 ms, a fix at 110000 only stores the location, and one
   * at 116000 (16000 > 15000) redraws and resets the mark. While the map is null, fixes are
   * ignored entirely, driver location included.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void handleLocationChanged(Location location) {
    if (mMap != null && location != null) {
      driverLocation = new LatLng(location.getLatitude(), location.getLongitude());
      if (System.currentTimeMillis() - lastUpdateMapTimeMill > 15000L) {
        lastUpdateMapTimeMill = System.currentTimeMillis();
        handleOrderChanged();
      }
    }
  }

  /**
   * Fixed-charge orders show the expected total instead of the metered cost from the event;
   * charter orders then drop it in refreshJourneyCost.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void handleTravelPriceChanged(EventTravelPrice eventTravelPrice) {
    refreshJourneyCost(
        personOrder.isFixedCharge() ? personOrder.getExpectedAllPrice()
            : eventTravelPrice.getCost());
  }

  private void showCarMark(LatLng llCar) {
    if (mMap == null) {
      return;
    }
    carMark = addMarker(carMark, llCar, R.drawable.map_icon_car_green);
  }

  private void showUserMarker(LatLng target) {
    //适时变换用户位置
    userMarker = addMarker(userMarker, target, R.drawable.ic_location_blue);
  }

  /**
   * 显示上车点，行程中时移除
   */
  private void showStartPoint() {
    if (mMap == null) {
      return;
    }
    if (personOrder.getOrderStatus() == OrderStatus.Running_in_service) {
      if (originMark != null) {
        originMark.remove();
        originMark = null;
      }
    } else {
      LatLng start = new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude());
      originMark = addMarker(originMark, start, R.drawable.map_icon_locationb);
    }
  }

  /**
   * 显示下车点，包车订单不显示
   */
  private void showEndPoint() {
    if (mMap == null) {
      return;
    }
    if (personOrder.isCharterOrder()) {
      if (this.endMark != null) {
        this.endMark.remove();
        this.endMark = null;
      }
    } else {
      LatLng end = new LatLng(personOrder.getEndLatitude(), personOrder.getEndLongitude());
      this.endMark = addMarker(endMark, end, R.drawable.map_icon_locationa);
    }
  }

  //调整地图状态：居中
  private void showMapDetail() {
    if (mMap == null) {
      return;
    }
    // Charter orders centre on one point at DEFAULT_ZOOM: the pickup before the trip and the
    // driver during it. Other orders fit two points: pickup and driver before the trip, driver and
    // drop-off during it. Any other status leaves the camera where it is.
    OrderStatus orderStatus = personOrder.getOrderStatus();
    if (orderStatus == OrderStatus.Running_order_none_started) {
      if (personOrder.isCharterOrder()) {
        moveCamera(new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude()),
            DEFAULT_ZOOM);
      } else {
        moveCameraBounds(new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude()),
            driverLocation);
      }
    } else if (orderStatus == OrderStatus.Running_accepted_order
        || orderStatus == OrderStatus.Running_waiting_for_passenger) {
      if (personOrder.isCharterOrder()) {
        moveCamera(new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude()),
            DEFAULT_ZOOM);
      } else {
        moveCameraBounds(driverLocation,
            new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude()));
      }
    } else if (orderStatus == OrderStatus.Running_in_service) {
      if (personOrder.isCharterOrder()) {
        moveCamera(driverLocation, DEFAULT_ZOOM);
      } else {
        moveCameraBounds(driverLocation,
            new LatLng(personOrder.getEndLatitude(), personOrder.getEndLongitude()));
      }
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (mMap == null) {
      v.performClick();
      return true;
    }
    // touchPointArr[0] marks a first finger down and touchPointArr[1] a second. getAction() is not
    // masked, so a second finger's pointer-down carries pointer index 1 and equals
    // ACTION_POINTER_2_DOWN, which sends it to that case rather than to ACTION_POINTER_DOWN.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        touchPointArr[0] = 1;
        setCenterZoom(false);
        setCenterLatlng(getScreenCenterLatLng());
        break;
      case MotionEvent.ACTION_MOVE:
        if (touchPointArr[0] == 1 && touchPointArr[1] == 1) {//多点触控状态，用来恢复原比例尺
          setCenterZoom(true);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_UP:
        touchPointArr[0] = 0;
        touchPointArr[1] = 0;
        return true;
      case MotionEvent.ACTION_POINTER_2_DOWN://第二个手指按下
        touchPointArr[0] = 1;
        touchPointArr[1] = 1;
        break;
    }
    // Returning false for down and move lets the map still handle the gesture; up and cancel
    // return true after both flags are reset.
    return false;
  }

  @Override
  public void onDestroyView() {
    clearMapView();
    mvpPresenter.cancelWaitingTimer();
    PushManager2.getInstance().removeReceiver(this);
    super.onDestroyView();
  }

  @Override
  public void onMapReady() {
    mMap.setOnMarkerClickListener((OnMarkerClickListener) marker -> true);
    mMap.setInfoWindowAdapter(new InfoWindowAdapter() {
      @Override
      public View getInfoWindow(MapMarker mapMarker) {
        // Only two cases show the timer: the pickup marker of a charter order while waiting, and
        // the car marker of a non-charter order while waiting. Any other marker or status yields
        // null. Markers are matched by title.
        View view = null;
        if (originMark != null && mapMarker.getTitle().equals(originMark.getTitle())
            && personOrder.isCharterOrder()
            && personOrder.getOrderStatus() == OrderStatus.Running_waiting_for_passenger) {
          view = View.inflate(mActivity, R.layout.layout_map_waiting_timer_popwin, null);
          // The pattern shows only minutes and seconds of the elapsed millis, so 91000 ms reads
          // 01:31 and 3700000 ms reads 01:40, with hours lost. A zone with a whole-hour offset
          // keeps the minutes and seconds equal to the elapsed time, where a half-hour default
          // zone would shift them.
          SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
          sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
          if (driverWaitingTime != 0) {
            ((TextView) view.findViewById(R.id.tv_time))
                .setText(sdf.format(driverWaitingTime));
          } else {
            ((TextView) view.findViewById(R.id.tv_time))
                .setText(getString(R.string.hint_driver_arrived));
          }
        } else if (carMark != null && mapMarker.getTitle()
            .equals(carMark.getTitle())) {
          if (personOrder.isCharterOrder()
              && (personOrder.getOrderStatus() == OrderStatus.Running_waiting_for_passenger
              || personOrder.getOrderStatus() == OrderStatus.Running_in_service)) {
            return null;
          }
          if (personOrder.getOrderStatus() == OrderStatus.Running_waiting_for_passenger) {
            view = View.inflate(mActivity, R.layout.layout_map_waiting_timer_popwin, null);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            if (driverWaitingTime != 0) {
              ((TextView) view.findViewById(R.id.tv_time))
                  .setText(sdf.format(driverWaitingTime));
            } else {
              ((TextView) view.findViewById(R.id.tv_time))
                  .setText(getString(R.string.hint_driver_arrived));
            }
          }
        }
        return view;
      }
    });
    // Records this order as current in the application, then feeds the last known location through
    // handleLocationChanged, which draws everything if that location is non-null.
    MulaApplication.getInstance().setCurrentOrder(personOrder.getId(), personOrder.getOrderType());
    handleLocationChanged(getLocation());
  }


  @Override
  public void receiveMessage(PushMessage msgData) {
    // 211 and 227 close the screen only while the app is in the background.
    PushType pushType = PushTypeUtil.getPushType(msgData.getType());
    if (pushType == PushType.TYPE_211 || pushType == PushType.TYPE_227) {
      if (AppLifecycleObserver.isBackground) {
        mActivity.finish();
      }
    } else if (pushType == PushType.TYPE_216) {
      try {
        // The push result must be JSON whose id matches this order; parse errors are logged and
        // ignored. A match marks the order accepted and passes it to the detail fragment, but the
        // title bar and map are not redrawn here.
        JSONObject jsonObject = new JSONObject(msgData.getResult());
        String bookingId = jsonObject.optString("id");
        if (isAdded() && personOrder.getId().equals(bookingId)) {
          personOrder.setOrderStatus(OrderStatus.Running_accepted_order);
          mControlFragment.setMulaOrder(personOrder);
        }
      } catch (Exception e) {
        LogUtil.logException(e);
      }
    }
  }

  @Override
  public void updateWaitingTime() {
    if (mMap == null) {
      return;
    }
    // Each tick adds one second and writes the total back to the order in seconds, so a later
    // startWaitingTimer resumes from it; for example, 90000 ms becomes 91000 and the order stores
    // 91.
    driverWaitingTime += 1000;
    personOrder.setArriveStartTime(driverWaitingTime / 1000);
    //类型3的订单在上车点显示计时，其他在车辆标记上显示
    if (personOrder.getOrderType() == 3) {
      if (originMark == null) {
        originMark = addMarker(originMark,
            new LatLng(personOrder.getStartLatitude(), personOrder.getStartLongitude()),
            R.drawable.map_icon_locationb);
      }
      originMark.showInfoWindow();
    } else {
      if (carMark != null) {
        carMark.showInfoWindow();
      }
    }
  }

  private void startWaitingTimer() {
    // Seeds the counter from the order's stored seconds, so 90 becomes 90000 ms, before the
    // presenter starts ticking.
    driverWaitingTime = personOrder.getArriveStartTime() * 1000L;
    mvpPresenter.startWaitingTimer();
  }

}
