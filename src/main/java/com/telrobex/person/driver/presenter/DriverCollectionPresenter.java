/*
 * Handles two order requests for an OrderDetailCallback view: starting a driver payment and
 * loading an order by id. The order response arrives as raw JSON and is assembled by hand with
 * Gson. The top-level object becomes a MulaOrder, then the nested taskUser, userEvaluate and
 * orderPrice objects are parsed separately and attached to it before the view is notified.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.UserEvaluate;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.presenter.view.OrderDetailCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.GsonUtil;

import java.util.Map;

public class DriverCollectionPresenter extends CommonPresenter<OrderDetailCallback> {

    public DriverCollectionPresenter(OrderDetailCallback mvpView) {
        attachView(mvpView);
    }

    /**
     * The caller's map is sent as-is to driverLaunchPay, and the raw JsonObject result goes to
     * collectMoneySuccess without parsing.
     */
    public void collectMoney(Context activity, Map<String,Object> map) {
        addSubscription(apiStores.driverLaunchPay(map), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> response) {
                mvpView.collectMoneySuccess(response.getResult());
            }
        });
    }

    public void getOrderDetail(Activity activity, String id) {
        addSubscription(apiStores.getOrderById(id), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> response) {
                JsonObject result = response.getResult();
                MulaOrder mulaOrder = new Gson().fromJson(result, MulaOrder.class);
                // taskUser is attached only when present, so an order without it keeps whatever
                // user field Gson produced from the top-level object.
                if (GsonUtil.hasValue(result, "taskUser")) {
                    MulaUser mulaUser = new Gson().fromJson(result.getAsJsonObject("taskUser"), MulaUser.class);
                    // userEvaluate is read from the top level of the response, not from inside
                    // taskUser, yet it is stored on the user; it is parsed only when taskUser
                    // exists.
                    if (GsonUtil.hasValue(result, "userEvaluate")) {
                        mulaUser.setUserEvaluate(new Gson().fromJson(result.getAsJsonObject("userEvaluate"), UserEvaluate.class));
                    }
                    mulaOrder.setMulaUser(mulaUser);
                }
                // orderPrice is optional; when it is absent, the price stays as parsed from the
                // top-level object.
                if (GsonUtil.hasValue(result, "orderPrice")) {
                    mulaOrder.setOrderPrice(new Gson().fromJson(result.getAsJsonObject("orderPrice"), OrderPrice.class));
                }
                mvpView.getOrderDetailResult(mulaOrder);
            }
        });
    }
}
