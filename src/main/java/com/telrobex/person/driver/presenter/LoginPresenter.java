/*
 * Sends login credentials and fetches the wallet configuration, passing each typed result to the
 * view. The config request can run with the inherited mActivity or with none, depending on a flag.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.WalletConfig;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class LoginPresenter extends CommonPresenter<LoginPresenter.LoginView> {

    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * The credential map is sent unchanged. On success, the Driver object from the result goes to
     * userLoginResult.
     */
    public void login(Context context, Map<String, String> params) {
        addSubscription(apiStores.login(params), context, new HttpCallback<Driver>() {
            @Override
            public void onSuccess(MulaResult<Driver> data) {
                mvpView.userLoginResult(data.getResult());
            }
        });
    }

    public void getConfigInfo(boolean showDialog) {
        // When showDialog is false, null is passed instead of mActivity. The same flag is passed
        // back in getConfigInfoResult, so the view gets the value it asked with.
        addSubscription(apiStores.getConfig(), showDialog ? mActivity : null, new HttpCallback<WalletConfig>() {
            @Override
            public void onSuccess(MulaResult<WalletConfig> data) {
                mvpView.getConfigInfoResult(data.getResult(), showDialog);
            }
        });
    }

    /**
     * Has one callback for each request this presenter makes.
     */
    public interface LoginView {
        void userLoginResult(Driver driver);

        void getConfigInfoResult(WalletConfig walletConfig, boolean showDialog);
    }

}
