/*
 * Shows a cargo order's details in a panel laid over the map fragment and moves the driver's side
 * of the order from one status to the next. updateOrderDetail is the single place that stores the
 * CargoOrder and renders it: tags, addresses, price, payment mode, goods pictures, progress nodes
 * and the bottom action buttons. A tap on the bottom-right button reads the current OrderStatus
 * and opens another fragment, shows a dialog or calls the presenter. Presenter results come back
 * through the CargoOrderCallback methods, which set the new status and pass the order to the map
 * fragment. Most handlers dereference cargoOrder, so updateOrderDetail must run before the user
 * can click.
 */
package com.telrobex.person.driver.modules.parcel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.build.config.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mmin18.widget.FlexLayout;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.PaymentMethodInfo;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.modules.car.PaymentMethodFragment;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.presenter.CargoOrderMapPresenter;
import com.telrobex.person.driver.presenter.view.CargoOrderCallback;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.widget.ArrivalConfirmDialog;
import com.telrobex.person.driver.widget.NaviChooseDialog;
import com.telrobex.person.driver.widget.PaymentConfirmDialog;
import com.telrobex.person.driver.widget.ReceiptCodeDialog;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.net.sign.SignUtil;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.map.google.MapUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for CargoOrderMapPresenter. It shares the CargoOrderMapFragment that the host
 * activity registered under the tag "CargoOrderMapFragment".
 */
public class CargoOrderDetailFragment extends BaseFragment<CargoOrderMapPresenter> implements CargoOrderCallback {
    /**
     * Request code used when PaymentMethodFragment is started for a result. onActivityResult
     * matches it to reload the order.
     */
    private static final int REQUEST_PAYMENT = 1001;
    @BindView(2131231536)
    RelativeLayout rl_container;
    @BindView(2131231274)
    ScrollView ll_top_container;
    @BindView(2131231865)
    TextView tv_sender_info_1;
    @BindView(2131231866)
    TextView tv_sender_info_2;
    @BindView(2131231867)
    TextView tv_sender_info_3;
    @BindView(2131231831)
    TextView tv_receiver_info_1;
    @BindView(2131231832)
    TextView tv_receiver_info_2;
    @BindView(2131231833)
    TextView tv_receiver_info_3;

    @BindView(2131231748)
    TextView tvEnterpriceTag;

    @BindView(2131231904)
    TextView tvWarpNums;

    @BindView(2131231760)
    TextView tvHomeDeliveryService;

    @BindView(2131231886)
    TextView tvTypeTag;

    @BindView(2131231702)
    TextView tvCargoTime;

    @BindView(2131231830)
    TextView tv_receiv_time;
    @BindView(2131231669)
    TextView tv_arrived_time;
    @BindView(2131231821)
    TextView tv_pick_up_time;
    @BindView(2131231753)
    TextView tv_finished_time;
    @BindView(2131231221)
    ImageView ivSenderCircle;
    @BindView(2131231041)
    FlexLayout fl_toggle;
    @BindView(2131231924)
    View vMapClick;
    @BindView(2131231184)
    ImageView iv_cargo_navigation;
    @BindView(2131231653)
    TextView tvAcceptStatus;
    @BindView(2131231668)
    TextView tvArrivedStatus;
    @BindView(2131231822)
    TextView tvPickupStatus;
    @BindView(2131231752)
    TextView tvFinishStatus;

    @BindView(2131231918)
    View vCircle;
    @BindView(2131231919)
    View vCircle2;
    @BindView(2131231920)
    View vCircle3;
    @BindView(2131231921)
    View vCircle4;

    @BindView(2131231039)
    FlexLayout fl_hidden_container;
    @BindView(2131231926)
    View v_toggle_line;

    /**
     * Found by fragment tag in initView. Navigation, the toggle check and every status callback
     * use it.
     */
    private CargoOrderMapFragment mCargoOrderMapFragment;
    /**
     * Assigned only in updateOrderDetail. The status callbacks change its status in place before
     * they hand it to the map fragment.
     */
    private CargoOrder cargoOrder;
    /**
     * Full height of rl_container, recorded at the first pre-draw where it measures non-zero. It
     * stays 0 until then, and until that point the show and hide animations run from 0 to 0.
     */
    private int rlContainerHeight;

    @BindView(2131231197)
    ImageView iv_location;
    @BindView(2131231227)
    ImageView iv_toggle;
    @BindView(2131231035)
    FlexLayout fl_cargo_order_content;

    @BindView(2131231813)
    TextView tvPaymentMode;

    @BindView(2131231036)
    FlexLayout fl_cargo_pitcure;
    @BindView(2131231271)
    LinearLayout llTakedPictures;
    @BindView(2131231701)
    TextView tvCargoPitcureTitle;

    @BindView(2131231689)
    TextView tv_bottom_left;

    @BindView(2131231693)
    TextView tv_bottom_right;
    @BindView(2131231247)
    LinearLayout llBottom;
    @BindView(2131231249)
    LinearLayout llBottomPrice;
    @BindView(2131231248)
    LinearLayout llBottomPaymode;
    @BindView(2131231799)
    TextView tv_order_remark;
    @BindView(2131231734)
    TextView tv_delivery_mileage;
    @BindView(2131231735)
    TextView tv_delivery_time;
    @BindView(2131231797)
    TextView tv_order_num;
    @BindView(2131231798)
    TextView tv_order_price;
    @BindView(2131231802)
    TextView tv_order_time;
    @BindView(2131231814)
    TextView tv_payment_status;
    @BindView(2131231899)
    TextView tv_vehicle_type;


