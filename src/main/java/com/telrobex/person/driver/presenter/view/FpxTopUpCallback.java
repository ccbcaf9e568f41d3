/*
 * Top-up callbacks: the payment URL as a string, the maximum amount as a BigDecimal, and balance
 * transfer success.
 */
package com.telrobex.person.driver.presenter.view;

import java.math.BigDecimal;

public interface FpxTopUpCallback {
    void getFPXTopUpUrlResult(String url);
    void getFPXMaxTopUpResult(BigDecimal bigDecimal);
    void balanceToBalanceFundsSuccess();
}
