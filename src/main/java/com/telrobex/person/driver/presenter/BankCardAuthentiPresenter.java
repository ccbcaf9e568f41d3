/*
 * Two independent requests for the bank card screens: boundBank submits card details through
 * addBank and only signals completion, while getDefaultBankCard fetches the driver's card as a
 * DefaultBnakCard and passes it to the attached BindBankCallback.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.presenter.view.BindBankCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class BankCardAuthentiPresenter extends CommonPresenter<BindBankCallback> {
  public BankCardAuthentiPresenter(BindBankCallback bindBankCallback) {
    attachView(bindBankCallback);
  }
  public void boundBank(Context context, Map<String, String> params) {
    addSubscription(apiStores.addBank(params), context, new HttpCallback<Object>() {
      @Override
      public void onSuccess(MulaResult response) {
        mvpView.boundBankResult();
      }
    });
  }
  public void getDefaultBankCard(Context context) {
    addSubscription(apiStores.getDriverBankCard(), context, new HttpCallback<DefaultBnakCard>() {
      @Override
      public void onSuccess(MulaResult<DefaultBnakCard> response) {
        // The parsed card object is passed to the view unchanged.
        mvpView.getDefaultResult(response.getResult());
      }
    });
  }
}
