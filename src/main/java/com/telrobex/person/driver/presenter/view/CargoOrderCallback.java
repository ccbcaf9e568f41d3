/*
 * Cargo order stage callbacks: arrival at start and end, goods receipt, refresh and
 * crashPaymentResult each carry the updated CargoOrder, while the not-started-to-pickup change and
 * the signed-code dialog request pass nothing.
 */
package com.telrobex.person.driver.presenter.view;

import com.ixdatro.common.entity.CargoOrder;

public interface CargoOrderCallback {

    void notStartedChangeToPickUp();

    void driverReachEndResult(CargoOrder cargoOrder);

    void driverReachStartResult(CargoOrder cargoOrder);

    void receiveGoodsResult(CargoOrder cargoOrder);

    void refreshOrderSuccess(CargoOrder outBean);

    void crashPaymentResult(CargoOrder cargoOrder);

    void showSignedCodeDialog();
}
