/*
 * Requests authentication info and hands the AuthBean to a view implementing the nested
 * DriverAuthView interface, which declares the single callback this presenter uses.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.AuthBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class DriverAuthPresenter extends CommonPresenter<DriverAuthPresenter.DriverAuthView> {

    public interface DriverAuthView {
        void getAuthInfoSuccess(AuthBean authBean);
    }

    public DriverAuthPresenter(DriverAuthView mvpView) {
        attachView(mvpView);
    }

    /**
     * No context is passed to addSubscription here, and only a successful response reaches the
     * view.
     */
    public void getAuthInfo() {
        addSubscription(apiStores.getAuthInfo(), new HttpCallback<AuthBean>() {

            @Override
            public void onSuccess(MulaResult<AuthBean> response) {
                mvpView.getAuthInfoSuccess(response.getResult());
            }
        });
    }
}
