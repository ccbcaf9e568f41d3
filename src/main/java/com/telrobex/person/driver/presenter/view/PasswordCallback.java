/*
 * Data-less completion signals for the password update and for logging out.
 */
package com.telrobex.person.driver.presenter.view;

public interface PasswordCallback {
    void updatePasswordResult();
    void loginOutSuccess();
}
