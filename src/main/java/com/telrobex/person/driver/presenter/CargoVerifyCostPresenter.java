/*
 * Serves the cargo cost check screen: getOrderInfo fetches an order by id, and launchPayment
 * starts payment with the amounts the driver confirmed. Both parse the returned JSON into
 * CargoOrder and pass it to the attached OrderInfoCallback.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.presenter.view.OrderInfoCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.entity.CargoOrder;

public class CargoVerifyCostPresenter extends CommonPresenter<OrderInfoCallback> {
  public CargoVerifyCostPresenter(OrderInfoCallback orderInfoCallback) {
    attachView(orderInfoCallback);
  }

  public void getOrderInfo(Activity activity, String orderId) {
    // Uses the same getCargoById request as the map screen's refresh, but reports through
    // getOrderInfoSuccess.
    addSubscription(apiStores.getCargoById(orderId), activity, new HttpCallback<JsonObject>() {

      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.getOrderInfoSuccess(order);
      }
    });
  }

  public void launchPayment(Activity activity, String orderId, double orderAmount, double deductionAmount, double totalAmount) {
    // Arguments are reordered for the API, with a fixed 0.0 in the third slot and deductionAmount
    // moved last: launchPayment(a, id, 100.0, 20.0, 80.0) sends (id, 100.0, 0.0, 80.0, 20.0). No
    // amount is checked or recomputed here.
    addSubscription(apiStores.launchPayment(orderId, orderAmount, 0.0, totalAmount, deductionAmount), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        // The order returned after launching payment is passed to launchPaymentResult.
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.launchPaymentResult(order);
      }
    });
  }
}
