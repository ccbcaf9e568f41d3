/*
 * Fetches the driver's bank card through apiStores.getBankCard and, on success, passes the parsed
 * DefaultBnakCard to the attached QueryBankCardCallback through getBankCardResult.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.presenter.view.QueryBankCardCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class BankCardPresenter extends CommonPresenter<QueryBankCardCallback> {
  public BankCardPresenter(QueryBankCardCallback queryBankCardCallback) {
    attachView(queryBankCardCallback);
  }

  public void getBankCard(Context context) {
    addSubscription(apiStores.getBankCard(), context, new HttpCallback<DefaultBnakCard>() {

      @Override
      public void onSuccess(MulaResult<DefaultBnakCard> response) {
        // Only success reaches the view here; no failure handling is added in this callback.
        mvpView.getBankCardResult(response.getResult());
      }

    });
  }
}
