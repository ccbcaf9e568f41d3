/*
 * Delivers a CargoOrder both for loading order info and for payment launch results.
 */
package com.telrobex.person.driver.presenter.view;

import com.ixdatro.common.entity.CargoOrder;

public interface OrderInfoCallback {
    void getOrderInfoSuccess(CargoOrder cargoOrder);
    void launchPaymentResult(CargoOrder cargoOrder);
}
