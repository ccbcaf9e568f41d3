/*
 * Separate data-less success and failure signals for refusing an order.
 */
package com.telrobex.person.driver.presenter.view;

public interface RefuseOrderCallback {
    void driverRefuseOrderSuccess();

    void driverRefuseOrderFailed();
}
