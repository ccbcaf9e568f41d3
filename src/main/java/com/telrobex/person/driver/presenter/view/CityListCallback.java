/*
 * Delivers the city list, typed as BankBean entries, on success.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.BankBean;

import java.util.List;

public interface CityListCallback {
    void getCityListSuccess(List<BankBean> result);
}
