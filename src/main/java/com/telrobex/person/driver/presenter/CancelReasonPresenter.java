/*
 * Loads the data for the driver's cancel page and sends the cancellation. driverGetCancelInfo
 * reads three integer counters for the current driver, getCancelReason turns the server's label
 * list into plain reason strings, and driverCancelOrder submits the chosen reason. Each request
 * reports only on success, through the nested CancelReasonView, which the constructor attaches.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载司机服务取消页面数据
 */

public class CancelReasonPresenter extends CommonPresenter<CancelReasonPresenter.CancelReasonView> {

  /**
   * Contract the cancel page implements; each method takes the already unpacked values, so the
   * view never touches JSON.
   */
  public interface CancelReasonView {
    void getCancelReason(List<String> cancelReasonList);

    void driverGetCancelInfo(int driverAgainCount, int againCount, int againMoney);

    void cancelSuccess();
  }

  public CancelReasonPresenter(CancelReasonView cancelReasonView) {
    attachView(cancelReasonView);
  }


  public void driverGetCancelInfo(Activity activity) {
    // The driver id is read from HomeDataCache at call time, so a current driver must be cached
    // before this runs.
    addSubscription(apiStores.getCancelInfo(HomeDataCache.getCurrentDriver().getId()),
        activity, new HttpCallback<JsonObject>() {
          @Override
          public void onSuccess(MulaResult<JsonObject> response) {
            JsonObject jsonObject = response.getResult();
            // The response must hold driverAgainCount, againCount and againMoney as numbers; each
            // is read with getAsInt and passed in that order.
            mvpView.driverGetCancelInfo(jsonObject.get("driverAgainCount").getAsInt(),
                jsonObject.get("againCount").getAsInt(), jsonObject.get("againMoney").getAsInt());
          }
        });
  }

  public void getCancelReason(Activity activity) {
    addSubscription(apiStores.getLabelList(), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        List<String> cancelReasonList = new ArrayList<>();
        // The result must hold a "list" array; an empty array yields an empty reason list rather
        // than no call.
        JsonArray jsonArray = response.getResult().get("list").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
          // Each element must be a JSON object, and its "content" value becomes one reason, so
          // server order is kept: elements A, B give [A.content, B.content].
          JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
          String reason = GsonUtil.getString(jsonObject, "content");
          cancelReasonList.add(reason);
        }
        mvpView.getCancelReason(cancelReasonList);
      }
    });
  }

  public void driverCancelOrder(Activity activity, String orderId, String cancelReason) {
    // The String response body is ignored; success alone triggers cancelSuccess.
    addSubscription(apiStores.cancelOrder(orderId, cancelReason), activity, new HttpCallback<String>() {
      @Override
      public void onSuccess(MulaResult<String> response) {
        mvpView.cancelSuccess();
      }
    });
  }

}
