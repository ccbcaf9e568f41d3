/*
 * Confirms a passenger's payment and reloads the paid order for the payment result screen,
 * reporting through OrderPayCallback. Both requests are tied to the base presenter's mActivity
 * rather than a caller-supplied context. getTaskInfo builds the MulaOrder in the same way as
 * MyTaskPresenter.getTaskInfo.
 */
package com.telrobex.person.driver.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.UserEvaluate;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.presenter.view.OrderPayCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.GsonUtil;

import java.util.Map;

public class PayResultPresenter extends CommonPresenter<OrderPayCallback> {
    public PayResultPresenter(OrderPayCallback mvpView) {
        attachView(mvpView);
    }

    public void confirmPassengerPaid(Map<String, Object> params) {
        // The request uses mActivity from the base presenter, so callers pass only the parameter
        // map.
        addSubscription(apiStores.confirmPay(params), mActivity, new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {
                mvpView.confirmPaid();
            }

            @Override
            public void onFailure(MulaResult<String> mulaResult) {
                super.onFailure(mulaResult);
                // Once the base failure handling has run, failure code "2025" still counts as paid
                // and calls confirmPaid; other failures give the view no call.
                if ("2025".equals(mulaResult.getCode())) {
                    mvpView.confirmPaid();
                }
            }
        });
    }

    public void getTaskInfo(String orderId) {
        addSubscription(apiStores.getOrderById(orderId), mActivity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                JsonObject result=mulaResult.getResult();
                MulaOrder mulaOrder=new Gson().fromJson(result,MulaOrder.class);
                MulaUser taskUser=null;
                // taskUser is parsed only when present, and userEvaluate is attached only to an
                // existing taskUser.
                if(GsonUtil.hasValue(result,"taskUser")){
                    taskUser = new Gson().fromJson(result.getAsJsonObject("taskUser"), MulaUser.class);
                }

                if(taskUser!=null) {
                    if (GsonUtil.hasValue(result, "userEvaluate")) {
                        UserEvaluate userEvaluate = new Gson().fromJson(result.getAsJsonObject("userEvaluate"), UserEvaluate.class);
                        taskUser.setUserEvaluate(userEvaluate);
                    }
                }
                // mulaUser is always set, to null when the result has no taskUser.
                mulaOrder.setMulaUser(taskUser);
                if(GsonUtil.hasValue(result,"orderPrice")){
                    OrderPrice orderPrice=new Gson().fromJson(result.getAsJsonObject("orderPrice"),OrderPrice.class);
                    mulaOrder.setOrderPrice(orderPrice);
                }
                // updatePayStatus receives the rebuilt order only when the request succeeds.
                mvpView.updatePayStatus(mulaOrder);
            }
        });
    }
}
