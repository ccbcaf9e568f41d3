/*
 * Refreshes one order from the server and confirms that the passenger paid in cash, reporting both
 * through CashPaymentCallback. refreshOrderInfo rebuilds the MulaOrder from the JSON, parsing the
 * nested user, evaluation and price separately. confirmPassengerPaid treats either a success or
 * the failure code "2025" as a completed cash payment.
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
import com.telrobex.person.driver.presenter.view.CashPaymentCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.GsonUtil;

import java.util.Map;

public class OrderStautsPresenter extends CommonPresenter<CashPaymentCallback> {

    public OrderStautsPresenter(CashPaymentCallback mvpView) {
        attachView(mvpView);
    }
    public void refreshOrderInfo(Activity activity,String orderI) {
        addSubscription(apiStores.getOrderById(orderI), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                JsonObject result=mulaResult.getResult();
                // The full result is parsed into a MulaOrder first; the nested objects are then
                // parsed on their own and set on it.
                MulaOrder mulaOrder=new Gson().fromJson(result,MulaOrder.class);
                if(GsonUtil.hasValue(result,"taskUser")){
                    MulaUser taskUser = new Gson().fromJson(result.getAsJsonObject("taskUser"), MulaUser.class);
                    if (GsonUtil.hasValue(result, "userEvaluate")) {
                        UserEvaluate userEvaluate = new Gson().fromJson(result.getAsJsonObject("userEvaluate"), UserEvaluate.class);
                        taskUser.setUserEvaluate(userEvaluate);
                    }
                    // mulaUser is set only when taskUser is present. Otherwise it keeps whatever
                    // the parse of the whole result produced, unlike getTaskInfo, which sets it to
                    // null.
                    mulaOrder.setMulaUser(taskUser);
                }
                if(GsonUtil.hasValue(result,"orderPrice")){
                    OrderPrice orderPrice=new Gson().fromJson(result.getAsJsonObject("orderPrice"),OrderPrice.class);
                    // orderPrice is replaced only when the key has a value; without it, the price
                    // from the whole-result parse stays.
                    mulaOrder.setOrderPrice(orderPrice);
                }
                mvpView.refreshOrderSuccess(mulaOrder);
            }
        });
    }

    /**
     * 司机确认付款
     */
    public void confirmPassengerPaid(Context context, Map<String, Object> params) {
        addSubscription(apiStores.confirmPay(params), context, new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {
                mvpView.cashPaidSuccessfull();
            }

            @Override
            public void onFailure(MulaResult<String> mulaResult) {
                super.onFailure(mulaResult);
                // After the base failure handling, code "2025" is still reported through
                // cashPaidSuccessfull, and any other failure gets no view call.
                if ("2025".equals(mulaResult.getCode())) {
                    mvpView.cashPaidSuccessfull();
                }
            }
        });
    }
}
