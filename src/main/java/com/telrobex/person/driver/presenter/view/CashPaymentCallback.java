/*
 * Reports cash payment success without data, and a refreshed MulaOrder separately.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.order.MulaOrder;

public interface CashPaymentCallback {
    void cashPaidSuccessfull();
    void refreshOrderSuccess(MulaOrder mulaOrder);
}
