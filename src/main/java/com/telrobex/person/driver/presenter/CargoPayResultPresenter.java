/*
 * Runs a once-per-second countdown for the cargo pay result screen and reports the remaining value
 * to the attached RemainTimeCallback. The timer is tied to the inherited mFragment's lifecycle, so
 * that field must be set before startCountDown is called.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.RemainTimeCallback;
import com.ixdatro.common.util.OneByOneSubscriber;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CargoPayResultPresenter extends CommonPresenter<RemainTimeCallback> {
  public CargoPayResultPresenter(RemainTimeCallback remainTimeCallback) {
    attachView(remainTimeCallback);
  }

  public void startCountDown() {
    // interval emits 0, 1, 2, … every second; binding to DESTROY stops it when the fragment is
    // destroyed, not when the countdown ends.
    Observable.interval(1, TimeUnit.SECONDS)
        .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new OneByOneSubscriber<Long>() {
          @Override
          public void onNext(Long aLong) {
            // Ticks 0 through 4 give 3, 2, 1, 0 and -1, which are shown; later ticks are negative
            // past -1 and are not passed to the view, though the interval keeps running.
            long remainTime = 3L - aLong;
            if (remainTime >= -1) { //倒计时从3显示到-1为止
              mvpView.updateRemainTime(remainTime);
            }
            super.onNext(aLong);
          }
        });
  }
}
