/*
 * Requests a list of BankBean entries for a given id and delivers it, on success, to the attached
 * CityListCallback through its getCityListSuccess method.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.presenter.view.CityListCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.List;

public class BankListPresenter extends CommonPresenter<CityListCallback> {

  public BankListPresenter(CityListCallback cityListCallback) {
    attachView(cityListCallback);
  }

  /**
   * The id is forwarded unchanged to apiStores.getBankList; no checking or defaulting is done
   * here.
   */
  public void getBankList(Context context, int id) {
    addSubscription(apiStores.getBankList(id), context, new HttpCallback<List<BankBean>>() {
      @Override
      public void onSuccess(MulaResult<List<BankBean>> response) {
        mvpView.getCityListSuccess(response.getResult());
      }
    });
  }
}
