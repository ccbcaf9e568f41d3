/*
 * Loads the car brand list through apiStores.findCarBrandList and passes the parsed list of
 * CarBrand to the attached view's updateAdapter.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.entity.CarBrand;
import com.telrobex.person.driver.presenter.view.CarBrandCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandSelectPresenter extends CommonPresenter<CarBrandCallback> {
  public BrandSelectPresenter(CarBrandCallback carBrandCallback) {
    attachView(carBrandCallback);
  }

  public void cityList(Activity activity) {
    // The map is created empty and sent as-is, so the request carries no filter fields.
    Map<String, String> params = new HashMap<String, String>();
    addSubscription(apiStores.findCarBrandList(params), activity, new HttpCallback<List<CarBrand>>() {
      @Override
      public void onSuccess(MulaResult<List<CarBrand>> response) {
        // The list goes to the view as parsed; no sorting or filtering is done here.
        mvpView.updateAdapter(response.getResult());
      }
    });
  }
}
