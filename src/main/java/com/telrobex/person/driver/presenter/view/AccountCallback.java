/*
 * Account-flow result callbacks; only userRegisterResult carries data, the registered Driver.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.Driver;

public interface AccountCallback {
    void getVerifyCodeResult();

    void forgetPasswordResult();

    void checkVerifyCodeResult();

    void userRegisterResult(Driver driver);
}
