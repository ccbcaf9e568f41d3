/*
 * Shows the details of a running ride order on the driver's screen and moves the order forward
 * through a slide-to-confirm control. initView takes the order from the map fragment found by tag.
 * It then fills the top panel and the bottom bar, and registers for chat messages. When the slider
 * is completed, unlock calls the presenter according to the order status. The presenter answers
 * through the ArrivalCallback methods, which update the slider text, play audio and notify the map
 * fragment. The top panel collapses or expands by a vertical swipe or the switch icon, and while
 * the order is in service a presenter timer is cancelled on pause and restarted on resume from the
 * recorded trip start time.
 */
package com.telrobex.person.driver.modules.car;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mmin18.widget.FlexLayout;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.SQLiteManager.dbService.DbService;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.presenter.DriverFlowControlPresenter;
import com.telrobex.person.driver.presenter.view.ArrivalCallback;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.telrobex.person.driver.widget.SafetyCenterDialog;
import com.telrobex.person.driver.widget.SlideUnlockView;
import com.telrobex.person.driver.widget.NaviChooseDialog;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.chat.api.listener.MessageReceiveListener;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.util.ViewVisibilityUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MessageDialog;

import java.util.List;

/**
 * Serves as both the presenter's view callback and a chat message listener; it is registered with
 * ChatManager in initView and removed again in onDestroy.
 */
