/*
 * Sends driver real-name registration requests for a RegisterCallback view. One call reads back
 * registration data and the other submits updated authorization info. Both go through
 * addSubscription with the caller's Context.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.presenter.view.RegisterCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class RealnameAuthentiPresenter extends CommonPresenter<RegisterCallback> {
    public RealnameAuthentiPresenter(RegisterCallback view) {
        attachView(view);
    }

    public void  getRegisterData( Context context,Map<String, String> params){
        addSubscription(apiStores.registerDateEcho(params), context, new HttpCallback<RegisterBean>() {
            @Override
            public void onSuccess(MulaResult<RegisterBean> result) {
                // The RegisterBean is handed to the view as the server returned it.
                mvpView.getRegisterDataResult(result.getResult());
            }


        });
    }


    public void updataInfoSubmit(Context context,Map<String, Object> params){
        addSubscription(apiStores.updateDriverAuth(params), context, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(MulaResult<Boolean> result) {
                // The Boolean in the reply is not read, so any success reply, whatever its value,
                // triggers updataInfoResult with no arguments.
                mvpView.updataInfoResult();
            }


        });
    }
}
