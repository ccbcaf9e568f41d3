/*
 * Sends a driver's refusal of an order, with a reason, and reports success or failure to a
 * RefuseOrderCallback view.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.presenter.view.RefuseOrderCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class RefuseOrderPresenter extends CommonPresenter<RefuseOrderCallback> {
    public RefuseOrderPresenter(RefuseOrderCallback view) {
        attachView(view);
    }

    public  void driverRefuseOrder( Activity activity,final String orderId, String reason){
        addSubscription(apiStores.refuseOrder(orderId, reason), activity, new HttpCallback<String>() {
            @Override
            public void onFailure(MulaResult<String> result) {
                super.onFailure(result);
                // After the base handling, the view hears of a failure only for statuses other
                // than ERROR_NET, so a network error leaves driverRefuseOrderFailed uncalled.
                if (result.getStatus()!= MulaResult.Status.ERROR_NET){
                    mvpView.driverRefuseOrderFailed();
                }
            }

            @Override
            public void onSuccess(MulaResult<String> result) {
                mvpView.driverRefuseOrderSuccess();
            }
        });
    }


}
