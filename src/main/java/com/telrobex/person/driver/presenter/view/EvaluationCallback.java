/*
 * Single data-less callback signalling the driver evaluation outcome.
 */
package com.telrobex.person.driver.presenter.view;

public interface EvaluationCallback {
    void driverEvaluationStauts();
}
