/*
 * Presenter for account flows: sending and checking SMS codes, resetting a password and
 * registering a driver. Each method hands one apiStores request to addSubscription together with a
 * Context and an HttpCallback. Only onSuccess is overridden, so any failure handling is whatever
 * the base HttpCallback does. Each success calls one method on the attached AccountCallback, and
 * registration also passes on the returned Driver.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.presenter.view.AccountCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class RegisterPresenter extends CommonPresenter<AccountCallback> {

    /**
     * The view must be attached here because every callback below writes to mvpView.
     */
    public RegisterPresenter(AccountCallback presenter){
        attachView(presenter);
    }

    /**
     * 获取验证码结果
     */
    public void getVerifyCode(Context context, String mobileNo,String type,int from){

        // The mobile number, type and from value go to sendSms unchanged; the response body is
        // ignored and only success is reported.
        addSubscription(apiStores.sendSms(mobileNo,  type, from), context, new HttpCallback<Object>() {

            @Override
            public void onSuccess(MulaResult<Object> tMulaResult) {
                mvpView.getVerifyCodeResult();
            }
        });
    }

    /**
     * 校验验证码结果
     */
    public void checkVerifyCode(Context context, String mobileNo, String vertifyCode, String type){

        addSubscription(apiStores.verifyCode(mobileNo, vertifyCode, type), context, new HttpCallback<Object>() {

            @Override
            public void onSuccess(MulaResult<Object> tMulaResult) {
                mvpView.checkVerifyCodeResult();
            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(Context context, Map<String, String>map){

        addSubscription(apiStores.forgetPassword(map), context, new HttpCallback<Object>() {

            @Override
            public void onSuccess(MulaResult<Object> tMulaResult) {
                mvpView.forgetPasswordResult();
            }
        });
    }


    /**
     * The map's entries go straight into the register request, so the caller decides which fields
     * are sent.
     */
    public void register(Context context, Map<String, String>map){

        addSubscription(apiStores.register(map), context, new HttpCallback<Driver>() {

            @Override
            public void onSuccess(MulaResult<Driver> mulaResult) {
                // getResult is the Driver parsed from the response, passed to the view without
                // checks.
                mvpView.userRegisterResult(mulaResult.getResult());
            }
        });

    }
}