    @BindView(2131231692)
    TextView tvBottomPrice;
    @BindView(2131231690)
    TextView tvBottomPaymode;
    /**
     * Delayed call dialog posted on tv_bottom_right. It is kept in a field so that onPause can
     * cancel it.
     */
    private Runnable popCallRunnable;


    public static CargoOrderDetailFragment newInstance() {
        return new CargoOrderDetailFragment();
    }


    @Override
    protected void initView() {
        // The cast and the tag lookup assume the activity has already added the map fragment under
        // this tag. A null here would throw on the isInitedMap call below.
        mCargoOrderMapFragment = (CargoOrderMapFragment) mActivity.getSupportFragmentManager().findFragmentByTag("CargoOrderMapFragment");
        // The listener is never removed and runs on every frame. It stores the height only while
        // rlContainerHeight is still 0, so a 0 measurement is simply retried on the next frame.
        rl_container.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (rlContainerHeight == 0) {
                rlContainerHeight = rl_container.getMeasuredHeight();
            }
            return true;
        });
        // If the map is not ready yet, the map fragment is asked to process the order change
        // itself.
        if (!mCargoOrderMapFragment.isInitedMap()) {
            mCargoOrderMapFragment.handleOrderChanged();
        }
    }


    @OnClick({2131231689, 2131231693, 2131231041, 2131231924, 2131231184, 2131231197, 2131231222, 2131231215, 2131231798, 2131231690})
    public void onClick(View v) {

        // Each case id is bound above as a field: 2131231693 is tv_bottom_right, 2131231689
        // tv_bottom_left, 2131231041 fl_toggle, 2131231924 vMapClick, 2131231184
        // iv_cargo_navigation, 2131231197 iv_location, 2131231798 tv_order_price and 2131231690
        // tvBottomPaymode.
        switch (v.getId()) {
            // The bottom-right button always performs the next step for the current status. For
            // example, cargo_accepted_order opens the arrival check, and cargo_passenger_paid
            // opens the goods photo screen.
            case 2131231693: {
                OrderStatus status = cargoOrder.getOrderStatus();
                switch (status) {
                    case cargo_order_none_started: {
                        // The presenter is called with the order id and 2.
                        // notStartedChangeToPickUp is the callback that moves the local order to
                        // cargo_accepted_order.
                        mvpPresenter.goToPickUp(cargoOrder.getId(), 2);
                    }
                    break;
                    case cargo_accepted_order: {
                        showArrivalDialog();
                    }
                    break;
                    case cargo_arrival_delivery_point: {
                        IFragmentParams params = new IFragmentParams(cargoOrder);
                        FragmentLauncher.startFragment(mActivity, CargoVerifyCostFragment.class, params);
                    }
                    break;
                    case cargo_initiate_payment: {
                        // In this status a click does something only when the expected payment
                        // mode is 3. It then asks for confirmation of the actual total price
                        // before confirmPayment runs.
                        if (cargoOrder.getExPaymentMode() == 3) {
                            PaymentConfirmDialog confirmDialog = new PaymentConfirmDialog(mActivity, cargoOrder.getAcAllPrice(), view -> mvpPresenter.confirmPayment(mActivity, cargoOrder.getId()));
                            confirmDialog.show();
                        }
                    }
                    break;
                    case cargo_passenger_paid: {
                        IFragmentParams params = new IFragmentParams(cargoOrder);
                        FragmentLauncher.startFragment(mActivity, CargoShootGoodsFragment.class, params);
                    }
                    break;
                    case cargo_driver_picked_up: {
                        showReceiptGoodsDialog();
                    }
                    break;
                    case cargo_arrival_receipt_point: {

                        showReceiptCodeDialog();
                    }
                    break;
                    // Finished, cancelled and any unmatched status are handled the same way: the
                    // task list is closed through EventBus and the activity ends.
                    case cargo_signed_goods:
                    case Cancelled_by_user:
                    case Cancelled_by_driver: {
                        EventBus.getDefault().post(new EventBusMsg(EventType.CLOSE_TASK_LIST));
                        mActivity.finish();
                    }
                    break;

                    default: {
                        EventBus.getDefault().post(new EventBusMsg(EventType.CLOSE_TASK_LIST));
                        mActivity.finish();
                    }
                    break;
                }
            }
            break;
            case 2131231689: {
                // The left button acts only while the goods are picked up. It sends an SMS to the
                // receiver's code plus phone, with the driver's username formatted into a string
                // resource.
                if (cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up) {
                    String smsContent = getString(2131624484);
                    IntentHelper.sendSms(mActivity, cargoOrder.getEndUserCode() + cargoOrder.getEndUserPhone(),
                            String.format(smsContent, HomeDataCache.getCurrentDriver().getUsername()));
                }
            }
            break;
            case 2131231197: {
                mCargoOrderMapFragment.moveMapToCurrent();
            }
            break;
            //收件人电话
            case 2131231215: {
                IntentHelper.showCallDialogWithNote(mActivity, getString(2131624168), cargoOrder.getEndUserCode() + " " + cargoOrder.getEndUserPhone(), cargoOrder.getEndUserCode() + cargoOrder.getEndUserPhone(), getString(2131624070));
            }
            break;
            //发件人电话
            case 2131231222: {
                IntentHelper.showCallDialogWithNote(mActivity, getString(2131624169), cargoOrder.getStartUserCode() + " " + cargoOrder.getStartUserPhone(), cargoOrder.getStartUserCode() + cargoOrder.getStartUserPhone(), getString(2131624070));
            }
            break;
            // The fee details page opens only for paid or later statuses. The sign is computed
            // over the full URL, including the current-millis nonce, before "&sign=" is appended,
            // so the parameter order must stay as written.
            case 2131231798: {
                if (cargoOrder.getOrderStatus() == OrderStatus.cargo_passenger_paid || this.cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up ||
                        this.cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point ||
                        this.cargoOrder.getOrderStatus() == OrderStatus.cargo_signed_goods) {


                    IFragmentParams params;
                    String urlParams = ApiConfig.BASE_URL + "api/tms/toH5/getParcelDetailsOfCharges?orderId=" + cargoOrder.getId() + "&type=2&language=" + DebugConfig.getLanguage() + "&nonce_str=" + System.currentTimeMillis();
                    String sign = SignUtil.sign(urlParams);
                    urlParams += "&sign=" + sign;
                    params = new IFragmentParams(new RequestParam(urlParams));

                    FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, params);
                }
            }
            break;
            case 2131231690: {
                // The payment chooser receives the expected payment mode, the actual total price
                // and the user's wallet amount. Both money values are formatted by formatMoney. A
                // RESULT_OK from it triggers a refresh through REQUEST_PAYMENT.
                PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();
                paymentMethodInfo.setPaymentMode(String.valueOf(cargoOrder.getExPaymentMode()));
                paymentMethodInfo.setOrderPrice(ContactUtil.formatMoney((cargoOrder.getAcAllPrice())));
                paymentMethodInfo.setWalletBalance(ContactUtil.formatMoney(cargoOrder.getUser().getModianMy()));
                paymentMethodInfo.setOrderId(cargoOrder.getId());
                paymentMethodInfo.setOrderType(cargoOrder.getOrderType());
                paymentMethodInfo.setCoupon(cargoOrder.getCouponCode());
                IFragmentParams params;
                params = new IFragmentParams(paymentMethodInfo);
                FragmentLauncher.startFragmentForResultWithParams(mActivity, PaymentMethodFragment.class, params, REQUEST_PAYMENT);
            }
            break;
            case 2131231041: {
                // Toggling is ignored until the map is ready. When isViewShrink is false, the
                // panel is opened and the flag becomes true; the next click closes the panel and
                // sets the flag back to false.
                if (mCargoOrderMapFragment.isInitedMap()) {
                    if (isViewShrink) {
                        setOrderDetailClosed();
                    } else {
                        setOrderDetailOpened();
                    }
                    isViewShrink = !isViewShrink;
                }
            }
            break;
            case 2131231184: {
                openWazeNavi();
            }
            break;
            case 2131231924: {
                // A tap on the map overlay slides the whole panel out, and vMapClick is hidden
                // again.
                hiddenOrderDetail();
            }
            break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK returns early, so the super call is skipped for it too.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_PAYMENT: {
                mvpPresenter.refreshOrderInfo(mActivity, cargoOrder.getId());
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //打开waze导航
    private void openWazeNavi() {
        // The target starts at 0/0. Pickup-side statuses use the start coordinates and
        // receipt-side statuses use the end coordinates. Any other status keeps 0, and a latitude
        // of 0 passes null to the dialog in place of a target.
        double slat = 0;
        double slon = 0;
        switch (cargoOrder.getOrderStatus()) {
            case cargo_accepted_order:
            case cargo_arrival_delivery_point:
            case cargo_initiate_payment:
            case cargo_passenger_paid:
                slat = cargoOrder.getExSlat();
                slon = cargoOrder.getExSlon();
                break;
            case cargo_arrival_receipt_point:
            case cargo_driver_picked_up:
                slat = cargoOrder.getExElat();
                slon = cargoOrder.getExElon();
                break;
        }
        double finalSlat = slat;
        double finalSlon = slon;
        NaviChooseDialog dialog = new NaviChooseDialog(mActivity, finalSlat == 0 ? null : new LatLng(finalSlat, finalSlon));
        dialog.show(mRootView);


    }

    @Override
    public void refreshOrderSuccess(CargoOrder cargoOrder) {
        // The map fragment receives the refreshed order first; then the panel is re-rendered from
        // the same object.
        mCargoOrderMapFragment.updateCargoOrder(cargoOrder);
        updateOrderDetail(cargoOrder);
    }

    /**
     * Panel height computed by the pre-draw listener in setOrderDetailOpened. It is reset to 0
     * before each new measurement.
     */
    private int orderDetailViewHeight = 0;
    /**
     * Result of the last measurement: true places the toggle below the scroll view, false pins it
     * to the parent bottom. The cached branch of setOrderDetailOpened reuses it.
     */
    private boolean isBelowDetailView = false;
    /**
     * Set when a measurement is scheduled. updateOrderDetail clears it so the next open measures
     * again against the new content.
     */
    private boolean isMeasureDetailView = false;

    /**
     * Runs only while the container is collapsed to height 0. The bottom bar grows to 150dp during
     * cargo_initiate_payment, when its price and mode rows are shown, and to 50dp otherwise. Both
     * values are converted to pixels first; at a density of 3, 50dp becomes 150px.
     */
    public void showOrderDetail() {
        if (this.rl_container.getLayoutParams().height == 0) {
            vMapClick.setVisibility(View.VISIBLE);
            mvpPresenter.startValueAnimator(rl_container, 0, rlContainerHeight);
            int btnHeight = cargoOrder.getOrderStatus() == OrderStatus.cargo_initiate_payment ? 150 : 50;
            btnHeight = com.blankj.utilcode.util.SizeUtils.dp2px(btnHeight);
            mvpPresenter.startValueAnimator(llBottom, 0, btnHeight);
        }
    }

    /**
     * Mirror of showOrderDetail. It runs only while the container is not 0 high and animates the
     * container and the bottom bar down to 0.
     */
    private void hiddenOrderDetail() {
        if (this.rl_container.getLayoutParams().height != 0) {
            vMapClick.setVisibility(View.GONE);
            mvpPresenter.startValueAnimator(rl_container, rlContainerHeight, 0);
            int btnHeight = cargoOrder.getOrderStatus() == OrderStatus.cargo_initiate_payment ? 150 : 50;
            btnHeight = com.blankj.utilcode.util.SizeUtils.dp2px(btnHeight);
            mvpPresenter.startValueAnimator(llBottom, btnHeight, 0);
        }
    }

    //是否是缩小的
    private boolean isViewShrink = false;

    /**
     * Shows the hidden detail part and hides the location and navigation icons. The first open
     * after each order update measures the layout in a pre-draw pass; later opens reuse
     * isBelowDetailView.
     */
    private void setOrderDetailOpened() {
        fl_hidden_container.setVisibility(View.VISIBLE);
        v_toggle_line.setVisibility(View.VISIBLE);
        iv_location.setVisibility(View.GONE);
        iv_cargo_navigation.setVisibility(View.GONE);
        iv_toggle.setImageResource(2131492886);

        if (!isMeasureDetailView) {
            isMeasureDetailView = true;
            orderDetailViewHeight = 0; //先赋值为0，最后重新测量高度
            fl_cargo_order_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Measured only once per listener. Detail height = dp2px(50) + status bar height + measured
                    // content height. If those come to 150, 60 and 900, it is 1110; with a map
                    // height of 1800 the space left is 690, which is then compared with dp2px(50).
                    if (orderDetailViewHeight == 0) {
                        orderDetailViewHeight = com.blankj.utilcode.util.SizeUtils.dp2px(50) + com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + fl_cargo_order_content.getMeasuredHeight();
                        int mapHeight = com.blankj.utilcode.util.BarUtils.isNavBarVisible(mActivity) ? com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - com.blankj.utilcode.util.BarUtils.getNavBarHeight() : com.blankj.utilcode.util.ScreenUtils.getScreenHeight(); //地图高
                        int spaceHeight = mapHeight - orderDetailViewHeight; //地图高 - 详情高 剩余空间
                        // When more than 50dp is left, the toggle goes below the scroll view.
                        // Otherwise the toggle is pinned to the parent bottom and the scroll view
                        // is anchored above it, so the two views do not overlap.
                        if (spaceHeight > com.blankj.utilcode.util.SizeUtils.dp2px(50)) {
                            isBelowDetailView = true;
                            //放在详情下方
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.BELOW, 2131231274);
                            fl_toggle.setLayoutParams(layoutParams);
                        } else {
                            isBelowDetailView = false;
                            //放在底部
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            fl_toggle.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_top_container.getLayoutParams();
                            layoutParams2.addRule(RelativeLayout.ABOVE, 2131231041);
                        }
                        //清除预加载监听
                        fl_cargo_order_content.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        } else {
            // The cached placement repeats the measured choice. Passing 0 as the anchor to addRule
            // removes the BELOW rule in RelativeLayout.
            if (isBelowDetailView) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, 2131231274);
                fl_toggle.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_toggle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.BELOW, 0);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_top_container.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.ABOVE, 2131231041);
            }
        }
    }

    /**
     * The navigation icon comes back only for orders that are not signed or cancelled. The scroll
     * view is returned to the top with its ABOVE rule cleared, and the toggle gets fresh params
     * below it.
     */
    private void setOrderDetailClosed() {
        if (this.cargoOrder.getOrderStatus() != OrderStatus.cargo_signed_goods && this.cargoOrder.getOrderStatus() != OrderStatus.Cancelled_by_user && this.cargoOrder.getOrderStatus() != OrderStatus.Cancelled_by_driver)
            iv_cargo_navigation.setVisibility(View.VISIBLE);
        fl_hidden_container.setVisibility(View.GONE);
        v_toggle_line.setVisibility(View.GONE);
        iv_location.setVisibility(View.VISIBLE);
        iv_toggle.setImageResource(2131492885);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_top_container.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ABOVE, 0);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW, 2131231274);
        fl_toggle.setLayoutParams(layoutParams2);
    }

    @SuppressLint("SetTextI18n")
    void updateOrderDetail(CargoOrder cargoOrder) {
        this.cargoOrder = cargoOrder;
        isMeasureDetailView = false;
        // Type 4 shows one tag with no time. Type 5 shows a different tag and background plus the
        // picking time. Any other type hides the tag.
        if (this.cargoOrder.getOrderType() == 4) {
            tvTypeTag.setText(mActivity.getString(2131624485));
            tvCargoTime.setVisibility(View.GONE);
        } else if (this.cargoOrder.getOrderType() == 5) {
            tvTypeTag.setText(getString(2131624591));
            tvTypeTag.setBackground(ContextCompat.getDrawable(mActivity, 2131165294));
            tvCargoTime.setVisibility(View.VISIBLE);
            tvCargoTime.setText(this.cargoOrder.getPickingTime());
        } else {
            tvTypeTag.setVisibility(View.GONE);
        }
        if (this.cargoOrder.getIsEnterprise() == 1) {
            tvEnterpriceTag.setVisibility(View.VISIBLE);
        } else {
            tvEnterpriceTag.setVisibility(View.GONE);
        }
        tv_sender_info_1.setText(cargoOrder.getStartUserName());
        tv_sender_info_2.setText(this.cargoOrder.getStartDetailedAddress());
        tv_sender_info_3.setText(this.cargoOrder.getStartLocationAddress());
        tv_receiver_info_1.setText(cargoOrder.getEndUserName());
        tv_receiver_info_2.setText(this.cargoOrder.getEndDetailedAddress());
        tv_receiver_info_3.setText(this.cargoOrder.getEndLocationAddress());

        tv_order_num.setText(mvpPresenter.setColor(mActivity.getString(2131624809), cargoOrder.getOrderNo()));
        tv_order_time.setText(mvpPresenter.setColor(mActivity.getString(2131624088), cargoOrder.getCreateOrderDate()));
        tv_vehicle_type.setText(mvpPresenter.setColor(mActivity.getString(2131624533), this.cargoOrder.getDriver().getCargoTypeName()));
        // A null or empty remark shows a fallback string after the label, so the row is never
        // blank.
        if (cargoOrder.getRemark() == null || "".equals(cargoOrder.getRemark())) {
            tv_order_remark.setText(mvpPresenter.setColor(mActivity.getString(2131624087), getString(2131624658)));
        } else {
            tv_order_remark.setText(mvpPresenter.setColor(mActivity.getString(2131624087), cargoOrder.getRemark()));
        }
        boolean isComplished = false;
        // Paid, picked up, arriving at receipt and signed all count as complete. They show the
        // actual price and the paid-style status text and colour, and the actual payment mode is
        // read below.
        if (this.cargoOrder.getOrderStatus() == OrderStatus.cargo_passenger_paid
                || this.cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up ||
                this.cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point ||
                this.cargoOrder.getOrderStatus() == OrderStatus.cargo_signed_goods) {
            setOrderDetailIcon();
            tv_order_price.setText(ContactUtil.formatMoney(cargoOrder.getAcAllPrice()));
            tv_payment_status.setText(mActivity.getString(2131624550));
            tv_payment_status.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
            isComplished = true;
        } else {
            // During cargo_initiate_payment the actual price is shown in both places. Earlier
            // statuses show the expected price getExAllPrice, and every incomplete status shows
            // the unpaid-style text.
            if (this.cargoOrder.getOrderStatus() == OrderStatus.cargo_initiate_payment) {
                setOrderDetailIcon();
                tv_order_price.setText(ContactUtil.formatMoney(cargoOrder.getAcAllPrice()));
                tvBottomPrice.setText(ContactUtil.formatMoney(this.cargoOrder.getAcAllPrice()));
            } else {
                tv_order_price.setText(ContactUtil.formatMoney(cargoOrder.getExAllPrice()));
            }
            tv_payment_status.setText(getString(2131624842));
            tv_payment_status.setTextColor(ContextCompat.getColor(mActivity, 2131034181));
            isComplished = false;
        }

        //设置付款方式
        int payMode = isComplished ? this.cargoOrder.getAcPaymentMode() : this.cargoOrder.getExPaymentMode();
        // For example, a completed order whose actual mode is 7 gets the mode-7 text. Only modes
        // 3, 7, 11 and 12 also set the bottom-bar label and icon. A value with no case, such as 9,
        // leaves the text as it was.
        switch (payMode) {
            case 1:
                tvPaymentMode.setText(getString(2131624410));
                break;
            case 2:
                tvPaymentMode.setText(getString(2131624868));
                break;
            case 3:
                tvPaymentMode.setText(getString(2131624180));
                tvBottomPaymode.setText(getString(2131624180));
                this.setPayModeLeftDrawable(2131493052);
                break;
            case 4:
                tvPaymentMode.setText(getString(2131623987));
                break;
            case 5:
                tvPaymentMode.setText(getString(2131624178));
                break;
            case 6:
                tvPaymentMode.setText(getString(2131624417));
                break;
            case 7:
                tvPaymentMode.setText(2131624597);
                tvBottomPaymode.setText(getString(2131624597));
                this.setPayModeLeftDrawable(2131493114);
                break;
            case 8:
                tvPaymentMode.setText(2131624546);
                break;
            case 10:
                tvPaymentMode.setText(2131624545);
                break;
            case 11:
                tvPaymentMode.setText(2131624406);
                tvBottomPaymode.setText(getString(2131624406));
                this.setPayModeLeftDrawable(2131493028);
                break;
            case 12:
                tvPaymentMode.setText(2131624773);
                tvBottomPaymode.setText(getString(2131624773));
                this.setPayModeLeftDrawable(2131493004);
                break;
        }


        if (this.cargoOrder.getUpDoorService() == 1) {
            tvHomeDeliveryService.setVisibility(View.VISIBLE);
        } else {
            tvHomeDeliveryService.setVisibility(View.GONE);
        }
        if (this.cargoOrder.getOrderStatus() == OrderStatus.cargo_driver_picked_up
                || this.cargoOrder.getOrderStatus() == OrderStatus.cargo_arrival_receipt_point ||
                this.cargoOrder.getOrderStatus() == OrderStatus.cargo_signed_goods) {
            // The image URL is split on a literal '|', escaped because split takes a regex. For
            // example, "a|b|c" gives three URLs.
            if (!TextUtils.isEmpty(this.cargoOrder.getImageUrl())) {
                String[] urls = this.cargoOrder.getImageUrl().split("\\|");
                showGoodsPictures(urls);
            }
            tvWarpNums.setText(String.format(getString(2131624858), String.valueOf(this.cargoOrder.getGoodsNum())));
        } else {
            // Before pickup, the pictures section is hidden entirely.
            fl_cargo_pitcure.setVisibility(View.GONE);
        }

        // The progress nodes read cargoOrder, so this call must come after the field is assigned.
        updateCargoOrderProcess();

        // Each status starts from the same defaults: no price or mode rows and the default button
        // background. Only cargo_initiate_payment shows the rows again.
        llBottomPrice.setVisibility(View.GONE);
        llBottomPaymode.setVisibility(View.GONE);
        tv_bottom_right.setBackgroundResource(2131165322);


        switch (this.cargoOrder.getOrderStatus()) {
            case cargo_order_none_started: {
                tv_delivery_mileage.setText("");
                tv_delivery_time.setText("");
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131624776);
            }
            break;
            case cargo_accepted_order: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131623999);
            }
            break;
            case cargo_arrival_delivery_point: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(getString(2131624095));
            }
            break;
            case cargo_initiate_payment: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131624164);
                llBottomPrice.setVisibility(View.VISIBLE);
                llBottomPaymode.setVisibility(View.VISIBLE);
                // Mode 3 keeps the confirm label and the default background. Other modes get a
                // different label and background, and a click on them does nothing in onClick.
                if (this.cargoOrder.getExPaymentMode() == 3) {
                    tv_bottom_right.setText(2131624164);
                    tv_bottom_right.setBackgroundResource(2131165322);
                } else {
                    tv_bottom_right.setText(getString(2131624845));
                    tv_bottom_right.setBackgroundResource(2131165460);
                }
            }
            break;
            case cargo_passenger_paid: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131624755);
            }
            break;
            case cargo_driver_picked_up: {
                tv_bottom_left.setVisibility(View.VISIBLE);
                tv_bottom_left.setText(2131624353);
                tv_bottom_right.setText(2131624000);
            }
            break;
            case cargo_arrival_receipt_point: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131624268);
            }
            break;
            case cargo_signed_goods: {
                tv_bottom_left.setVisibility(View.GONE);
                tv_bottom_right.setText(2131624173);
                tv_delivery_mileage.setText("");
                tv_delivery_time.setText("");
                iv_cargo_navigation.setVisibility(View.GONE);
            }
            break;
            case Cancelled_by_user:
            case Cancelled_by_driver: {
                tv_delivery_mileage.setText("");
                tv_delivery_time.setText("");
                // Cancelled orders hide the whole bottom bar but keep its space, because INVISIBLE
                // is used in place of GONE.
                llBottom.setVisibility(View.INVISIBLE);
            }
            break;
        }

        // The call dialog for the sender appears at most once per fragment instance, 2 seconds
        // after the first render in cargo_accepted_order. Later refreshes in the same status skip
        // it because the flag is set.
        if (!isDisplayedCallDialog && this.cargoOrder.getOrderStatus() == OrderStatus.cargo_accepted_order) {
            isDisplayedCallDialog = true;
            popCallRunnable = () -> IntentHelper.showCallDialogWithNote(mActivity, getString(2131624169), this.cargoOrder.getStartUserCode() + " " + this.cargoOrder.getStartUserPhone(), this.cargoOrder.getStartUserCode() + this.cargoOrder.getStartUserPhone(), getString(2131624070));
            tv_bottom_right.postDelayed(popCallRunnable, 2000);
        }
        // A refresh while isViewShrink is true closes the detail part and clears the flag, so the
        // next toggle click opens it again.
        if (this.isViewShrink) {
            setOrderDetailClosed();
            this.isViewShrink = !this.isViewShrink;
        }
    }

    /**
     * Set once the delayed call dialog has been scheduled. It is never cleared in this class.
     */
    private boolean isDisplayedCallDialog = false;


    /***
     * 设置左侧图标
     * @param res
     */
    private void setPayModeLeftDrawable(@DrawableRes int res) {
        // Bounds are set by hand because setCompoundDrawables draws with the bounds the drawables
        // already carry. The mode icon goes on the left and a fixed arrow on the right.
        Drawable drawable = getContext().getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable arrow = getContext().getResources().getDrawable(2131492990);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        tvBottomPaymode.setCompoundDrawables(drawable, null, arrow, null);
    }

    private void setOrderDetailIcon() {
        // Puts a fixed icon to the right of the price with a 2dp gap. It is used once the actual
        // price is known.
        tv_order_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131493008), null);
        tv_order_price.setCompoundDrawablePadding(com.blankj.utilcode.util.SizeUtils.dp2px(2));
    }

    /**
     * An empty time marks the node as not reached, and any text marks it as reached. Each case
     * sets its own background on the 12dp circle and its own colour on the status and time texts.
     */
    private void setOrderProcessStatus(View view, TextView tvStatus, TextView tvTime, String content) {
        if (TextUtils.isEmpty(content)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = com.blankj.utilcode.util.SizeUtils.dp2px(12);
            params.height = com.blankj.utilcode.util.SizeUtils.dp2px(12);
            view.setBackground(ContextCompat.getDrawable(mActivity, 2131165328));
            tvTime.setTextColor(ContextCompat.getColor(mActivity, 2131034203));
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, 2131034203));
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = com.blankj.utilcode.util.SizeUtils.dp2px(12);
            params.height = com.blankj.utilcode.util.SizeUtils.dp2px(12);
            view.setBackground(ContextCompat.getDrawable(mActivity, 2131165327));
            tvTime.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
        }
    }

    void showGoodsPictures(String[] urls) {
        // Pictures are added only once. Later refreshes return at once so the images are not
        // duplicated.
        if (llTakedPictures.getChildCount() > 0) return;
        llTakedPictures.removeAllViews();
        fl_cargo_pitcure.setVisibility(View.VISIBLE);
        int padding = com.blankj.utilcode.util.SizeUtils.dp2px(5);
        // Three pictures per row. With a screen width of 1080 and dp2px(30) at 90, each picture is (1080 -
        // 90) / 3 = 330 square.
        int with = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(30)) / 3;
        for (int i = 0; i < urls.length; i++) {
            // A new horizontal row starts at every third index. Indices 0, 3 and 6 each open a
            // row.
            if (i % 3 == 0) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                llTakedPictures.addView(layout);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(2131492897);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = with;
            layoutParams.height = with;
            // The third picture in a row gets no right margin. For i = 4, (4+1) % 3 is 2, so it
            // gets padding; for i = 5 the margin is 0. Index i/3 picks the row, so i = 4 goes into
            // row 1.
            layoutParams.rightMargin = (i + 1) % 3 == 0 ? 0 : padding;
            layoutParams.bottomMargin = padding;
            LinearLayout layout = (LinearLayout) llTakedPictures.getChildAt(i / 3);
            layout.addView(imageView, layoutParams);
            ImageLoader.loadImage(imageView, urls[i], 2131492897);
        }
    }


    /**
     * Keeps the last five characters, so "… 14:05" gives "14:05". A null string, or any string of
     * five characters or fewer, gives "".
     */
    private String getNodeTime(String datetime) {
        if (datetime != null && datetime.length() > 5) {
            return datetime.substring(datetime.length() - 5);
        }
        return "";
    }

    private void updateCargoOrderProcess() {
        tv_receiv_time.setText(getNodeTime(cargoOrder.getAcceptOrderDate()));
        tv_arrived_time.setText(getNodeTime(cargoOrder.getArriveStartDate()));
        tv_pick_up_time.setText(getNodeTime(cargoOrder.getPickupDate()));
        tv_finished_time.setText(getNodeTime(cargoOrder.getOverDate()));
        //设置节点状态
        setOrderProcessStatus(vCircle, tvAcceptStatus, tv_receiv_time, tv_receiv_time.getText().toString());
        setOrderProcessStatus(vCircle2, tvArrivedStatus, tv_arrived_time, tv_arrived_time.getText().toString());
        setOrderProcessStatus(vCircle3, tvPickupStatus, tv_pick_up_time, tv_pick_up_time.getText().toString());
        setOrderProcessStatus(vCircle4, tvFinishStatus, tv_finished_time, tv_finished_time.getText().toString());

    }

    private void showArrivalDialog() {

        // Without a location, the arrival dialog is skipped with no message.
        Location location = getLocation();
        if (location == null) {
            return;
        }
        LatLng targetLatLng = new LatLng(cargoOrder.getExSlat(), cargoOrder.getExSlon());
        double dictance = MapUtils.distanceMeters(new LatLng(location.getLatitude(), location.getLongitude()), targetLatLng);
        // Beyond 500 m the dialog opens in type 2, and only choice 0 confirms. Within 500 m it
        // opens in type 1, and only choice 1 confirms. For example, at 800 m, choice 0 reports the
        // arrival.
        int type = dictance > 500 ? 2 : 1;
        int effectiveType = type;
        new ArrivalConfirmDialog(mActivity, type, 1, choice -> {
            if (effectiveType == 2 && choice == 0) {
                //确定抵达消息
                driverReachStart();
            } else if (effectiveType == 1 && choice == 1) {
                driverReachStart();
            }
        }).show();
    }

    private void driverReachStart() {
        // Only the order id is sent for arrival at the start point. driverReachStartResult
        // receives the answer.
        Map<String, Object> param = new HashMap<>();
        param.put("cargoOrderId", cargoOrder.getId());
        mvpPresenter.driverReachStart(mActivity, param);
    }

    @Override
    public void notStartedChangeToPickUp() {
        // The local order is changed in place and passed to the map fragment. No server order is
        // read here.
        cargoOrder.setOrderStatus(OrderStatus.cargo_accepted_order);
        mCargoOrderMapFragment.updateCargoOrder(cargoOrder);
    }

    @Override
    public void driverReachStartResult(CargoOrder cargoOrder) {
        // The order returned by the presenter is marked as arrived at the delivery point before it
        // is shown, and a sound is played.
        cargoOrder.setOrderStatus(OrderStatus.cargo_arrival_delivery_point);
        mCargoOrderMapFragment.updateCargoOrder(cargoOrder);
        AudioPlayer.getInstance().play(AudioType.mp3_cargo_arrive_deliver_address);
    }


    private void showReceiptGoodsDialog() {
        // Unlike showArrivalDialog, a missing location starts the foreground service and shows a
        // toast instead of doing nothing.
        Location location = getLocation();
        if (location == null) {
            ForegroundService.startForegroundService();
            ToastUtils.showText(getString(2131624283));
            return;
        }
        // Same distance rule as showArrivalDialog, measured against the end coordinates, with 2 as
        // the dialog's third argument.
        LatLng targetLatLng = new LatLng(cargoOrder.getExElat(), cargoOrder.getExElon());
        double dictance = MapUtils.distanceMeters(new LatLng(location.getLatitude(), location.getLongitude()), targetLatLng);
        int type = dictance > 500 ? 2 : 1;
        int effectiveType = type;
        new ArrivalConfirmDialog(mActivity, type, 2, choice -> {
            if (effectiveType == 2 && choice == 0) {
                //确定抵达消息
                driverReachEnd();
            } else if (effectiveType == 1 && choice == 1) {
                driverReachEnd();
            }
        }).show();

    }

    /***
     * 显示收货码
     */
    private void showReceiptCodeDialog() {
        // The code entered in the dialog goes to receiveGoods. receiveGoodsResult handles the
        // answer.
        new ReceiptCodeDialog(mActivity, cargoOrder, signedCode -> mvpPresenter.receiveGoods(mActivity, cargoOrder.getId(), signedCode)).show();

    }

    private void driverReachEnd() {
        // The location is read again at confirm time, and those coordinates are sent with the
        // order id. If no fix is available, only a toast is shown.
        Location location = getLocation();
        if (location != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("cargoOrderId", cargoOrder.getId());
            param.put("acLon", location.getLongitude());
            param.put("acLat", location.getLatitude());
            mvpPresenter.driverReachEnd(mActivity, param);
        } else {
            ToastUtils.showText(getString(2131624283));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a call dialog that is still pending. Because isDisplayedCallDialog stays set, it
        // is not posted again later.
        if (popCallRunnable != null) {
            tv_bottom_right.removeCallbacks(popCallRunnable);
        }
    }

    @Override
    public void receiveGoodsResult(CargoOrder cargoOrder) {
        // Only a non-null order finishes the flow with a sound, a toast and the end of the
        // activity. A null result does nothing.
        if (cargoOrder != null) {
            AudioPlayer.getInstance().play(AudioType.mp3_cargo_signed_completed);
            ToastUtils.showText(getString(2131624751));
            mActivity.finish();

        }
    }

    @Override
    public void showSignedCodeDialog() {
        showReceiptCodeDialog();
    }

    @Override
    public void driverReachEndResult(CargoOrder cargoOrder) {
        cargoOrder.setOrderStatus(OrderStatus.cargo_arrival_receipt_point);
        mCargoOrderMapFragment.updateCargoOrder(cargoOrder);
        AudioPlayer.getInstance().play(AudioType.mp3_cargo_arrive_receipt_address);
    }

    @Override
    public void crashPaymentResult(CargoOrder cargoOrder) {
        // Marks the order as paid, opens the payment result screen, updates the map and plays the
        // paid sound.
        cargoOrder.setOrderStatus(OrderStatus.cargo_passenger_paid);
        IFragmentParams params = new IFragmentParams(cargoOrder);
        FragmentLauncher.startFragment(mActivity, PayResultFragment.class, params);
        mCargoOrderMapFragment.updateCargoOrder(cargoOrder);
        AudioPlayer.getInstance().play(AudioType.mp3_cargo_passenger_paid);
    }

    @Override
    public CargoOrderMapPresenter createPresenter() {
        return new CargoOrderMapPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427489;
    }
}
