/*
 * Single data-less completion for submitting a recharge.
 */
package com.telrobex.person.driver.presenter.view;

public interface RechargeCallback {
    void submitRechargeResult();
}
