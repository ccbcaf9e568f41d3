package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.GsonUtil;

/**
 * Changes an order's actual payment method and checks whether a chosen coupon can be used with a
 * given payment method, reporting through PaymentMethodView. Regular and parcel orders use
 * different endpoints but share one success callback. The coupon check passes the server's
 * isCanUse flag to the view.
 */
public class PaymentMethodPresenter extends CommonPresenter<PaymentMethodPresenter.PaymentMethodView> {
    public PaymentMethodPresenter(PaymentMethodView mvpView) {
        attachView(mvpView);
    }

    /**
     * 修改实际付款方式
     *
     * @param orderCode 订单编号
     * @param actualPayMode 实际支付方式关键字
     */
    public void driverReplacePayMode(Context context, String orderCode, String actualPayMode) {
        // Regular orders use replaceOrderPayMode with the order code and the pay-mode key.
        addSubscription(apiStores.replaceOrderPayMode(orderCode, actualPayMode), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                // Only success reaches the view; a failed change produces no view call.
                mvpView.replacePayModeSuccess();
            }
        });
    }
    /**
     * 物流件 修改实际付款方式
     */
    public void driverReplacePayModeParcel(Context context, String orderNo, String payMode) {
        // Parcel orders use replaceCargoPayMode. Both variants report through the same
        // replacePayModeSuccess, so the view cannot tell them apart.
        addSubscription(apiStores.replaceCargoPayMode(orderNo, payMode), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                mvpView.replacePayModeSuccess();
            }
        });
    }

    //验证所选优惠券是否可用唯一支付方式
    public void validationCouponIsAvailableByPayType(Context context, String couponId, String actualPayMode) {
        // The arguments go in as pay mode first and coupon id second, the reverse of this method's
        // parameter order.
        addSubscription(apiStores.validateCouponByPayType(actualPayMode, couponId), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                // isCanUse is read from the result object and passed to couponResult as is; a
                // failed request gives no result at all.
                boolean isCanUse = GsonUtil.getBoolean(mulaResult.getResult(), "isCanUse");
                mvpView.couponResult(isCanUse);
            }
        });
    }

    public interface PaymentMethodView {
        void couponResult(boolean isCanUse);
        void replacePayModeSuccess();
    }
}
