/*
 * Sends a driver recharge request with the caller's parameters through the inherited apiStores
 * and, on success, tells the attached RechargeCallback through submitRechargeResult; the response
 * body is not read.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.presenter.view.RechargeCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class AccountRechargePresenter extends CommonPresenter<RechargeCallback> {
  public AccountRechargePresenter(RechargeCallback rechargeCallback) {
    // The view is attached in the constructor, so mvpView is in place before any request is sent.
    attachView(rechargeCallback);
  }

  public void submitRecharge(Activity activity, Map<String, Object> params) {
    addSubscription(apiStores.driverRecharge(params), activity, new HttpCallback<Object>() {
      @Override
      public void onSuccess(MulaResult<Object> response) {
        mvpView.submitRechargeResult();
      }
    });
  }
}
