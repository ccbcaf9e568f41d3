/*
 * Submits the driver's score and comment for a user on an order and tells the EvaluationCallback
 * view when the evaluation is done. The request body is built from the arguments plus the current
 * driver's id from HomeDataCache.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.presenter.view.EvaluationCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class DriverEvaluationPresenter extends CommonPresenter<EvaluationCallback> {

    public DriverEvaluationPresenter(EvaluationCallback mvpView) {
        attachView(mvpView);
    }

    public void commitEvaluation(Context activity,int appraise,String content,String userId,String label ,String orderId) {

        Map<String, Object> parames = new HashMap<String, Object>();

        // HomeDataCache.getCurrentDriver() must return a driver; a null driver throws before any
        // request is sent. The appraise argument goes out under the key score.
        parames.put("driverId", HomeDataCache.getCurrentDriver().getId());
        parames.put("userId", userId);
        parames.put("score", appraise);
        parames.put("comment", content);
        parames.put("orderId", orderId);
        parames.put("lable", label);

        addSubscription(apiStores.addEvaluate(parames),activity, new HttpCallback<String>() {
            @Override
            public void onFailure(MulaResult<String> response) {
                super.onFailure(response);
                // Besides success, a failure with code 1013 is also reported through
                // driverEvaluationStauts, so the view treats that case as finished too; the base
                // failure handling still runs first.
                if ("1013".equals(response.getCode())) {
                    mvpView.driverEvaluationStauts();
                }
            }

            @Override
            public void onSuccess(MulaResult<String> response) {
                mvpView.driverEvaluationStauts();
            }
        });
    }
}
