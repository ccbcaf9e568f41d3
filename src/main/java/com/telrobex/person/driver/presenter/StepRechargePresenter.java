/*
 * Presenter for wallet top-ups through FPX and for moving money between wallets. Each call sends
 * one request and reports success to the FpxTopUpCallback view. The two FPX calls each read a
 * single named field from the JSON result, while the transfer only reports that it succeeded.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.presenter.view.FpxTopUpCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.math.BigDecimal;

public class StepRechargePresenter extends CommonPresenter<FpxTopUpCallback> {

    public StepRechargePresenter(FpxTopUpCallback presenter) {
        attachView(presenter);
    }


    /**
     * 获取FPX最大充值金额
     */
    public void getFPXMaxTopUpAmount(Context context) {
        addSubscription(apiStores.getFpxMaxTopUpAmount(), context, new HttpCallback<JsonObject>() {

                    @Override
                    public void onSuccess(MulaResult<JsonObject> mulaResult) {
                        // Expects maxTopUpAmount in the result object. It is read as a BigDecimal,
                        // so a value such as 500.00 keeps its exact scale instead of passing
                        // through a double.
                        mvpView.getFPXMaxTopUpResult(mulaResult.getResult().get("maxTopUpAmount").getAsBigDecimal());
                    }

                });
    }

    /**
     * 获取FPX充值链接
     */
    public void getFPXTopUpUrl(Context context, BigDecimal b) {
        // The amount b is sent as the requested top-up, and the response is expected to hold a URL
        // string.
        addSubscription(apiStores.createFpxTopUpUrl(b), context, new HttpCallback<JsonObject>() {

                    @Override
                    public void onSuccess(MulaResult<JsonObject> mulaResult) {
                        // topUpUrl is read as a string and passed on without checks.
                        mvpView.getFPXTopUpUrlResult(mulaResult.getResult().get("topUpUrl").getAsString());
                    }

                });

    }

    /**
     * BalanceWallet to Fund wallet balance action
     */
    public void balanceToBalanceFunds(Context context, BigDecimal b) {
        // Sends amount b for the balance-to-funds transfer; the response body is ignored and only
        // success is reported.
        addSubscription(apiStores.balanceToBalanceFunds(b), context, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.balanceToBalanceFundsSuccess();
                    }

                });

    }

}