public class DriverOrderDetailFragment extends BaseFragment<DriverFlowControlPresenter> implements ArrivalCallback, MessageReceiveListener {
    @BindView(R.id.iv_driver_icon)
    ImageView ivDriverIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_send_message)
    ImageView ivSendMessage;
    /**
     * Badge with the unread chat count for the order's passenger; it is hidden whenever the count
     * is zero.
     */
    @BindView(R.id.order_item_unread_num)
    TextView order_item_unread_num;

    @BindView(R.id.tv_slide_view)
    TextView tvSlideView;
    /**
     * Frame animation taken from the slide hint's left compound drawable; it is started in
     * onResume and stopped in onPause, so initBottomInfo must have run before either.
     */
    private AnimationDrawable animationDrawable;

    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_bill_name)
    TextView tvBillName;
    @BindView(R.id.rl_bottom_left)
    FlexLayout rlBottomLeft;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Collapsible top panel; its tag is null when expanded and "1" when collapsed, and both the
     * swipe handler and the switch icon read and flip that tag.
     */
    @BindView(R.id.fl_adjustable)
    LinearLayout flAdjustable;
    @BindView(R.id.tv_charter_remarks)
    TextView tvCharterRemarks;
    @BindView(R.id.tv_departure_location)
    TextView tvDepartureLocation;
    @BindView(R.id.tv_chartered_start_time)
    TextView tvCharteredStartTime;
    @BindView(R.id.tv_charteredDuration)
    TextView tvCharteredDuration;
    @BindView(R.id.tv_trip_duration)
    TextView tvTripDuration;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_sliding_content)
    TextView tvSlidingContent;
    @BindView(R.id.slide_to_unlock)
    SlideUnlockView slideToUnlock;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.iv_enterprice_tag)
    ImageView ivEnterpriceTag;
    @BindView(R.id.tv_rmCost)
    TextView tvRmCost;
    @BindView(R.id.iv_pink_icon)
    ImageView ivPinkIcon;


    /**
     * Current order; initView replaces it with the map fragment's order, overwriting anything
     * passed through setMulaOrder earlier.
     */
    private MulaOrder mMulaOrder;
    /**
     * Y positions of the press and the release on llTop, compared to classify a vertical swipe.
     */
    private float fingerDownY1;
    private float fingerUpY1;

    /**
     * Full measured height of flAdjustable, captured on the first pre-draw that reports a non-zero
     * height; until then it is 0 and the expand and collapse animations run from 0 to 0.
     */
    private int flAdjustableHeight;
    /**
     * Map fragment that shares the order and is told about pickup arrival, trip start and
     * recentring.
     */
    private DriverOrderMapFragment mDriverOrderMapFragment;
    /**
     * Wall-clock time in milliseconds at which the trip began, used to restart the timer with the
     * correct elapsed seconds after a pause.
     */
    private long tripStartTimeMill;


    /**
     * Stores an order, but initView later overwrites it with the map fragment's order.
     */
    public void setMulaOrder(MulaOrder mMulaOrder) {
        this.mMulaOrder = mMulaOrder;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        // A release more than 50 pixels above the press collapses an expanded panel, and one more
        // than 50 below expands a collapsed panel. For example, down at 300 and up at 220 gives
        // 80, so a panel with a null tag collapses.
        llTop.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fingerDownY1 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                fingerUpY1 = event.getY();
                if (fingerDownY1 - fingerUpY1 > 50 && flAdjustable.getTag() == null) {
                    flAdjustable.setTag("1");
                    mvpPresenter.startValueAnimator(flAdjustable, flAdjustableHeight, 0);
                    return true;
                } else if (fingerUpY1 - fingerDownY1 > 50 && "1".equals(flAdjustable.getTag())) {
                    flAdjustable.setTag(null);
                    mvpPresenter.startValueAnimator(flAdjustable, 0, flAdjustableHeight);
                    return true;
                }
            }
            // Every touch is consumed, including moves and swipes under the threshold, so llTop
            // never passes touches on.
            return true;
        });

    }


    @Override
    protected void initView() {
        // The map fragment must already be added under this tag; if it is missing, the next line
        // throws a NullPointerException.
        mDriverOrderMapFragment = (DriverOrderMapFragment) mActivity.getSupportFragmentManager().findFragmentByTag("DriverOrderMapFragment");
        mMulaOrder = mDriverOrderMapFragment.getMulaOrder();
        initTopInfo();
        initBottomInfo();
        // Paired with the removal in onDestroy so the fragment stops receiving messages once
        // destroyed.
        ChatManager.getInstance().addAcceptedMessageListener(this);
    }

    private void initBottomInfo() {
        setBottomBar(mMulaOrder.getOrderStatus());
        // Index 0 of getCompoundDrawables is the left drawable; it must be an AnimationDrawable,
        // or the cast throws.
        animationDrawable = (AnimationDrawable) tvSlideView.getCompoundDrawables()[0];
        // Type 3 orders show the trip duration and hide the cost fields; every other type shows
        // the cost and hides the duration.
        if (mMulaOrder.getOrderType() == 3) {
            ViewVisibilityUtil.hideIds(rlBottomLeft, R.id.tv_unit, R.id.tv_rmCost);
        } else {
            ViewVisibilityUtil.hideIds(rlBottomLeft, R.id.tv_trip_duration);
        }
    }

    private void initTopInfo() {
        initDriverInfo();
        // Type 3 orders fill the charter fields (duration, start time, departure and remarks) and
        // hide the address fields; other types do the reverse.
        if (mMulaOrder.getOrderType() == 3) {
            ViewVisibilityUtil.hideIds(flAdjustable, R.id.tv_start_address, R.id.tv_end_address, R.id.tv_remarks);
            tvCharteredDuration.setText(String.format(getString(R.string.charter_duration), mMulaOrder.getExpectedTime()));
            tvCharteredStartTime.setText(mMulaOrder.getAppointedDate());
            tvDepartureLocation.setText(mMulaOrder.getStartAddressName());
            if ("".equals(mMulaOrder.getRemark())) {
                tvCharterRemarks.setText(getString(R.string.none));
            } else {
                tvCharterRemarks.setText(mMulaOrder.getRemark());
            }
        } else {
            ViewVisibilityUtil.hideIds(flAdjustable, R.id.tv_charteredDuration,
                    R.id.tv_chartered_start_time, R.id.tv_departure_location, R.id.tv_charter_remarks);
            tvStartAddress.setText(mMulaOrder.getStartAddressName());
            tvEndAddress.setText(mMulaOrder.getEndAddressName());
            if (TextUtils.isEmpty(mMulaOrder.getRemark())) {
                tvRemarks.setText(getString(R.string.none));
            } else {
                tvRemarks.setText(mMulaOrder.getRemark());
            }
        }
        // The listener stays registered and runs before every draw, but it stores a height only
        // while none is stored yet; a zero measurement is simply retried on the next frame.
        flAdjustable.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (flAdjustableHeight == 0 && flAdjustable != null) {
                flAdjustableHeight = flAdjustable.getMeasuredHeight();
            }
            return true;
        });
    }

    private void initDriverInfo() {
        tvUserName.setText(mMulaOrder.getContactsName());
        // Enterprise orders show the enterprise tag and logo and hide the chat button; other
        // orders show the passenger's image instead.
        if (mMulaOrder.isEnterprice()) {
            ivEnterpriceTag.setVisibility(View.VISIBLE);
            ivSendMessage.setVisibility(View.GONE);
            ImageLoader.loadImage(ivDriverIcon, mMulaOrder.getEnterpriseLogo());
        } else {
            ImageLoader.loadImage(ivDriverIcon, mMulaOrder.getMulaUser().getImage());
        }
        if (mMulaOrder.isGirlDriver()) {
            ivPinkIcon.setVisibility(View.VISIBLE);
        }
        // The discount label appears only when an offer price exists and parses to a non-zero
        // number; a non-numeric string throws NumberFormatException here.
        if (mMulaOrder.getOfferPrice() != null && Double.parseDouble(mMulaOrder.getOfferPrice()) != 0) {
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
        setPaymentMode();
    }

    /**
     * Sets the slider text for the current status; statuses not listed keep the layout's text. It
     * also attaches the unlock handler and makes llBottom consume all touches so they don't reach
     * the views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setBottomBar(OrderStatus state) {
        switch (state) {
            case Running_order_none_started:
            case Running_accepted_order:
                tvSlidingContent.setText(getString(R.string.wazenavigat));
                break;
            case Running_waiting_for_passenger:
                tvSlidingContent.setText(getString(R.string.confirm_arrival));
                break;
            case Running_in_service:
                if (mMulaOrder.isCharterOrder()) {
                    rlBottomLeft.setVisibility(View.VISIBLE);
                    tvBillName.setVisibility(View.GONE);
                    tvSlidingContent.setText(getString(R.string.confirm_arrive_the_destination));
                    // The up-car time is treated as seconds since boarding. With 120, the trip
                    // start is set 120000 ms before now and the timer starts from 120.
                    tripStartTimeMill = System.currentTimeMillis() - mMulaOrder.getUpCarTime() * 1000L;
                    mvpPresenter.startBookingCharteredTimer(mMulaOrder.getUpCarTime());
                } else {
                    rlBottomLeft.setVisibility(View.VISIBLE);
                    tvBillName.setVisibility(View.VISIBLE);
                    tvSlidingContent.setText(getString(R.string.confirm_arrive_the_destination));
                    // Non-charter trips in service show the current price through setOrderCost.
                    setOrderCost(mMulaOrder.getNowPrice());
                }
                break;
        }
        slideToUnlock.setOnUnlockListener(this::unlock);
        llBottom.setOnTouchListener((v, event) -> true);
    }

    /**
     * Maps the numeric payment mode to a label resource. A null or empty mode, or an unlisted
     * code, leaves the label unchanged, and a non-numeric mode throws NumberFormatException.
     */
    private void setPaymentMode() {
        String type = mMulaOrder.getPaymentMode();
        if (type == null || "".equals(type)) {
            return;
        }
        switch (Integer.parseInt(type)) {
            case 2:
                tvPayMode.setText(getString(R.string.lizhibi));
                break;
            case 1:
                tvPayMode.setText(getString(R.string.cash));
                break;
            case 3:
                tvPayMode.setText(getString(R.string.crypto_ethereum));
                break;
            case 5:
                tvPayMode.setText(getString(R.string.crypto_group_eth));
                break;
            case 4:
                tvPayMode.setText(getString(R.string.crypto_group));
                break;
            case 6:
                tvPayMode.setText(getString(R.string.weChat));
                break;
            case 7:
                tvPayMode.setText(R.string.miproducts);
                break;
            case 8:
                tvPayMode.setText(R.string.e_red);
                break;
            case 10:
                tvPayMode.setText(R.string.business_pay);
                break;
            case 11:
                tvPayMode.setText(R.string.business_pay_cash);
                break;
            case 12:
                tvPayMode.setText(R.string.xin_pay);
                break;
        }
    }

    /**
     * Runs when the slider is completed. Without a location fix it only shows a toast. Otherwise,
     * a not-started order triggers a fresh status request, an accepted order reports arrival at
     * the pickup, and the waiting and in-service states ask the driver to confirm first.
     */
    private void unlock() {
        Location location = getLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            switch (mMulaOrder.getOrderStatus()) {
                case Running_order_none_started:
                    mvpPresenter.obtainOrderStatus(mActivity, mMulaOrder);
                    break;
                case Running_accepted_order:
                    mvpPresenter.arrivedOriginAddress(mActivity, mMulaOrder.getId(), currentLatLng);
                    break;
                case Running_waiting_for_passenger: // 确定行程开始
                    showTravelConfirmationDialog(currentLatLng);
                    break;
                case Running_in_service://到达目的地
                    showArriveDestinationDialog(currentLatLng);
                    break;
                default:
            }
        } else {
            ToastUtils.showText(getString(R.string.no_current_location));
        }
        // The slider is reset in every case, so the driver can slide it again.
        slideToUnlock.resetScroll();
    }

    /**
     * Only a confirmed dialog reports arrival at the destination with the current position;
     * cancelling leaves the order as it was.
     */
    private void showArriveDestinationDialog(LatLng currentLatLng) {
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setContentText(getString(R.string.arrive_pay));
        dialog.setListener(confirmation -> {
            if (confirmation) {
                mvpPresenter.arrivedDestinationAddress(mActivity, mMulaOrder, currentLatLng, 90);
            }
        });
        dialog.show();
    }

    /**
     * Only a confirmed dialog tells the presenter that the trip has begun at the current position.
     */
    private void showTravelConfirmationDialog(LatLng currentLatLng) {
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setContentText(getString(R.string.confirm_start_travel));
        dialog.setListener(confirmation -> {
            if (confirmation) {
                mvpPresenter.orderJourneyBegan(mActivity, mMulaOrder.getId(), currentLatLng, 90);
            }
        });
        dialog.show();
    }


    /**
     * iv_switch toggles the panel with the same tag logic as the swipe, but with no distance
     * threshold.
     */
    @OnClick({R.id.iv_navigate, R.id.iv_call, R.id.iv_send_message, R.id.iv_safety_center, R.id.iv_switch, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                if (flAdjustable.getTag() == null) {
                    flAdjustable.setTag("1");
                    mvpPresenter.startValueAnimator(flAdjustable, flAdjustableHeight, 0);
                } else {
                    flAdjustable.setTag(null);
                    mvpPresenter.startValueAnimator(flAdjustable, 0, flAdjustableHeight);
                }
                break;
            case R.id.iv_navigate:
                openWazeNavi();
                break;
            case R.id.iv_send_message:
                // Opens the chat for this order between the current driver and the order's
                // passenger.
                MessageConverter.openChat(mActivity,
                        mMulaOrder.getId(),
                        mMulaOrder.getState(),
                        SessionUtils.toChatUser(HomeDataCache.getCurrentDriver()),
                        SessionUtils.toChatUser(mMulaOrder.getMulaUser()));
                break;
            case R.id.iv_call:
                // The dialog shows the area code and number separated by a space, while the number
                // actually dialled joins them without one.
                IntentHelper.showCallDialogByResId(mActivity, R.string.call_dialog,
                        mMulaOrder.getContactsAreaCode() + " " + mMulaOrder.getContactsPhone(),
                        mMulaOrder.getContactsAreaCode() + mMulaOrder.getContactsPhone());
                break;
            case R.id.iv_safety_center:
                new SafetyCenterDialog(mActivity).show();
                break;
            case R.id.iv_location:
                mDriverOrderMapFragment.moveMapToCurrent();
                break;
        }
    }

    /**
     * 驾车导航
     */
    private void openWazeNavi() {
        // Targets the pickup before the passenger is met and the destination afterwards. Any other
        // status leaves both coordinates at 0, and a coordinate of exactly 0 also skips the
        // dialog.
        try {
            double latitude = 0, longitude = 0;
            switch (mMulaOrder.getOrderStatus()) {
                case Running_order_none_started:
                case Running_accepted_order:
                    latitude = mMulaOrder.getStartLatitude();
                    longitude = mMulaOrder.getStartLongitude();
                    break;
                case Running_waiting_for_passenger:
                case Running_in_service:
                    latitude = mMulaOrder.getEndLatitude();
                    longitude = mMulaOrder.getEndLongitude();
                    break;
            }
            if (latitude != 0 && longitude != 0) {
                new NaviChooseDialog(mActivity, new LatLng(latitude, longitude)).show(mRootView);
            }
        } catch (ActivityNotFoundException ex) {
            // If no activity can handle the navigation, the store's details page for the
            // navigation app is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_order_detail;
    }

    @Override
    public DriverFlowControlPresenter createPresenter() {
        return new DriverFlowControlPresenter(this);
    }

    /**
     * Result of the status request made by unlock. An order that is still not started gets a
     * notice; otherwise arrival at the pickup is reported, with a null position if no fix is
     * available now.
     */
    @Override
    public void obtainOrderStatusResult(MulaOrder order) {
        if (order.getOrderStatus() == OrderStatus.Running_order_none_started) {
            showOrderNoStarted();
        } else {
            LatLng currentLatLng = null;
            Location location = getLocation();
            if (location != null) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            mvpPresenter.arrivedOriginAddress(mActivity, mMulaOrder.getId(), currentLatLng);
        }
    }

    /**
     * A notice with only the confirm text and the buttons hidden, so the order stays where it is.
     */
    private void showOrderNoStarted() {
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setContentText(getString(R.string.order_has_none_started));
        dialog.setConfirmText(getString(R.string.dtr_confirm));
        dialog.hideButtons();
        dialog.show();
    }

    /**
     * When the flag is set, the server's message is shown first and the listener moves on
     * whichever answer is given; otherwise it moves on at once. Charter orders also bring back the
     * recentre button.
     */
    @Override
    public void arrivedOriginAddress(boolean isArriveDestination, String arrivedResp) {
        if (isArriveDestination) {
            MessageDialog dialog = new MessageDialog(mActivity);
            dialog.hideTitle();
            dialog.setContentText(arrivedResp);
            dialog.hideButtons();
            dialog.setConfirmText(mActivity.getString(R.string.dtr_confirm));
            dialog.setListener(confirmation -> {
                if (mMulaOrder.isCharterOrder()) {
                    switch2WaitingStatus();
                } else {
                    arrviedOriginAddress();
                }
            });
            dialog.show();
        } else {
            if (mMulaOrder.isCharterOrder()) {
                switch2WaitingStatus();
            } else {
                arrviedOriginAddress();
            }

        }
    }

    /**
     * Charter version of arrviedOriginAddress that additionally shows the recentre button.
     */
    private void switch2WaitingStatus() {
        ivLocation.setVisibility(View.VISIBLE);
        tvSlidingContent.setText(getString(R.string.confirm_arrival));
        AudioPlayer.getInstance().play(AudioType.mp3_arrival_of_passengers);
        mDriverOrderMapFragment.arrivedOriginAddress();

    }


    /**
     * Marks the order completed, passes it to the payment screen, plays the arrival sound and
     * closes the hosting activity.
     */
    @Override
    public void arrivedDestinationAddress(boolean isArriveDestination, MulaOrder order) {
        mMulaOrder.setOrderStatus(OrderStatus.Completed_arrived_the_destination);
        FragmentLauncher.startFragment(mActivity, CollectMoneyFragment.class, new IFragmentParams(mMulaOrder));
        AudioPlayer.getInstance().play(AudioType.mp3_reach_destination);
        mActivity.finish();
    }

    /**
     * Switches the slider text to arrival confirmation, plays the passenger-arrival sound and
     * notifies the map fragment.
     */
    private void arrviedOriginAddress() {
        tvSlidingContent.setText(getString(R.string.confirm_arrival));
        AudioPlayer.getInstance().play(AudioType.mp3_arrival_of_passengers);
        mDriverOrderMapFragment.arrivedOriginAddress();
    }


    /**
     * Called once the trip has started. Charter orders hide the recentre button, record the start
     * time and start the timer from zero, while other orders show the billing name and cost. Both
     * kinds clear the cached coordinates in DbService before the map fragment is told.
     */
    @Override
    public void orderJourneyBegan(String orderCost) {
        if (mMulaOrder.isCharterOrder()) {
            ivLocation.setVisibility(View.GONE);
            mMulaOrder.setOrderStatus(OrderStatus.Running_waiting_for_passenger);
            tripStartTimeMill = System.currentTimeMillis();
            mvpPresenter.startBookingCharteredTimer(0);
        } else {
            tvBillName.setVisibility(View.VISIBLE);
            tvBillName.setText(mMulaOrder.getBillingName());
            setOrderCost(orderCost);
        }
        tvSlidingContent.setText(getString(R.string.confirm_arrive_the_destination));
        rlBottomLeft.setVisibility(View.VISIBLE);
        AudioPlayer.getInstance().play(AudioType.mp3_passengers_on_board);
        DbService.getInstance().deleteAllCachedLatlng();
        mDriverOrderMapFragment.orderJourneyBegan();
    }

    /**
     * Billing type 1 shows the given cost with the rmCost label. Types 2 and 4 show the expected
     * full price with the order's billing name. Any other type leaves both fields as they are.
     */
    public void setOrderCost(String orderCost) {
        if (mMulaOrder.getBillingType() == 1) {
            tvRmCost.setText(orderCost);
            tvBillName.setText(mActivity.getString(R.string.rmCost));
        } else if (mMulaOrder.getBillingType() == 2 || mMulaOrder.getBillingType() == 4) {
            tvRmCost.setText(mMulaOrder.getExpectedAllPrice());
            tvBillName.setText(mMulaOrder.getBillingName());
        }
    }

    /**
     * Timer tick from the presenter; the null check skips ticks that arrive after the view has
     * been released.
     */
    @Override
    public void updateCharteredTime(String time) {
        if (tvTripDuration != null) {
            tvTripDuration.setText(time);
        }
    }


    /**
     * Recounts the unread messages from the order's passenger on each delivery rather than reading
     * the delivered list.
     */
    @Override
    public void onAcceptedMessage(List<ChatMessage> list) {
        int userMessageCount = ChatManager.getInstance().getUnreadCount(mMulaOrder.getMulaUser().getId());
        if (userMessageCount > 0) {
            order_item_unread_num.setText(String.valueOf(userMessageCount));
            order_item_unread_num.setVisibility(View.VISIBLE);
        } else {
            order_item_unread_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().removeAcceptedMessageListener(this);
    }


    /**
     * Stops the slider animation, and cancels an in-service timer so that onResume can restart it
     * from tripStartTimeMill.
     */
    @Override
    public void onPause() {
        super.onPause();
        animationDrawable.stop();
        if (mMulaOrder.getOrderStatus() == OrderStatus.Running_in_service) {
            mvpPresenter.cancleBookingCharteredTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        animationDrawable.start();
        // Refreshes the unread badge with the same rule as onAcceptedMessage.
        int userMessageCount = ChatManager.getInstance().getUnreadCount(mMulaOrder.getMulaUser().getId());
        if (userMessageCount > 0) {
            order_item_unread_num.setText(String.valueOf(userMessageCount));
            order_item_unread_num.setVisibility(View.VISIBLE);
        } else {
            order_item_unread_num.setVisibility(View.GONE);
        }
        if (mMulaOrder.getOrderStatus() == OrderStatus.Running_in_service) {
            // Converts the time since the trip start to seconds; a start 300000 ms ago restarts
            // the timer at 300.
            mvpPresenter.startBookingCharteredTimer((System.currentTimeMillis() - tripStartTimeMill) / 1000);
        }


    }
}
