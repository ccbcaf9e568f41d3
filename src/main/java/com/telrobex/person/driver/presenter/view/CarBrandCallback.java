/*
 * Hands a list of CarBrand entries to the implementer's adapter.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.CarBrand;

import java.util.List;

public interface CarBrandCallback {
    void updateAdapter(List<CarBrand> carBrandList);
}
