/*
 * A driver-app overlay that pops up over its host activity when a new order is offered. It shows
 * the order's details, plays a looping alert sound and counts down to an automatic close. It lets
 * the driver refuse, or accept the order through the backend. show() resets the per-order state,
 * fills the views, starts the timers and wires the listeners. dismiss(boolean) stops the timers,
 * reports the driver's action and hides the view. Accept callbacks and push messages can switch
 * the card to a greyed status state with a short 3-second countdown.
 */
package com.telrobex.person.driver.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.MulaApplication;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.ReceiveOrderBean;
import com.telrobex.person.driver.entity.ReceiveOrderCargoBean;
import com.telrobex.person.driver.entity.ReceiveOrderPersonBean;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.comm.RefuseOrderFragment;
import com.telrobex.person.driver.presenter.PersonHomePresenter;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.util.LifecycleUtil;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.OneByOneSubscriber;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.date.TimeUtils;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.util.push.PushType;
import com.ixdatro.common.util.push.PushTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 有新订单时的提示界面，用于显示新订单的详细信息
 */
public class ReceiveOrderView extends FrameLayout implements PushReceiver {
    /**
     * View references found once in initViews and reused for every order. Each bind must therefore
     * set every visibility, colour and background it depends on.
     */
    View headerView;
    RelativeLayout headerLayout;
    ImageView cancelButton;
    TextView carTypeText;
    ImageView girlDriverIcon;
    RelativeLayout personInfoLayout;
    TextView titleText;
    TextView dateText;
    TextView distanceText;
    RelativeLayout cargoInfoLayout;

    TextView actionLabelText;

    TextView startAddressText;
    TextView startLocationText;
    TextView endAddressText;
    TextView endLocationText;
    TextView upDoorText;
    TextView promoLabel;
    TextView enterpriseTag;
    TextView paymentTag;
    TextView paymentSecondTag;
    TextView priceText;
    LinearLayout boosterLayout;
    TextView boosterPriceText;
    TextView remarkText;
    LinearLayout actionButtonLayout;
    TextView actionStatusText;
    TextView countdownText;
    TextView billingNameText;
    ImageView peakIcon;

    /**
     * The order currently displayed; show() replaces it, and the click handlers and callbacks read
     * it.
     */
    private ReceiveOrderBean order;
    /**
     * Countdown length in seconds. bindOrderInfo overwrites it with the order's down time, and
     * startCountdownFromConfig forces 300 when receiveType is 1.
     */
    private int countdownSeconds = 16;

    /**
     * Reported to the backend by sendOrderStatus on dismiss. It is reset to 2 in show(), so a card
     * that times out or closes without a tap reports 2.
     */
    private int actionType = 2; //1：确认，2：关闭，3：拒绝

    /**
     * 当前是否正在显示
     */
    private boolean shown = false;

    /**
     * The inflating context cast to FragmentActivity. It is used for strings, colours, lifecycle
     * binding, network context and navigation.
     */
    private FragmentActivity hostActivity;

    /**
     * {@link TimerUtil}: 定时器
     */
    private TimerUtil.TimerHandle orderTimer;

    /**
     * Set only after a successful accept that must open a detail screen. While it is non-empty, a
     * second tap on the action button skips the accept call and retries loading the detail.
     */
    private String orderId;

    /**
     * Status text and colours as inflated, restored for each new order.
     */
    private CharSequence defaultStatusText;
    /**
     * Captured right after inflation so that person orders can undo the colour the cargo branch
     * applies to the status and countdown text.
     */
    private ColorStateList defaultStatusTextColors;
    private ColorStateList defaultCountdownTextColors;

    public ReceiveOrderView(Context context) {
        super(context);
        initViews(context);
    }

