/*
 * Fetches the wallet account info for the main wallet screen and passes the DriverWalletInfo to
 * MyWalletView when the request succeeds.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class MyWalletPresenter extends CommonPresenter<MyWalletPresenter.MyWalletView> {
    public MyWalletPresenter(MyWalletView mvpView) {
        attachView(mvpView);
    }

    public interface MyWalletView {
        void getWalletInfoSuccess(DriverWalletInfo walletInfo);
    }

    public void getWalletInfo(Context context) {
        Map<String, String> params = new HashMap<>();
        // "myWallet" is this screen's fixInvalidRequest value; the cash and fund screens send
        // their own values to the same call.
        params.put("fixInvalidRequest", "myWallet");
        // The caller's Context goes to addSubscription, and a failed request produces no view
        // call.
        addSubscription(apiStores.getAccountInfo(params), context, new HttpCallback<DriverWalletInfo>() {
            @Override
            public void onSuccess(MulaResult<DriverWalletInfo> mulaResult) {
                mvpView.getWalletInfoSuccess(mulaResult.getResult());
            }
        });
    }
}
