/*
 * Signals payment confirmation without data, and a MulaOrder for status updates.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.order.MulaOrder;

public interface OrderPayCallback {
    void confirmPaid();
    void updatePayStatus(MulaOrder mulaOrder);
}