    public ReceiveOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReceiveOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor ends here. The layout is inflated directly into this FrameLayout, so
     * findViewById searches the inflated children.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_receive_order, this, true);
        // Throws ClassCastException if the view is created with a context that is not a
        // FragmentActivity, such as an application or wrapped context.
        hostActivity = (FragmentActivity) context;
        // The view starts hidden and only becomes visible through show().
        setVisibility(GONE);
        headerView = findViewById(R.id.header_view);
        headerLayout = (RelativeLayout) findViewById(R.id.top_layout);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        carTypeText = (TextView) findViewById(R.id.car_type_text);
        girlDriverIcon = (ImageView) findViewById(R.id.girl_driver_icon);
        personInfoLayout = (RelativeLayout) findViewById(R.id.person_info_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        dateText = (TextView) findViewById(R.id.date_text);
        distanceText = (TextView) findViewById(R.id.distance_text);
        cargoInfoLayout = (RelativeLayout) findViewById(R.id.cargo_info_layout);
        actionLabelText = (TextView) findViewById(R.id.action_label_text);
        startAddressText = (TextView) findViewById(R.id.start_address_text);
        startLocationText = (TextView) findViewById(R.id.start_location_text);
        endAddressText = (TextView) findViewById(R.id.end_address_text);
        endLocationText = (TextView) findViewById(R.id.end_location_text);
        upDoorText = (TextView) findViewById(R.id.uw_door_text);
        promoLabel = (TextView) findViewById(R.id.promo_label);
        enterpriseTag = (TextView) findViewById(R.id.enterprise_tag);
        paymentTag = (TextView) findViewById(R.id.payment_tag);
        paymentSecondTag = (TextView) findViewById(R.id.payment_tag2);
        priceText = (TextView) findViewById(R.id.price_text);
        boosterLayout = (LinearLayout) findViewById(R.id.booster_layout);
        boosterPriceText = (TextView) findViewById(R.id.booster_price_text);
        remarkText = (TextView) findViewById(R.id.remark_text);
        actionButtonLayout = (LinearLayout) findViewById(R.id.action_button_layout);
        actionStatusText = (TextView) findViewById(R.id.action_status_text);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        billingNameText = (TextView) findViewById(R.id.billing_name_text);
        peakIcon = (ImageView) findViewById(R.id.peak_icon);
        // Read before any order is bound, so these hold the values from the layout XML.
        defaultStatusText = actionStatusText.getText();
        defaultStatusTextColors = actionStatusText.getTextColors();
        defaultCountdownTextColors = countdownText.getTextColors();
        // Sizes the header spacer to the status bar height so that the coloured header fills the
        // area behind the status bar.
        headerView.getLayoutParams().height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }

    /**
     * 显示
     *
     * @param order 抢单信息
     */
    public void show(ReceiveOrderBean order) {
        // A finishing or absent host would make the timers, dialogs and network callbacks below
        // act on a dead activity, so nothing is shown.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        if (order == null) {
            return;
        }

        // dismiss(false) runs the full teardown for the previous order, including its
        // sendOrderStatus report, before the fields are overwritten.
        if (shown) {
            //如果当前正在显示，先取消当前显示的，再显示新的
            dismiss(false);
        }
        shown = true;
        // Per-order state is reset here because the same view instance is reused for every order.
        // A detail-screen navigation may have cleared fadeOutOnDismiss, and the previous order may
        // have left the action type, the accepted id and the status text changed.
        fadeOutOnDismiss = true;
        this.order = order;
        actionType = 2;
        orderId = null;
        actionStatusText.setText(defaultStatusText);

        setVisibility(VISIBLE);
        // Grows the card from zero to full scale over 500 ms. The end listener sets VISIBLE again:
        // a replaced order's dismiss animation, started just before and of equal length, hides the
        // view when it ends, and this listener ends afterwards.
        animateScale(0f, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(VISIBLE);
            }
        });

        // The sound choice is fixed when show() runs. Types 1 and 4 play the "now" tone and every
        // other type plays the "pre" tone, repeating every 1500 ms after an initial 1500 ms delay.
        final int orderType = this.order.getOrderType();

        //1.5秒后开始播放新订单提示音，每1.5秒循环播放
        orderTimer = TimerUtil.schedule(() -> {
            if (orderType != 1 && orderType != 4) {
                AudioPlayer.getInstance().play(AudioType.mp3_new_pre);
            } else {
                AudioPlayer.getInstance().play(AudioType.mp3_new_now);
            }
        }, 1500, 1500);
        // Ties the repeating timer to the host activity's lifecycle, as its name suggests, so the
        // sound loop is not left running after the activity is gone.
        orderTimer.bindTo(hostActivity);
        // Must run before startCountdownFromConfig, because binding is what loads the order's down
        // time into countdownSeconds.
        bindOrderInfo();

        startCountdownFromConfig();
        // Listeners are set on every show. setOnClickListener also makes the action button
        // clickable again after setOrderStatus disabled it for an earlier order.
        bindListeners();
    }

    /**
     * The running countdown. It is replaced by startCountdown and unsubscribed in dismiss.
     */
    private Subscription countdownSubscription;

    /**
     * Reservation-style orders (receiveType 1) always get 300 seconds, regardless of the down time
     * from the order data.
     */
    private void startCountdownFromConfig() {
        if (order.getReceiveType() == 1) {
            countdownSeconds = 300;
        }
        startCountdown(countdownSeconds);
    }

    /**
     * Counts down from the given number of seconds and closes the card when the countdown ends.
     * setOrderStatus also calls it with 3 to close the card shortly after a status change.
     */
    private void startCountdown(int seconds) {
        // Only one countdown may drive countdownText and dismiss, so any earlier subscription is
        // cancelled first.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        // The interval emits 0, 1, 2, … each second starting immediately, and take(seconds + 2)
        // stops it after seconds + 2 ticks. With seconds = 3, the ticks 0..4 map to 3, 2, 1, 0,
        // -1, and then onCompleted fires about 4 s after the start.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                                          .take(seconds + 2)
                                          .map(new Func1<Long, Integer>() {
                                              @Override
                                              public Integer call(Long aLong) {
                                                  // Converts the elapsed tick count into the seconds
                                                  // remaining; the last tick gives -1.
                                                  return seconds - aLong.intValue();
                                              }
                                          })
                                          .doOnSubscribe(new Action0() {
                                              @Override
                                              public void call() {
                                                  // Runs on the subscribing thread, before the first
                                                  // tick arrives. With RxJava's usual behaviour that
                                                  // is the caller's thread, the UI thread here, so the
                                                  // starting value appears immediately.
                                                  countdownText.setText(hostActivity.getString(R.string.countdown, seconds));
                                              }
                                          })
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new OneByOneSubscriber<Integer>() {
                                              @Override
                                              public void onNext(Integer second) {
                                                  // Delivered on the main thread because of observeOn,
                                                  // since interval ticks are produced on a background
                                                  // scheduler.
                                                  countdownText.setText(hostActivity.getString(R.string.countdown, second));
                                                  super.onNext(second);
                                              }

                                              @Override
                                              public void onCompleted() {
                                                  // Natural end of the countdown. It closes with the
                                                  // scale-out animation, and sendOrderStatus reports
                                                  // whatever actionType is set at that moment.
                                                  dismiss();
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  // An error in the stream closes the card the same
                                                  // way as a timeout.
                                                  dismiss();
                                              }
                                          });
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(v -> {
            // Marks the close as a refusal before any branch, so the report from dismiss carries
            // 3. Order types outside 1 to 5 fall through the switch and leave the card open.
            actionType = 3;
            switch (order.getOrderType()) {
                case 1:
                case 2:
                case 3:
                    // Reservation person orders open RefuseOrderFragment, started for a result
                    // with request code 1001 and the person order id. The card stays up meanwhile;
                    // every other refusal simply dismisses.
                    if (order.getReceiveType() == 1) {
                        FragmentLauncher.startFragmentForResultWithParams(hostActivity,
                                RefuseOrderFragment.class,
                                new IFragmentParams(order.getPerson().getId()),
                                1001);
                    } else {
                        dismiss();
                    }
                    break;
                case 4:
                case 5:
                    dismiss();
                    break;
            }
        });

        // Accept button. Person orders go to reserve or grab depending on receiveType; types 4 and
        // 5 use the cargo accept call.
        actionButtonLayout.setOnClickListener(v -> {
            actionType = 1;
            switch (order.getOrderType()) {
                case 1:
                case 2:
                case 3:
                    if (order.getReceiveType() == 1) {
                        reservePersonOrder();
                    } else {
                        grabPersonOrder();
                    }
                    break;
                case 4:
                case 5:
                    grabCargoOrder();
                    break;
            }
        });
        // Push messages reach receiveMessage only while this view is registered. Removal is tied
        // to the host activity's destroy event.
        PushManager2.getInstance().addReceiver(this);
        LifecycleUtil.observeDestroy(hostActivity, () -> {
            PushManager2.getInstance().removeReceiver(ReceiveOrderView.this);
        });
    }

    /**
     * When false, dismiss animates from scale 1 to 1, so the card hides without shrinking. This is
     * used after navigating to a detail screen. show() sets it back to true.
     */
    private boolean fadeOutOnDismiss = true;

    /**
     * Closes with the default path: dismiss(true), which may also ask ReceiveOrderActivity to
     * register its network receiver.
     */
    public void dismiss() {
        dismiss(true);
    }

    /**
     * Fills the card from either the person part (types 1–3) or the cargo part (types 4–5) of the
     * order. Any other type leaves the views as the previous order left them.
     */
    private void bindOrderInfo() {
        int orderType = order.getOrderType();
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            //订单类型为包车
            final ReceiveOrderPersonBean person = order.getPerson();
            //设置全局切换数据
            personInfoLayout.setVisibility(VISIBLE);
            cargoInfoLayout.setVisibility(GONE);
            upDoorText.setVisibility(GONE);
            // Restores the inflated colours, because an earlier cargo order may have tinted these
            // texts with R.color.fine.
            actionStatusText.setTextColor(defaultStatusTextColors);
            countdownText.setTextColor(defaultCountdownTextColors);

            startAddressText.setText(person.getStartAddressName());
            startLocationText.setText(person.getStartAddress());
            carTypeText.setText(person.getCarTypeName());
            // The price is shown as the raw value with an "RM" prefix. The booster amount goes
            // through ContactUtil.formatNumber instead, and its row is shown only for a value
            // above zero.
            priceText.setText(String.format("RM%s", person.getExpectedAllPrice()));
            if (person.getBoosterPrice() > 0) {
                boosterLayout.setVisibility(VISIBLE);
                boosterPriceText.setText(String.format("+RM%s", ContactUtil.formatNumber(person.getBoosterPrice())));
            } else {
                boosterLayout.setVisibility(GONE);
            }

            billingNameText.setText(person.getBillingName());

            // For reservation orders with no car type name, the name falls back to the one inside
            // the order price object, if that object exists.
            if (order.getReceiveType() == 1 && TextUtils.isEmpty(person.getCarTypeName()) && person.getOrderPrice() != null) {
                carTypeText.setText(person.getOrderPrice().getCarTypeName());
            }
            girlDriverIcon.setVisibility(person.getIsGirlDriver() == 1 ? VISIBLE : GONE);
            enterpriseTag.setVisibility(person.getIsEnterprise() == 1 ? VISIBLE : GONE);
            setPromoLabel(person.getOfferPrice());
            setPaymentLabel(person.getPaymentMode());
            setRemark(person.getRemark());
            // Overwrites the countdown length from the order, to be used by
            // startCountdownFromConfig right after binding.
            countdownSeconds = person.getDownTime();
            peakIcon.setVisibility(GONE);

            // The header colour, the drawables and the title depend on the person order type. Type
            // 1 shows "now" and the pickup distance; type 2 shows the appointed date and time;
            // every other person type uses the half-day layout.
            switch (orderType) {
                case 1:
                    headerView.setBackgroundColor(Color.parseColor("#0079a7"));
                    headerLayout.setBackgroundResource(R.drawable.receive_order_dialog_header_bg_inmediately);
                    actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_orange_bg);
                    titleText.setText(hostActivity.getString(R.string.order_type_inmediately));
                    dateText.setText(hostActivity.getString(R.string.now));
                    distanceText.setText(String.format("%sKM", ContactUtil.formatNumber(person.getDistanceStartMileage())));
                    endAddressText.setText(person.getEndAddressName());
                    endLocationText.setText(person.getEndAddress());
                    peakIcon.setVisibility(person.getIsPeakFloat() == 1 ? VISIBLE : GONE);
                    break;
                case 2:
                    headerView.setBackgroundColor(Color.parseColor("#ab7517"));
                    headerLayout.setBackgroundResource(R.drawable.receive_order_dialog_header_bg_reserved);
                    actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_yellow_bg);
                    titleText.setText(hostActivity.getString(R.string.order_type_reserved));
                    dateText.setText(formatDate(person.getAppointedDate()));
                    // For scheduled orders, the distance slot holds the appointed time of day
                    // (offset 0), not a distance.
                    distanceText.setText(formatTimeWithOffset(person.getAppointedDate(), 0));
                    endAddressText.setText(person.getEndAddressName());
                    endLocationText.setText(person.getEndAddress());
                    break;
                default:
                    headerView.setBackgroundColor(Color.parseColor("#701644"));
                    headerLayout.setBackgroundResource(R.drawable.receive_order_dialog_header_bg_half);
                    actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_pink_bg);
                    titleText.setText(hostActivity.getString(R.string.order_type_appointed));
                    dateText.setText(formatDate(person.getAppointedDate()));
                    distanceText.setText(formatTimeWithOffset(person.getAppointedDate(), 0));
                    // Half-day orders have no destination, so the end rows show the booked number
                    // of hours and the start and end times.
                    endAddressText.setText(hostActivity.getString(R.string.half_day_end_address, String.valueOf(person.getExpectedTime())));
                    // For example, an appointed date at 09:00 with an expected time of 4 gives
                    // "09:00  to  13:00", since the offset is added in hours.
                    endLocationText.setText(String.format("%s  to  %s",
                            formatTimeWithOffset(person.getAppointedDate(), 0),
                            formatTimeWithOffset(person.getAppointedDate(), person.getExpectedTime())));
                    break;
            }

        } else if (orderType == 4 || orderType == 5) {
            // Cargo orders hide the person-only elements: the female-driver icon, the enterprise
            // tag, the peak icon and the booster row.
            final ReceiveOrderCargoBean cargo = order.getCargo();
            //设置全局切换数据
            personInfoLayout.setVisibility(GONE);
            cargoInfoLayout.setVisibility(VISIBLE);

            startAddressText.setText(cargo.getStartAddress());
            startLocationText.setText(cargo.getStartLocationAddress());
            endAddressText.setText(cargo.getEndAddress());
            endLocationText.setText(cargo.getEndLocationAddress());

            priceText.setText(String.format("RM%s", cargo.getExAllPrice()));
            girlDriverIcon.setVisibility(GONE);
            enterpriseTag.setVisibility(GONE);
            peakIcon.setVisibility(GONE);
            boosterLayout.setVisibility(GONE);
            setPromoLabel(cargo.getOfferPrice());
            setPaymentLabel(cargo.getExPaymentMode());
            setRemark(cargo.getRemark());
            countdownSeconds = cargo.getDownTime();

            upDoorText.setVisibility(cargo.getUpDoorService() == 1 ? VISIBLE : GONE);
            // Cargo orders tint the status and countdown text. The person branch restores the
            // defaults captured at inflation.
            actionStatusText.setTextColor(ContextCompat.getColor(hostActivity, R.color.fine));
            countdownText.setTextColor(ContextCompat.getColor(hostActivity, R.color.fine));

            if (orderType == 4) {
                headerView.setBackgroundColor(Color.parseColor("#0079a7"));
                headerLayout.setBackgroundResource(R.drawable.receive_order_dialog_header_bg_inmediately);
                actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_orange_bg);
                actionLabelText.setText("DELIVER NOW");
                carTypeText.setText(hostActivity.getString(R.string.now));
                // The pickup distance is appended only for non-reservation cargo orders. For
                // example, a distance of 3.2 gives the "now" text followed by "  3.2KM", if
                // formatNumber keeps the single decimal.
                if (order.getReceiveType() != 1) {
                    carTypeText.append(String.format("  %sKM", ContactUtil.formatNumber(cargo.getDistanceStartMileage())));
                }
            } else {
                headerView.setBackgroundColor(Color.parseColor("#ab7517"));
                headerLayout.setBackgroundResource(R.drawable.receive_order_dialog_header_bg_reserved);
                actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_yellow_bg);
                actionLabelText.setText("SCHEDULE");
                carTypeText.setText(formatDateTime(cargo.getPickingTime()));
            }
        }
    }

    /**
     * Formats a full date and time: a Chinese pattern in the default locale when the app language
     * is Chinese, and an English pattern otherwise.
     */
    private String formatDateTime(String date) {
        Date d = TimeUtils.parseDate(date);
        if (d != null) {
            SimpleDateFormat sdf;
            if (LanguageUtil.isChinese(hostActivity)) {
                //yyyy MM月dd日 EEEE HH:mm
                sdf = new SimpleDateFormat("yyyy MM月dd日 EEEE HH:mm", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("dd MMM yyyy - EEE - HH:mm", Locale.ENGLISH);
            }
            return sdf.format(d);
        }
        // If TimeUtils cannot parse the string, the raw input is shown unchanged rather than an
        // empty label.
        return date;
    }

    private String formatDate(String date) {
        Date d = TimeUtils.parseDate(date);
        if (d != null) {
            SimpleDateFormat sdf;
            if (LanguageUtil.isChinese(hostActivity)) {
                //MM月dd日 EEEE
                sdf = new SimpleDateFormat("MM月dd日 EEEE", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("dd MMM - EEE", Locale.ENGLISH);
            }
            return sdf.format(d);
        }
        return date;
    }

    /**
     * Adds offset hours to the parsed date and returns only HH:mm, so crossing midnight simply
     * wraps. For example, 22:30 plus 3 gives 01:30. Unparseable input is returned as is.
     */
    private String formatTimeWithOffset(String date, int offset) {
        Date d = TimeUtils.parseDate(date);
        if (d != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.HOUR_OF_DAY, offset);
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        }
        return date;
    }

    /**
     * Maps a payment code string to one or two tags. Code "1" shows only the first tag, "11" shows
     * both, and the listed wallet and enterprise codes show only the second tag with their label.
     * Any other code, including null, shows the second tag with the credit/cash text.
     */
    private void setPaymentLabel(String paymentCode) {
        // Both tags are hidden first so that no tag from a previous order stays visible.
        paymentTag.setVisibility(GONE);
        paymentSecondTag.setVisibility(GONE);

        if ("1".equals(paymentCode)) {
            paymentTag.setVisibility(VISIBLE);
        } else if ("11".equals(paymentCode)) {
            paymentTag.setVisibility(VISIBLE);
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(hostActivity.getString(R.string.order_common_pay_credit_cash));
        } else if ("7".equals(paymentCode)) {
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(hostActivity.getString(R.string.order_common_pay_type_wechat));
        } else if ("5".equals(paymentCode)) {
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(hostActivity.getString(R.string.order_common_pay_type_easylink));
        } else if ("10".equals(paymentCode)) {
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(R.string.order_common_pay_type_grab_pay);
        } else if ("12".equals(paymentCode)) {
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(R.string.order_common_pay_enterprise);
        } else {
            paymentSecondTag.setVisibility(VISIBLE);
            paymentSecondTag.setText(hostActivity.getString(R.string.order_common_pay_credit_cash));
        }
    }

    /**
     * The promo label is shown only when the offer price is a number greater than zero. An empty
     * or null string hides it.
     */
    private void setPromoLabel(String offerPrice) {
        if (!TextUtils.isEmpty(offerPrice)) {
            // A non-empty value that is not a number makes Double.valueOf throw
            // NumberFormatException.
            if (Double.valueOf(offerPrice) > 0) {
                promoLabel.setVisibility(VISIBLE);
            } else {
                promoLabel.setVisibility(GONE);
            }
        } else {
            promoLabel.setVisibility(GONE);
        }
    }

    /**
     * A non-empty remark is shown through a format string; an empty or null remark hides the row.
     */
    private void setRemark(String remark) {
        if (!TextUtils.isEmpty(remark)) {
            remarkText.setVisibility(VISIBLE);
            remarkText.setText(hostActivity.getString(R.string.order_remark_param, remark));
        } else {
            remarkText.setVisibility(GONE);
        }
    }

    /**
     * Handles order status pushes while a card is showing; other push types are ignored.
     */
    @Override
    public void receiveMessage(PushMessage msg) {
        // TYPE_211 carries the order under "id" and is always treated as status 3, which shows the
        // cancelled text.
        if (PushTypeUtil.getPushType(msg.getType()) == PushType.TYPE_211) {
            if (shown == true) {
                final JsonObject result = new JsonParser().parse(msg.getResult()).getAsJsonObject();
                final String taskId = GsonUtil.getString(result, "id");
                onOrderStatusChanged(taskId, 3);
            }
        } else if (PushTypeUtil.getPushType(msg.getType()) == PushType.TYPE_253) {
            if (shown == true) {
                final JsonObject result = new JsonParser().parse(msg.getResult()).getAsJsonObject();
                final String taskId = GsonUtil.getString(result, "taskId");
                // TYPE_253 carries "taskId" and an explicit status, which is passed through, so 2
                // shows waiting-payment and any other value shows cancelled.
                final int status = GsonUtil.getInt(result, "status");
                onOrderStatusChanged(taskId, status);
            }
        }
    }

    /**
     * Scales the whole card on both axes together over 500 ms with a decelerating curve. The
     * caller's listener decides the visibility at the end.
     */
    private void animateScale(float startScale, float endScale, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", startScale, endScale);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animatorX).with(animatorY);
        set.addListener(listener);
        set.start();
    }


    /**
     * Accept path for reservation person orders (receiveType 1), using the confirm call with the
     * person order id.
     */
    private void reservePersonOrder() {
        // A previous successful confirm left orderId set, so only the detail load is retried.
        if (!TextUtils.isEmpty(orderId)) {
            openPersonOrderDetail();
            return;
        }
        ApiClient.wrap(ApiClient.create(ApiService.class).confirmOrder(order.getPerson().getId()))
                 .withContext(hostActivity)
                 .execute(new HttpCallback<String>() {
                     @Override
                     public void onFailure(MulaResult<String> result) {
                         super.onFailure(result);
                         // Errors other than ERROR_NET grey the card out as cancelled and start
                         // the 3-second close. On a network error the card stays active so that
                         // the driver can tap again.
                         if (result.getStatus() != MulaResult.Status.ERROR_NET)
                             setOrderStatus(3);
                     }

                     @Override
                     public void onSuccess(MulaResult<String> result) {
                         // Stops the alert sound once the order is taken.
                         orderTimer.cancel();
                         // Type 1 is immediate, so it goes to the detail screen using the person
                         // id as the order id. Other types only confirm the booking and close with
                         // the default animation.
                         if (order.getOrderType() == 1) {
                             AudioPlayer.getInstance().play(AudioType.mp3_order_success_intime);
                             orderId = order.getPerson().getId();
                             openPersonOrderDetail();
                         } else {
                             AudioPlayer.getInstance().play(AudioType.mp3_order_suceess_reservation);
                             dismiss();
                         }
                     }
                 });
    }

    /**
     * Grab path for non-reservation person orders. The booster price is sent with the accept
     * request.
     */
    private void grabPersonOrder() {
        if (!TextUtils.isEmpty(orderId)) {
            openPersonOrderDetail();
            return;
        }
        ApiClient.wrap(ApiClient.create(ApiService.class)
                 .driverAcceptTask(order.getPerson().getId(),order.getPerson().getBoosterPrice()))
                 .withContext(hostActivity)
                 .execute(new HttpCallback<JsonObject>() {
                     @Override
                     public void onFailure(MulaResult<JsonObject> result) {
                         super.onFailure(result);
                         if (result.getStatus() != MulaResult.Status.ERROR_NET)
                             setOrderStatus(3);
                     }

                     @Override
                     public void onSuccess(MulaResult<JsonObject> result) {
                         orderTimer.cancel();
                         // orderState 1 means the grab succeeded. Any other value goes to
                         // setOrderStatus, where 2 shows waiting-payment and anything else shows
                         // cancelled, followed by the 3-second close.
                         final int orderState = result.getResult().get("orderState").getAsInt();
                         if (orderState == 1) {
                             if (order.getOrderType() == 1) {
                                 AudioPlayer.getInstance().play(AudioType.mp3_order_success_intime);
                                 JsonObject orderInfo = result.getResult().getAsJsonObject("orderInfo");
                                 orderId = orderInfo.get("id").getAsString();
                                 openPersonOrderDetail();
                             } else {
                                 AudioPlayer.getInstance().play(AudioType.mp3_order_suceess_reservation);
                                 dismiss();
                             }
                         } else {
                             // The sound timer was already cancelled above, so a lost grab closes
                             // silently after the short countdown.
                             setOrderStatus(orderState);
                         }
                     }
                 });
    }

    /**
     * Loads the accepted person order by orderId and opens its detail screen through
     * PersonHomePresenter.
     */
    private void openPersonOrderDetail() {
        // The pending-home state and the app-wide current order are set before the request, so
        // they already point at this order even if the request does not succeed.
        HomeDataCache.setPendingState(2);
        MulaApplication.getInstance().setCurrentOrder(orderId, order.getOrderType());
        ApiClient.wrap(ApiClient.create(ApiService.class)
                 .getOrderById(orderId))
                 .withContext(hostActivity)
                 .execute(new HttpCallback<JsonObject>() {
                     @Override
                     public void onSuccess(MulaResult<JsonObject> result) {
                         PersonHomePresenter.gotoPersonOrderDetail(hostActivity, result.getResult());
                         // Navigation is in progress, so the card hides at full scale instead of
                         // shrinking, and then becomes GONE after 500 ms.
                         fadeOutOnDismiss = false;
                         dismiss();
                     }
                 });
    }

    /**
     * Cargo accept path. It follows the same retry rule as the person flows: a non-empty orderId
     * skips straight to the detail load.
     */
    private void grabCargoOrder() {
        if (!TextUtils.isEmpty(orderId)) {
            openCargoOrderDetail();
            return;
        }
        ApiClient.wrap(ApiClient.create(ApiService.class)
                 .acceptTask(order.getCargo().getId()))
                 .withContext(hostActivity)
                 .execute(new HttpCallback<JsonObject>() {
                     @Override
                     public void onFailure(MulaResult<JsonObject> result) {
                         super.onFailure(result);
                         if (result.getStatus() != MulaResult.Status.ERROR_NET)
                             setOrderStatus(3);
                     }

                     @Override
                     public void onSuccess(MulaResult<JsonObject> result) {
                         orderTimer.cancel();
                         final int orderState = GsonUtil.getInt(result.getResult(), "orderState");
                         // Cargo accepts treat both 1 and -1 as success. Type 4 opens the detail
                         // screen using the "id" from the response; type 5 plays the 24-hour sound
                         // and closes.
                         if (orderState == 1 || orderState == -1) {
                             if (order.getOrderType() == 4) {
                                 AudioPlayer.getInstance().play(AudioType.mp3_cargo_receive_success_now);
                                 orderId = result.getResult().get("id").getAsString();
                                 openCargoOrderDetail();
                             } else if (order.getOrderType() == 5) {
                                 AudioPlayer.getInstance().play(AudioType.mp3_cargo_receive_success_24h);
                                 dismiss();
                             }
                         } else {
                             setOrderStatus(orderState);
                         }
                     }
                 });
    }

    /**
     * Cargo counterpart of openPersonOrderDetail: it records the current order, loads it by id and
     * navigates with the scale-out suppressed.
     */
    private void openCargoOrderDetail() {
        HomeDataCache.setPendingState(2);
        MulaApplication.getInstance().setCurrentOrder(orderId, order.getOrderType());
        ApiClient.wrap(ApiClient.create(ApiService.class)
                 .getCargoById(orderId))
                 .withContext(hostActivity)
                 .execute(new HttpCallback<JsonObject>() {
                     @Override
                     public void onSuccess(MulaResult<JsonObject> result) {
                         PersonHomePresenter.gotoCargoOrderDetail(hostActivity, result.getResult());
                         fadeOutOnDismiss = false;
                         dismiss();
                     }
                 });
    }

    /**
     * 抢单状态的处理
     */
    public void setOrderStatus(int status) {
        // Shows the final status of the order and disables the accept button. The card then closes
        // on its own after a 3-second countdown, which ends with dismiss and therefore reports the
        // current actionType.
        if (actionStatusText == null || actionButtonLayout == null)
            return;
        startCountdown(3);
        if (status == 2) {
            actionStatusText.setText(hostActivity.getString(R.string.task_status_waiting_payment));
        } else {
            actionStatusText.setText(hostActivity.getString(R.string.task_status_canceled));
        }
        // The grey background remains until bindOrderInfo sets a fresh background for the next
        // order. The clickable flag is restored by the next bindListeners.
        actionButtonLayout.setBackgroundResource(R.drawable.btn_receive_order_gray_bg);
        actionButtonLayout.setClickable(false);
    }

    /**
     * 订单可能取消 应该刷新页面
     */
    public void onOrderStatusChanged(String taskId, int status) {
        // The ids start as empty strings, so an order without a person or cargo part cannot match
        // the pushed id through that part.
        String personId = "", cargoId = "";
        if (order.getPerson() != null) {
            personId = order.getPerson().getId();
        }
        if (order.getCargo() != null) {
            cargoId = order.getCargo().getId();
        }
        if (personId.equals(taskId) || cargoId.equals(taskId)) {
            setOrderStatus(status);
        }
    }

    /**
     * 取消抢单
     */
    public void dismiss(boolean withAnimation) {
        // The shown flag makes repeated calls harmless. The countdown end, button handlers and
        // push handlers can all call dismiss, and only the first one tears down.
        if (!shown) {
            return;
        }
        // The flag is cleared before the finishing check, so a later show() does not try to
        // dismiss again while the activity is closing.
        shown = false;
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // The countdown and the sound loop are stopped before reporting, so neither can trigger
        // another dismiss or play after the card is gone.
        countdownSubscription.unsubscribe();
        orderTimer.cancel();
        // Reports how the card ended (actionType) before the animation, while the order fields
        // still hold this order.
        sendOrderStatus();
        // The withAnimation flag does not change the animation. The animation runs from 1 to 0, or
        // from 1 to 1 after navigation, and the view becomes GONE when it ends.
        animateScale(1f, fadeOutOnDismiss ? 0f : 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                // Only the default dismiss() path, not the replacement dismiss(false) inside
                // show(), asks ReceiveOrderActivity to register its network receiver.
                if (withAnimation && hostActivity instanceof ReceiveOrderActivity) {
                    ((ReceiveOrderActivity) hostActivity).registerNetReceiverIfNeeded();
                }
            }
        });
    }

    private void sendOrderStatus() {
        // Reservation orders (receiveType 1) are never reported.
        if (order.getReceiveType() == 1) {
            return;
        }
        String taskId;

        // Person types 1–3 report the person id; every other type reports the cargo id.
        switch (order.getOrderType()) {
            case 1:
            case 2:
            case 3:
                taskId = order.getPerson().getId();
                break;
            default:
                taskId = order.getCargo().getId();
                break;
        }
        // Sends the task id, order type and actionType: 1 for accept, 2 for close or timeout, 3
        // for refuse. The response is ignored.
        ApiClient.create(ApiService.class).addPushNum(taskId, order.getOrderType(), actionType).enqueue(new HttpCallback<Object>() {
            @Override
            public void onSuccess(MulaResult<Object> result) {
            }
        });
    }
}
