/*
 * Shows one bookable order, read from the "ListBean" fragment argument, with its start and end
 * points on a map, a countdown, and a card for accepting it. initView loads the order, starts the
 * map, draws the screen with updateUI and then starts countDown. Every second countDown lowers the
 * order's downTime and redraws, and when downTime reaches zero it closes the activity. Tapping the
 * receive card calls receiveOrder for order types "2" and "3" and receiveCargoOrder for all
 * others. If an accept attempt does not succeed, the callback stores the server's state and resets
 * downTime to 3. The card then turns grey and the screen closes a few ticks later. mOrderBean is
 * mutable state shared by the timer, the network callbacks and updateUI.
 */
package com.telrobex.person.driver.modules.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.NewBookBean.ListBean;
import com.telrobex.person.driver.util.AudioPlayer;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.mapbridge.MapFragmentHelper;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.date.TimeUtils;
import com.ixdatro.common.util.locale.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NewBookDetailFragment extends BaseFragment {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.iv_pink)
    ImageView ivPink;
    @BindView(R.id.tv_start_name)
    TextView tvStartName;
    @BindView(R.id.tv_start_detail)
    TextView tvStartDetail;
    @BindView(R.id.tv_door)
    TextView tvDoor;
    @BindView(R.id.tv_end_name)
    TextView tvEndName;
    @BindView(R.id.tv_end_detail)
    TextView tvEndDetail;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_label_lr)
    TextView tvLabelLr;
    @BindView(R.id.tv_label_payment)
    TextView tvLabelPayment;
    @BindView(R.id.tv_label_promo)
    TextView tvLabelPromo;
    @BindView(R.id.tv_label_corp)
    TextView tvLabelCorp;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_name)
    TextView tvPriceName;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.ll_receive)
    CardView llReceive;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_switch_content)
    LinearLayout llSwitchContent;

    /**
     * Set only when the map fragment's callback delivers its controller, so it stays null until
     * the map is ready.
     */
    private MapController mMap;
    /**
     * Order shown on this screen; also serves as the countdown and result state, since downTime
     * and invalidStatus are changed in place.
     */
    private ListBean mOrderBean;

    private void countDown() {
        // Ticks every 1000 ms after an initial 1000 ms delay, tied to mActivity through bindTo.
        // When downTime is 2, the first tick gives 1, the second gives 0 and the third finishes
        // the activity. updateUI still runs on the tick that calls finish().
        TimerUtil.scheduleRepeating(() -> {
            if (mOrderBean.getDownTime() > 0) {
                mOrderBean.setDownTime(mOrderBean.getDownTime() - 1);
            } else {
                mActivity.finish();
            }
            updateUI();
        }, 1000, 1000).bindTo(mActivity);
    }

    public static NewBookDetailFragment newInstance(IFragmentParams<ListBean> params) {
        Bundle args = new Bundle();
        // The key must match the one initView reads back with getSerializable; the order object
        // travels to the fragment only through this Bundle.
        args.putSerializable("ListBean", params.params);
        NewBookDetailFragment fragment = new NewBookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the input unchanged when TimeUtils cannot parse it. Otherwise it adds startAfterHour
     * hours and formats as HH:mm, so 22:00 plus 3 gives "01:00", because the day part is dropped.
     */
    private String parseTimeHHmm(String time, int startAfterHour) {
        String res = time;
        Date d = TimeUtils.parseDate(time);
        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.HOUR_OF_DAY, startAfterHour);

            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            res = dateFormat.format(c.getTime());
        }
        return res;
    }

    /**
     * Like parseTimeHHmm, this falls back to the raw string when parsing fails. The Chinese branch
     * uses the device locale, while the other branch fixes English so month and weekday names stay
     * in English whatever the device language.
     */
    private String parseTimeYYMMddHHmm(String time) {
        String res = time;
        Date d = TimeUtils.parseDate(time);
        if (d != null) {
            SimpleDateFormat dateFormat;
            if(LanguageUtil.isChinese(mActivity)) {
                dateFormat = new SimpleDateFormat("yyyy MM月dd日 EEEE HH:mm", Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat("dd MMM yyyy - EEE - HH:mm", Locale.ENGLISH);
            }
            res = dateFormat.format(d);
        }
        return res;
    }

    private void receiveCargoOrder() {
        // Accept call for order types other than "2" and "3". It runs with mActivity as both
        // context and lifecycle owner.
        ApiClient.wrap(ApiClient.create(ApiService.class).acceptTask(mOrderBean.getId()))
                .withContext(mActivity).withLifecycle(mActivity).execute(new HttpCallback<JsonObject>() {
            @Override
            public void onFailure(MulaResult<JsonObject> result) {
                super.onFailure(result);
                // A network error leaves the order untouched, so the card stays clickable and the
                // driver can retry. Any other failure marks the order with status 3, which
                // updateUI shows as the received text, and gives three seconds before the screen
                // closes.
                if (result.getStatus() != MulaResult.Status.ERROR_NET) {
                    mOrderBean.setInvalidStatus(3);
                    mOrderBean.setDownTime(3);
                    updateUI();
                }
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                int stage = GsonUtil.getInt(result.getResult(), "orderState");
                // Here both 1 and -1 count as success. Any other state is stored as invalidStatus,
                // where 2 shows the closed text and other non-zero values show the received text.
                // A state of 0 leaves the card clickable but still starts the three-second close.
                if (stage == 1 || stage == -1) {
                    AudioPlayer.getInstance().play(AudioType.mp3_cargo_receive_success_24h);
                    HomeActivity.startHome(mActivity);

                } else {
                    mOrderBean.setInvalidStatus(stage);
                    mOrderBean.setDownTime(3);
                    updateUI();
                }
            }
        });
    }

    private void receiveOrder() {
        // Accept call for reservation and hire orders; unlike the cargo path it sends an extra 0.0
        // argument and treats only orderState 1 as success.
        ApiClient.wrap(ApiClient.create(ApiService.class).driverAcceptTask(mOrderBean.getId(), 0.0))
                .withContext(mActivity).withLifecycle(mActivity).execute(new HttpCallback<JsonObject>() {
            @Override
            public void onFailure(MulaResult<JsonObject> result) {
                super.onFailure(result);
                if (result.getStatus() != MulaResult.Status.ERROR_NET) {
                    mOrderBean.setInvalidStatus(3);
                    mOrderBean.setDownTime(3);
                    updateUI();
                }
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                // Reads orderState straight from the JsonObject rather than through GsonUtil as
                // the cargo path does.
                int stage = result.getResult().get("orderState").getAsInt();
                if (stage == 1) {
                    AudioPlayer.getInstance().play(AudioType.mp3_order_suceess_reservation);
                    HomeActivity.startHome(mActivity);
                } else {
                    mOrderBean.setInvalidStatus(stage);
                    mOrderBean.setDownTime(3);
                    updateUI();
                }
            }
        });
    }

    private void setPaymentLabel(String paymentMode) {
        // Both labels are hidden first, so each branch only has to turn on what it shows; this
        // keeps repeated calls from updateUI from leaving stale labels.
        tvLabelLr.setVisibility(View.GONE);
        tvLabelPayment.setVisibility(View.GONE);

        // Each listed code selects a fixed combination: "1" shows only the tvLabelLr label, and
        // "11" shows that label plus the txt_yun8801 text. Any other value, including null, falls
        // to the final branch, which shows txt_yun8801 without tvLabelLr.
        if ("1".equals(paymentMode)) {
            tvLabelLr.setVisibility(View.VISIBLE);
        } else if ("11".equals(paymentMode)) {
            tvLabelLr.setVisibility(View.VISIBLE);
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(mActivity.getString(R.string.txt_yun8801));
        } else if ("7".equals(paymentMode)) {
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(mActivity.getString(R.string.txt_balance));
        } else if ("5".equals(paymentMode)) {
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(mActivity.getString(R.string.txt_cashcollection));
        }else if ("10".equals(paymentMode)) {
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(R.string.txt_offline_card_payment);
        }else if ("12".equals(paymentMode)) {
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(R.string.txt_wechat);
        }
        else {
            tvLabelPayment.setVisibility(View.VISIBLE);
            tvLabelPayment.setText(mActivity.getString(R.string.txt_yun8801));
        }
    }

    private void setPromoLabel(String offerPrice) {
        // The promo label appears only for a non-empty value above zero, so "0.00" hides it and
        // "2.5" shows it.
        if (!TextUtils.isEmpty(offerPrice) && Double.valueOf(offerPrice) > 0) {
            tvLabelPromo.setVisibility(View.VISIBLE);
        } else {
            tvLabelPromo.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every field from mOrderBean on each call: once from initView, once per countdown
     * tick and after a failed accept. The order status and countdown values are therefore always
     * read fresh.
     */
    private void updateUI() {
        String orderType = mOrderBean.getOrderType();
        tvTime.setText(parseTimeYYMMddHHmm(mOrderBean.getAppointedDate()));
        tvCarType.setText(mOrderBean.getCarTypeName());
        ivPink.setVisibility("1".equals(mOrderBean.getIsGirlDriver()) ? View.VISIBLE : View.GONE);

        tvStartName.setText(mOrderBean.getStartAddressName());
        tvStartDetail.setText(mOrderBean.getStartAddress());

        if (!TextUtils.isEmpty(mOrderBean.getRemark())) {
            tvRemark.setText(mOrderBean.getRemark());
        } else {
            tvRemark.setVisibility(View.GONE);
        }

        setPaymentLabel(mOrderBean.getPaymentMode());
        setPromoLabel(mOrderBean.getOfferPrice());
        tvLabelCorp.setVisibility("1".equals(mOrderBean.getIsEnterprise()) ? View.VISIBLE : View.GONE);

        tvPriceName.setText(mOrderBean.getBillingName());
        // The price is the expected total prefixed with "RM", so "25.00" shows as "RM25.00".
        tvPrice.setText(String.format("RM%s", mOrderBean.getExpectedAllPrice()));

        // The card's clickable state and text are reset on every call before the invalid-status
        // check further down. That check runs last, so its greyed, unclickable state wins.
        llReceive.setClickable(true);
        tvReceive.setText(R.string.txt_receive);

        // Only types "2", "3" and "5" set the type strip, end address and door label. For any
        // other type those views keep whatever they showed before.
        if ("2".equals(orderType)) {
            llType.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.C1));
            tvType.setText(mActivity.getString(R.string.txt_order_type_reservation));

            tvEndName.setText(mOrderBean.getEndAddressName());
            tvEndDetail.setText(mOrderBean.getEndAddress());
            tvDoor.setVisibility(View.GONE);

            llReceive.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.C1));
        } else if ("3".equals(orderType)) {
            llType.setBackgroundColor(Color.parseColor("#9F1F62"));
            tvType.setText(mActivity.getString(R.string.txt_order_type_hire));

            // Hire orders show a duration instead of a destination. With an expected time of 3 and
            // an appointment at 10:00, the txt_hour_will text gets "(10:00  to  13:00)" appended.
            tvEndName.setText(mActivity.getString(R.string.txt_hour_will,
                    String.valueOf(mOrderBean.getExpectedTime())) + String.format("(%s  to  %s)",
                    parseTimeHHmm(mOrderBean.getAppointedDate(), 0),
                    parseTimeHHmm(mOrderBean.getAppointedDate(), mOrderBean.getExpectedTime())));
            tvEndDetail.setText("");
            tvDoor.setVisibility(View.GONE);

            llReceive.setCardBackgroundColor(Color.parseColor("#9F1F62"));
        } else if ("5".equals(orderType)) {
            llType.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.C1));
            tvType.setText("PARCEL");

            tvEndName.setText(mOrderBean.getEndAddressName());
            tvEndDetail.setText(mOrderBean.getEndAddress());
            // The door-service label appears only for parcels, and only when the order's
            // door-service flag is "1".
            tvDoor.setVisibility("1".equals(mOrderBean.getUpDoorService()) ? View.VISIBLE : View.GONE);
            llReceive.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.C1));
        }

        if (mOrderBean.getInvalidStatus() != 0) {
            // Status 2 shows the closed text, and every other non-zero status shows the received
            // text; both grey the card with C0 and stop further accept taps.
            if (mOrderBean.getInvalidStatus() == 2) {
                tvReceive.setText(mActivity.getString(R.string.txt_order_closed));
            } else {
                tvReceive.setText(mActivity.getString(R.string.txt_order_received));
            }
            llReceive.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.C0));
            llReceive.setClickable(false);
        }

        int time = mOrderBean.getDownTime();
        // Above 60 the value is shown in whole minutes using integer division, so 150 seconds
        // shows 2. At 60 or below it is shown in seconds, so 60 shows 60.
        if (time > 60) {
            tvCountDown.setText(getString(R.string.txt_after_minute, String.valueOf(time / 60)));
        } else {
            tvCountDown.setText(getString(R.string.txt_after_second, String.valueOf(time)));
        }

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mOrderBean = (ListBean) getArguments().getSerializable("ListBean");
        }
        // Without an order in the arguments, nothing is drawn and no countdown starts.
        if (mOrderBean != null) {
            // Starts with the switch content collapsed and the arrow at 270 degrees, matching the
            // collapsed state that the ll_switch click handler toggles.
            llSwitchContent.setVisibility(View.GONE);
            ivSwitch.setRotation(270f);

            // The map arrives asynchronously, so the markers and the first route fit are set up
            // inside this callback, and mMap is assigned there.
            MapFragmentHelper.showFragment(this, R.id.fragment_map, mapController -> {
                mMap = mapController;
                LatLng start = new LatLng(mOrderBean.getStartLatitude(), mOrderBean.getStartLongitude());
                LatLng end = new LatLng(mOrderBean.getEndLatitude(), mOrderBean.getEndLongitude());
                mMap.addMarkerResource(start, R.mipmap.icon_dot_green);
                mMap.addMarkerResource(end, R.mipmap.icon_dot_red);
                // Padding is the screen width minus 100 dp and is used for both padding arguments;
                // the first fit passes false, while the show-route button passes true.
                int padding = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100.0F);
                mMap.fitRoute(new LatLng[]{start, end}, padding, padding, false, null);
            });

            updateUI();
            countDown();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_book_detail;
    }

    @OnClick({R.id.iv_close, R.id.iv_show_route, R.id.ll_switch, R.id.ll_receive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                mActivity.finish();
                break;
            case R.id.ll_switch:
                // isShown() is also false when an ancestor is hidden, so the toggle opens the
                // content whenever it is not actually on screen.
                if (llSwitchContent.isShown()) {
                    llSwitchContent.setVisibility(View.GONE);
                    ivSwitch.setRotation(270f);
                } else {
                    llSwitchContent.setVisibility(View.VISIBLE);
                    ivSwitch.setRotation(90f);
                }
                break;
            case R.id.iv_show_route:
                LatLng start = new LatLng(mOrderBean.getStartLatitude(), mOrderBean.getStartLongitude());
                LatLng end = new LatLng(mOrderBean.getEndLatitude(), mOrderBean.getEndLongitude());
                int padding = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100.0F);
                // The route button does nothing until the map callback has supplied mMap.
                if (mMap != null) {
                    mMap.fitRoute(new LatLng[]{start, end}, padding, padding, true, null);
                }
                break;
            case R.id.ll_receive:
                // Reservation ("2") and hire ("3") orders use the driver accept call. Every other
                // type, parcels ("5") included, uses the cargo accept call.
                if ("2".equals(mOrderBean.getOrderType())
                        || "3".equals(mOrderBean.getOrderType())) {
                    receiveOrder();
                } else {
                    receiveCargoOrder();
                }
                break;
        }
    }
}
