/*
 * Delivers a MulaOrder detail, and the collect-money result as a raw Gson JsonObject.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.order.MulaOrder;

public interface OrderDetailCallback {
    void getOrderDetailResult(MulaOrder orderDetail);
    void collectMoneySuccess(com.google.gson.JsonObject result);
}
