/*
 * Hands a list of CarSelect entries to the implementer's adapter.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.CarSelect;

import java.util.List;

public interface CarSelectCallback {
    void updateAdapter(List<CarSelect> carSelectList);
}
