/*
 * Presenter for changing the driver's password and for logging out; each sends one request and
 * reports to PasswordCallback. Logout calls loginOutSuccess from both the success and the failure
 * handler, so the view takes the same path either way.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.presenter.view.PasswordCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordPresenter extends CommonPresenter<PasswordCallback> {

    public UpdatePasswordPresenter(PasswordCallback presenter) {
        attachView(presenter);
    }


    public void updateDriverPassword(Activity activity, String oldPassword, String newPassword){
        Map<String, String> map = new HashMap<>();
        // The current password goes under the key password and the new one under newPassword; both
        // are sent as given.
        map.put("password", oldPassword);
        map.put("newPassword", newPassword);

        addSubscription(apiStores.updatePassword(map), activity, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.updatePasswordResult();
                    }
                });
    }

    /**
     *退出登录
     */
    public void loginOut(Activity activity,String reason){

        // The reason is sent along with a fixed "0" argument.
        addSubscription(apiStores.logout(reason,"0"), activity, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.loginOutSuccess();
                    }

                    @Override
                    public void onFailure(MulaResult<Object> mulaResult) {//失败时也视为退出成功
                        // super.onFailure is not called here, so the base failure handling does
                        // not run for logout.
                        mvpView.loginOutSuccess();

                    }
                });
    }
}
