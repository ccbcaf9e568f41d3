/*
 * Reports the default card as a DefaultBnakCard, plus a data-less bind completion.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.DefaultBnakCard;

public interface BindBankCallback {
    void getDefaultResult(DefaultBnakCard defaultBnakCard);

    void boundBankResult();

}
