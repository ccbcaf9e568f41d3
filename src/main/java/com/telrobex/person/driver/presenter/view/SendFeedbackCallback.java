/*
 * Single data-less success signal for sending feedback.
 */
package com.telrobex.person.driver.presenter.view;

public interface SendFeedbackCallback {
    void sendFeedbackSuccess();
}
