/*
 * Runs the SOS countdown and uploads SOS records. sosWarningCountDown starts a one-second interval
 * that pushes 3, 2, 1, 0 to SosCallback, cancleCountDown stops it, and uploadSosLog sends a record
 * and passes the server's result string back. The mSubscription field keeps a second timer from
 * starting while one is still live.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.SosCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.OneByOneSubscriber;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MySOSWarningPresenter  extends CommonPresenter<SosCallback>{

    private BaseFragment fragment;
    private Subscription mSubscription;

    public MySOSWarningPresenter(SosCallback mvpView) {
        attachView(mvpView);
        // The cast requires the SosCallback passed in to be a BaseFragment; any other view makes
        // construction throw ClassCastException.
        this.fragment=(BaseFragment)mvpView;
    }

    /**
     * 取消倒计时
     */
    public void cancleCountDown(){
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * 倒计时
     */
    public void sosWarningCountDown(){
        if(mSubscription==null||mSubscription.isUnsubscribed()) {
            // Ticks arrive as 0, 1, 2 and so on, and count = 3 - tick gives 3, 2, 1, 0. From tick
            // 4 the count is negative and is skipped, but the interval keeps running until
            // cancleCountDown or the fragment lifecycle ends it.
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(mFragment.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OneByOneSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            int count = (int) (3 - aLong);
                            if(count>=0){
                                mvpView.updateCountDown(count);
                            }
                            super.onNext(aLong);
                        }

                    });
        }
    }

    /**
     * 上传SOS
     * @param params 上传参数
     */
    public void uploadSosLog(Map<String, Object> params) {
        addSubscription(apiStores.addSosRecord(params), new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {
                mvpView.uploadSosWarningFinished(mulaResult.getResult());
            }
        });
    }



}
