package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.QueryBnakCardInfo;

/**
 * The card query hands back the whole QueryBnakCardInfo entity in one call.
 */
public interface QueryBankCardCallback {
    void  getBankCardResult(QueryBnakCardInfo queryBnakCardInfo);
}
