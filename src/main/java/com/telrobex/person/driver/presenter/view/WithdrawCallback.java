package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.QueryBnakCardInfo;

/**
 * getBankCardResult matches QueryBankCardCallback's signature, so one method serves both.
 */
public interface WithdrawCallback {
    void getBankCardResult(QueryBnakCardInfo queryBnakCardInfo);
    void WithdrawaDatasRealy();
}
