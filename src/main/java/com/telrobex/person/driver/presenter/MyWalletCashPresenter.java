/*
 * Loads the wallet account data and the wallet configuration for the cash wallet screen, handing
 * each result to MyWalletCashView on success. The config request receives the base presenter's
 * activity only when a loading indicator is wanted, and the flag is passed back with the result.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.WalletConfig;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class MyWalletCashPresenter extends CommonPresenter<MyWalletCashPresenter.MyWalletCashView> {
    public MyWalletCashPresenter(MyWalletCashView mvpView) {
        attachView(mvpView);
    }

    public interface MyWalletCashView {
        void getWalletInfoSuccess(DriverWalletInfo walletInfo);

        void getWalletConfigResult(WalletConfig walletInfo, boolean showLoading);
    }

    public void getWalletConfig(boolean showLoading) {
        // With showLoading false, null is passed instead of an activity; showLoading returns
        // unchanged in getWalletConfigResult.
        addSubscription(apiStores.getConfig(), showLoading?mActivity:null, new HttpCallback<WalletConfig>() {
            @Override
            public void onSuccess(MulaResult<WalletConfig> mulaResult) {
                mvpView.getWalletConfigResult(mulaResult.getResult(), showLoading);
            }
        });
    }

    /**
     * 获取钱包信息
     */
    public void getWalletInfo(Activity activity) {
        Map<String, String> params = new HashMap<>();
        // fixInvalidRequest carries "myWalletCash" here, while the fund and main wallet screens
        // send their own values to the same getAccountInfo call.
        params.put("fixInvalidRequest", "myWalletCash");
        addSubscription(apiStores.getAccountInfo(params), activity, new HttpCallback<DriverWalletInfo>() {
            @Override
            public void onSuccess(MulaResult<DriverWalletInfo> mulaResult) {
                mvpView.getWalletInfoSuccess(mulaResult.getResult());
            }
        });
    }
}
