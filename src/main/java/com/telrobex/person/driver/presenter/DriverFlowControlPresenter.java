/*
 * Drives the trip steps of an order for an ArrivalCallback view: arrival at pickup, start of the
 * journey, arrival at the destination, and reloading the order. The three location steps skip the
 * request when the location is null. All four network calls finish an activity when the server
 * answers with code 2065. A once-per-second chartered timer is kept in mSubscription, which the
 * start and cancel methods share. Two UI helpers color a label around its full-width colon and
 * animate a layout's height.
 */
package com.telrobex.person.driver.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.UserEvaluate;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.presenter.view.ArrivalCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.OneByOneSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DriverFlowControlPresenter extends CommonPresenter<ArrivalCallback> {

    /**
     * A non-null, still-subscribed value means a timer is running; startBookingCharteredTimer does
     * nothing in that state until cancleBookingCharteredTimer clears it.
     */
    private Subscription mSubscription;

    public DriverFlowControlPresenter(ArrivalCallback mvpView) {
        attachView(mvpView);
    }

    public void arrivedOriginAddress(Activity activity, String orderId, LatLng latLng) {
        if (latLng==null){
            return;
        }

        // latitude 纬度
        double lat = latLng.getLatitude();
        // longitude经度
        double lon = latLng.getLongitude();

        // A fixed value of 90 is sent as the angle for this call, whereas orderJourneyBegan takes
        // the angle from its caller.
        double angle = 90;

        addSubscription(apiStores.driverArriveStart(orderId, lat, lon, angle), activity, new HttpCallback<JsonObject>() {

            @Override
            public void onFailure(MulaResult<JsonObject> response) {
                super.onFailure(response);
                // On code 2065 the activity passed in is finished, after the base failure handling
                // has run.
                if ("2065".equals(response.getCode())) {
                    activity.finish();
                }
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> response) {
                JsonObject result = response.getResult();
                // The result must contain isMinimumAmount and content. isMinimumAmount becomes
                // true only when its string value is exactly 1, and a missing field throws on
                // get(...).getAsString().
                mvpView.arrivedOriginAddress("1".equals(result.get("isMinimumAmount").getAsString()), result.get("content").getAsString());
            }
        });

    }

    public void arrivedDestinationAddress(Activity activity, MulaOrder order, LatLng latLng,double cumulativeWaitingTime) {
        if (latLng==null){return;}

        // latitude 纬度
        double lat = latLng.getLatitude();
        // longitude经度
        double lon = latLng.getLongitude();

        // Sends the order's id, the coordinates and the caller's accumulated waiting time.
        addSubscription(apiStores.driverArriveEnd(order.getId(), lat, lon, cumulativeWaitingTime), activity, new HttpCallback<JsonObject>() {

            @Override
            public void onSuccess(MulaResult<JsonObject> response) {
                JsonObject result = response.getResult();
                // The whole result object is parsed as OrderPrice and stored on the caller's
                // order, so the caller's object already holds the new price when the view is
                // called. The flag passed on is whether the response code equals success.
                OrderPrice orderPrice = new Gson().fromJson(result, OrderPrice.class);
                order.setOrderPrice(orderPrice);
                mvpView.arrivedDestinationAddress(response.getCode().equals("success"), order);
            }

            @Override
            public void onFailure(MulaResult<JsonObject> response) {
                super.onFailure(response);
                if ("2065".equals(response.getCode())) {
                    activity.finish();
                }
            }
        });
    }


    /**
     * The string result is passed straight to orderJourneyBegan on the view.
     */
    public void orderJourneyBegan(Activity activity, String orderId, LatLng latLng, double angle) {
        if (latLng==null){return;}

        // latitude 纬度
        double lat = latLng.getLatitude();
        // longitude经度
        double lon = latLng.getLongitude();

        addSubscription(apiStores.confirmUserCar(orderId, lat, lon, angle), activity, new HttpCallback<String>() {

            @Override
            public void onFailure(MulaResult<String> response) {
                super.onFailure(response);
                if ("2065".equals(response.getCode())) {
                    activity.finish();
                }
            }

            @Override
            public void onSuccess(MulaResult<String> response) {
                mvpView.orderJourneyBegan(response.getResult());
            }
        });
    }

    /**
     * Colors the text up to and including the first full-width colon with #999999 and the rest
     * with #666666. For Fare：12, index is 5, so Fare： takes the first color and 12 the second.
     * With no such colon, indexOf gives -1 and index becomes 0, so the whole string takes the
     * second color.
     */
    public SpannableStringBuilder getFormatString(String languge) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = languge.indexOf("：") + 1;
        builder.append(languge);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), index, languge.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 开启包车计时
     * @param seconds 开始的秒数
     */
    public void startBookingCharteredTimer(final long seconds) {
        // Returns early while a timer is live, so a second call with a different start value is
        // ignored; after a cancel, or once the subscription has ended, a new timer can start.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Emits 0, 1, 2, and so on, starting at once and then every second. The stream is bound to
        // mFragment's lifecycle and delivered on the main thread, so onNext can update the view.
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(mFragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OneByOneSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        try {
                            // Elapsed milliseconds are the starting seconds plus one second per
                            // tick: with seconds = 65 at tick 3, l = 65000 + 3000 = 68000, shown
                            // as 00:01:08.
                            long l = seconds * 1000;
                            if (aLong > 0) {
                                l += (1000 * aLong);
                            }
                            String formatDuring = formatDuring(l);
                            mvpView.updateCharteredTime(formatDuring);
                        } catch (Exception ex) {
                            // An exception while formatting or updating the view stops the timer
                            // and starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP.
                            LogUtil.logException(ex);
                            mSubscription.unsubscribe();
                            // 重启应用
                            Application application = CommonApplication.getInstance();
                            Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            application.startActivity(intent);
                        }
                        super.onNext(aLong);
                    }
                });
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits; hours are
     * the remainder after whole days. For 3,725,000 ms this gives 1 hour, 2 minutes and 5 seconds,
     * so 01:02:05.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return formart(hours) + ":" + formart(minutes )+ ":" + formart(seconds);
    }

    private static String formart(long time) {
        String result = "";
        // Values 0 to 9 get a leading zero; 10 and above are printed unchanged.
        if (time < 10) {
            result = "0" + time;
        } else {
            result = String.valueOf(time);
        }
        return result;
    }

    /**
     * 取消包车计时
     */
    public void cancleBookingCharteredTimer(){
        // Unsubscribes and nulls the field so the next startBookingCharteredTimer builds a fresh
        // timer; does nothing when no timer runs.
        if (mSubscription != null &&
                !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Reloads the order by id and rebuilds it from the JSON much like
     * DriverCollectionPresenter.getOrderDetail.
     */
    public void obtainOrderStatus(Activity activity, MulaOrder order){
        addSubscription(apiStores.getOrderById(order.getId()), activity, new HttpCallback<JsonObject>() {

            @Override
            public void onFailure(MulaResult<JsonObject> response) {
                super.onFailure(response);
                if ("2065".equals(response.getCode())) {
                    mActivity.finish();
                }
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> response) {

                JsonObject result = response.getResult();
                MulaOrder mulaOrder = new Gson().fromJson(result, MulaOrder.class);
                // Unlike getOrderDetail, the user is always set here, so an order without taskUser
                // gets a null MulaUser rather than whatever Gson read. userEvaluate is parsed only
                // when a user exists.
                MulaUser mulaUser = null;
                if (GsonUtil.hasValue(result, "taskUser")) {
                    mulaUser = new Gson().fromJson(result.getAsJsonObject("taskUser"), MulaUser.class);
                }
                if (mulaUser != null && GsonUtil.hasValue(result, "userEvaluate")) {
                    mulaUser.setUserEvaluate(new Gson().fromJson(result.getAsJsonObject("userEvaluate"), UserEvaluate.class));
                }
                mulaOrder.setMulaUser(mulaUser);
                if (GsonUtil.hasValue(result, "orderPrice")) {
                    mulaOrder.setOrderPrice(new Gson().fromJson(result.getAsJsonObject("orderPrice"), OrderPrice.class));
                }
                mvpView.obtainOrderStatusResult(mulaOrder);
            }
        });
    }


    /**
     * 开启value动画
     */
    public void startValueAnimator(LinearLayout layout, int startHeight, int endHeight) {
        // Animates the layout's height from startHeight to endHeight over 200 ms, writing each
        // frame's value into its LayoutParams. The layout's params must be
        // LinearLayout.LayoutParams, or the cast throws.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(animation -> {
            int currentValue = (Integer) animation.getAnimatedValue();
            LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) layout.getLayoutParams();
            paramss.height = currentValue;
            layout.setLayoutParams(paramss);
        });
        valueAnimator.setDuration(200L);
        valueAnimator.start();
    }
}
