/*
 * Loads a driver's performance evaluation scores for a begin/end time range and gives them to the
 * PerformanceEvaluateCallback view. A range already answered is served again from an in-memory map
 * without a new request. The one tracked request, mSubscription, is cancelled whenever a new call
 * comes in, whether it ends in a cached answer or a fresh fetch.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.PerformanceScoreBean;
import com.telrobex.person.driver.presenter.view.PerformanceEvaluateCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.core.Cancelable;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class PerformanceScorePresenter extends CommonPresenter<PerformanceEvaluateCallback> {
    private Cancelable mSubscription;
    /**
     * Keys are beginTime + endTime joined with no separator, so "1"/"23" and "12"/"3" share the
     * key "123". A value is stored only by onSuccess and lives as long as the presenter.
     */
    private Map<String, PerformanceScoreBean> dataMap = new HashMap<>();

    public PerformanceScorePresenter(PerformanceEvaluateCallback view) {
        attachView(view);
    }

    public void getPerformanceEvaluate(String beginTime, String endTime) {
        if (dataMap.containsKey(beginTime + endTime)) {
            // Without this cancel, a slower reply for another range could still call the view
            // after this cached result and overwrite it.
            if (mSubscription != null && !mSubscription.isCanceled()) {
                mSubscription.cancel();
            }
            mvpView.getPerformanceEvaluateSuccess(dataMap.get(beginTime + endTime));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("beginTime", beginTime);
            params.put("endTime", endTime);
            if (mSubscription != null && !mSubscription.isCanceled()) {
                mSubscription.cancel();
            }
            mSubscription = addSubscription(apiStores.getDriverPerformanceEvaluateInfo(params),
                    new HttpCallback<PerformanceScoreBean>() {
                        @Override
                        public void onFailure(MulaResult<PerformanceScoreBean> result) {
                            // Only the base handling runs, so the range stays uncached and is
                            // fetched again on the next call.
                            super.onFailure(result);
                        }

                        @Override
                        public void onSuccess(MulaResult<PerformanceScoreBean> result) {
                            dataMap.put(beginTime + endTime, result.getResult());
                            mvpView.getPerformanceEvaluateSuccess(result.getResult());
                        }
                    });
        }
    }
}
