/*
 * Verification code result as an untyped Object, plus data-less phone update and logout signals.
 */
package com.telrobex.person.driver.presenter.view;

public interface PhoneNumberCallback {
    void getVerifyCode(Object result);
    void updatePhoneNumberResult();
    void loginOutSuccess();
}
