/*
 * Delivers a PerformanceScoreBean when the performance evaluation query succeeds.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.PerformanceScoreBean;

public interface PerformanceEvaluateCallback {
    void getPerformanceEvaluateSuccess(PerformanceScoreBean result);
}
