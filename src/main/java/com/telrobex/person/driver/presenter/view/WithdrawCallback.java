/*
 * Delivers the DefaultBnakCard for withdrawal, and a data-less WithdrawaDatasRealy signal.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.DefaultBnakCard;

public interface WithdrawCallback {
    void getBankCardResult(DefaultBnakCard queryBnakCardInfo);
    void WithdrawaDatasRealy();
}
