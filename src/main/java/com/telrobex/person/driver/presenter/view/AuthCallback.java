/*
 * Delivers the user's Driver record and, separately, an AuthBean holding authentication info.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.AuthBean;
import com.telrobex.person.driver.entity.Driver;

public interface AuthCallback {
    void getUserInfoResult(Driver driver);
    void getAuthInfoSuccess(AuthBean authBean);

}
