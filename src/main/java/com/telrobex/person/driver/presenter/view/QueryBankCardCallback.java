package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.DefaultBnakCard;

/**
 * The card query hands back the whole DefaultBnakCard entity in one call.
 */
public interface QueryBankCardCallback {
    void  getBankCardResult(DefaultBnakCard queryBnakCardInfo);
}
