/*
 * Delivers a PerformanceBean when the performance query succeeds.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.PerformanceBean;

public interface PerformanceCallback {
    void getPerformanceSuccess(PerformanceBean result);
}
