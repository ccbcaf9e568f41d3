/*
 * Drives the phone binding screen: it requests an SMS verification code, submits the new phone
 * number and logs the driver out. Each request goes through the inherited addSubscription, and
 * each reports to the attached PhoneNumberCallback.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;
import android.content.Context;

import com.telrobex.person.driver.presenter.view.PhoneNumberCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class BindPhonePresenter extends CommonPresenter<PhoneNumberCallback> {
  public BindPhonePresenter(PhoneNumberCallback phoneNumberCallback) {
    attachView(phoneNumberCallback);
  }

  public void getVerifyCode(Context context, String phone, String verifyType) {
    // The third argument to sendSms is always 1 for this presenter; phone and verifyType are
    // passed as given.
    addSubscription(apiStores.sendSms(phone, verifyType, 1), context, new HttpCallback<Object>() {
      @Override
      public void onSuccess(MulaResult<Object> response) {
        // The result object is passed to the view uncast, so the view decides how to read it.
        mvpView.getVerifyCode(response.getResult());
      }
    });
  }

  public void updatePhoneNumber(Activity activity,Map<String, String> params) {
    addSubscription(apiStores.updateDriverPhone(params), activity, new HttpCallback<Object>() {
      @Override
      public void onSuccess(MulaResult<Object> response) {
        mvpView.updatePhoneNumberResult();
      }
    });
  }

  public void loginOut(Activity activity,String phone) {
    // The second logout argument is fixed at "0" here.
    addSubscription(apiStores.logout(phone,"0"), activity, new HttpCallback<Object>() {
      // Failure is overridden to make the same call as success, so the view runs its logged-out
      // flow whether or not the server accepts the logout.
      @Override
      public void onFailure(MulaResult<Object> response) {
        mvpView.loginOutSuccess();
      }
      @Override
      public void onSuccess(MulaResult<Object> response) {
        mvpView.loginOutSuccess();
      }
    });
  }
}
