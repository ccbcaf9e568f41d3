/*
 * Single callback delivering the CargoOrder returned by the order-return request.
 */
package com.telrobex.person.driver.presenter.view;

import com.ixdatro.common.entity.CargoOrder;

public interface ReturnOrderCallback {
    void onReturnCancleOrderResult(CargoOrder cargoOrder);
}
