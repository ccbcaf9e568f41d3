/*
 * Binds a bank card by passing the caller's string map to apiStores.bindBank and, on success,
 * hands the raw JSON result to the attached BankCardStatusCallback.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.presenter.view.BankCardStatusCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class AddBankCardPresenter extends CommonPresenter<BankCardStatusCallback> {
  public AddBankCardPresenter(BankCardStatusCallback bankCardStatusCallback) {
    attachView(bankCardStatusCallback);
  }

  public void addBankCard(Map<String, String> params, Context context) {
    addSubscription(apiStores.bindBank(params), context, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        // The JsonObject is passed as received, not parsed here, so the view must read whatever
        // fields it needs from it.
        mvpView.BankCardStauts(response.getResult());
      }
    });
  }
}
