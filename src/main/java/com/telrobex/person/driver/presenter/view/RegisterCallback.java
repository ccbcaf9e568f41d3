/*
 * Data-less info-update completion, and a RegisterBean with registration data.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.RegisterBean;

public interface RegisterCallback {
    void updataInfoResult();
    void getRegisterDataResult(RegisterBean result);
}
