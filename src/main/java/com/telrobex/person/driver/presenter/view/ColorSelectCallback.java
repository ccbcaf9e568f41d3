/*
 * Hands a list of ColorSelect entries to the implementer's adapter.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.ColorSelect;

import java.util.List;

public interface ColorSelectCallback {
    void updateAdapter(List<ColorSelect> carSelectList);
}
