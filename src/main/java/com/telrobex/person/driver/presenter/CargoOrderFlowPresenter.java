/*
 * Cancels a cargo order and hands the updated order, parsed from the response, to the attached
 * ReturnOrderCallback.
 */
package com.telrobex.person.driver.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.presenter.view.ReturnOrderCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.entity.CargoOrder;

public class CargoOrderFlowPresenter extends CommonPresenter<ReturnOrderCallback> {
  public CargoOrderFlowPresenter(ReturnOrderCallback returnOrderCallback) {
    attachView(returnOrderCallback);
  }

  public void cancelCargoOrder(String orderId) {
    // Unlike most presenters here, this one uses the inherited mActivity instead of a passed
    // activity, so that field must be set before the call.
    addSubscription(apiStores.driverCancelCargoOrder(orderId), mActivity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        // The result JSON is mapped onto CargoOrder with a fresh Gson, so field names in the
        // response must match CargoOrder's.
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.onReturnCancleOrderResult(order);
      }
    });
  }

}
