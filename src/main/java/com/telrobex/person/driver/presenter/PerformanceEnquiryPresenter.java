/*
 * Loads a driver's performance figures for a begin/end time range and gives them to the
 * PerformanceCallback view. Each range is fetched from the server once, and later asks for the
 * same range are answered from an in-memory map. Only one request is tracked at a time, in
 * mSubscription, and a running one is cancelled before a cached answer is shown or a new request
 * starts.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.PerformanceBean;
import com.telrobex.person.driver.presenter.view.PerformanceCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.core.Cancelable;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class PerformanceEnquiryPresenter extends CommonPresenter<PerformanceCallback> {
    private Cancelable mSubscription;
    /**
     * Keyed by the plain concatenation beginTime + endTime, so "1" with "23" and "12" with "3"
     * both give "123". Entries are only written on success and are never removed.
     */
    private Map<String, PerformanceBean> dataMap = new HashMap<>();

    public PerformanceEnquiryPresenter(PerformanceCallback view) {
        attachView(view);
    }

    public void getPerformance(String beginTime, String endTime) {
        if (dataMap.containsKey(beginTime + endTime)) {
            // Cancelling the running request stops a reply for some other range from reaching the
            // view after this cached result and replacing it.
            if (mSubscription != null && !mSubscription.isCanceled()) {
                mSubscription.cancel();
            }
            mvpView.getPerformanceSuccess(dataMap.get(beginTime + endTime));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("beginTime", beginTime);
            params.put("endTime", endTime);
            if (mSubscription != null && !mSubscription.isCanceled()) {
                mSubscription.cancel();
            }
            mSubscription = addSubscription(apiStores.getDriverPerformanceInfo(params),
                    new HttpCallback<PerformanceBean>() {
                        @Override
                        public void onFailure(MulaResult<PerformanceBean> result) {
                            // Failure adds nothing here, so no cache entry is written and a later
                            // call for this range asks the server again.
                            super.onFailure(result);
                        }

                        @Override
                        public void onSuccess(MulaResult<PerformanceBean> result) {
                            dataMap.put(beginTime + endTime, result.getResult());
                            mvpView.getPerformanceSuccess(result.getResult());
                        }
                    });
        }
    }
}
