package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.AuthBean;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.presenter.view.AuthCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class DriverInfoPresenter extends CommonPresenter<AuthCallback> {

    public DriverInfoPresenter(AuthCallback mvpView) {
        attachView(mvpView);
    }

    /**
     * Loads the current driver's profile; the request carries no id and no context is passed to
     * addSubscription.
     */
    public void getUserInfo() {

        addSubscription(apiStores.getDriverById(), new HttpCallback<Driver>() {
            @Override
            public void onSuccess(MulaResult<Driver> response) {
                mvpView.getUserInfoResult(response.getResult());
            }
        });
    }

    /**
     * Same auth info request as DriverAuthPresenter, but tied to the given context.
     */
    public void getAuthInfo(Context context) {
        addSubscription(apiStores.getAuthInfo(), context,new HttpCallback<AuthBean>() {
            @Override
            public void onSuccess(MulaResult<AuthBean> response) {
                mvpView.getAuthInfoSuccess(response.getResult());
            }
        });
    }
}
