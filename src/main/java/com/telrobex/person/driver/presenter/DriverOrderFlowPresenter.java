/*
 * Runs two polling loops for the order map fragment, both based on the order the fragment
 * currently holds. A one-second waiting timer asks the view to refresh the waiting time while the
 * order is in Running_waiting_for_passenger, and it stops itself once the order leaves that state;
 * it lasts until the fragment is destroyed. A ten-second loop fetches the user's position while
 * the order is non-enterprise and accepted or waiting, and otherwise stops and removes the user
 * marker. Because that loop ends when the fragment pauses, getUserLocation has to be called again
 * to resume polling.
 */
package com.telrobex.person.driver.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.modules.car.DriverOrderMapFragment;
import com.telrobex.person.driver.presenter.view.LocationCallback;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.OneByOneSubscriber;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DriverOrderFlowPresenter extends CommonPresenter<LocationCallback> {

    private DriverOrderMapFragment fragment;
    private Subscription mObtainLocationSubscription, mWaitingTimerSubscription;

    /**
     * The view must be a DriverOrderMapFragment: the constructor casts it, and the cast throws for
     * any other view. The fragment is kept so the current order can be read from it.
     */
    public DriverOrderFlowPresenter(LocationCallback mvpView) {
        attachView(mvpView);
        fragment = (DriverOrderMapFragment) mvpView;
    }

    /**
     * 开始等待计时
     */
    public void startWaitingTimer() {

        // Does nothing while a timer is still subscribed, so repeated calls never stack timers.
        if (mWaitingTimerSubscription != null && !mWaitingTimerSubscription.isUnsubscribed()) {
            return;
        }
        // Ticks at once and then every second on the main thread, and is unsubscribed when the
        // fragment reaches DESTROY.
        mWaitingTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new OneByOneSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // 显示等待时间区域
                        if (isShowWaitingTimePop()) {
                            mvpView.updateWaitingTime();
                        } else {
                            // The status is re-read on every tick, so the timer cancels itself
                            // within a second of the order leaving the waiting state;
                            // startWaitingTimer can start it again later.
                            cancelWaitingTimer();
                        }
                        super.onNext(aLong);
                    }
                });
    }

    /**
     * 取消等待计时
     */
    public void cancelWaitingTimer() {
        // Only unsubscribes and keeps the ended subscription in the field; startWaitingTimer's
        // isUnsubscribed check is what lets a new timer start.
        if (mWaitingTimerSubscription != null && !mWaitingTimerSubscription.isUnsubscribed()) {
            mWaitingTimerSubscription.unsubscribe();
        }
    }

    /**
     * 是否显示等待时间区域
     */
    public boolean isShowWaitingTimePop() {
        // Reads the fragment's current order on each call, so the answer follows status changes.
        return fragment.getMulaOrder().getOrderStatus() == OrderStatus.Running_waiting_for_passenger;
    }

    /**
     * 获取用户定位
     */
    public void getUserLocation() {
        // Leaves without polling when the order does not need the user's position, and never
        // creates a second loop while one is running.
        if (!isObtainUserLocation()) return;
        if (mObtainLocationSubscription == null || mObtainLocationSubscription.isUnsubscribed()) {
            // The user's id is read once here, so the order must already have a MulaUser, and
            // later ticks keep polling this same id.
            String id = fragment.getMulaOrder().getMulaUser().getId();
            // The first poll is immediate, then one follows every 10 seconds; the loop is
            // unsubscribed when the fragment reaches PAUSE.
            mObtainLocationSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mFragment.bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new OneByOneSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (fragment == null) {
                            super.onNext(aLong);
                        } else if (isObtainUserLocation()) {
                            // Each tick builds its own request from a new ApiClient.create call
                            // rather than apiStores, and binds it to the fragment's ON_PAUSE
                            // event.
                            ApiClient.wrap(ApiClient.create(ApiService.class).getUserPoint(id))
                                    .withLifecycleEvent(mFragment, Lifecycle.Event.ON_PAUSE)
                                    .execute(new HttpCallback<JsonObject>() {
                                        @Override
                                        public void onSuccess(MulaResult<JsonObject> response) {
                                            JsonObject result = response.getResult();
                                            // The response must carry latitude and longitude
                                            // fields that can be read as doubles.
                                            double latitude = result.get("latitude").getAsDouble();
                                            double longitude = result.get("longitude").getAsDouble();
                                            if (mvpView == null) {
                                                stopObtainUserLocation();
                                            } else {
                                                mvpView.updateUserLocation(new LatLng(latitude, longitude));
                                            }
                                        }
                                    });
                        } else {
                            stopObtainUserLocation(); // 停止定位
                            // The user marker is removed as well, so the map does not keep showing
                            // the last fetched position.
                            fragment.removeUserMarker();
                        }
                        super.onNext(aLong);
                    }
                });
        }
    }

    /**
     * 是否需要获取用户定位
     */
    public boolean isObtainUserLocation() {
        MulaOrder mulaOrder = fragment.getMulaOrder();
        // Enterprise orders never poll; otherwise only the accepted and waiting-for-passenger
        // states qualify.
        return !mulaOrder.isEnterprice() && (
                mulaOrder.getOrderStatus() == OrderStatus.Running_waiting_for_passenger
                        || mulaOrder.getOrderStatus() == OrderStatus.Running_accepted_order);
    }

    /**
     * 停止获取用户定位
     */
    public void stopObtainUserLocation() {
        // Unsubscribes and clears the field so the next getUserLocation creates a fresh loop; does
        // nothing when no loop runs.
        if (mObtainLocationSubscription != null && !mObtainLocationSubscription.isUnsubscribed()) {
            mObtainLocationSubscription.unsubscribe();
            mObtainLocationSubscription = null;
        }
    }
}
