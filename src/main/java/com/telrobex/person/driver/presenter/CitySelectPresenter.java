/*
 * Fetches the area list and the wallet configuration and hands each result to the attached
 * WalletConfigCallback. Both requests go through addSubscription inherited from CommonPresenter,
 * and only the success path reaches the view.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;
import android.content.Context;

import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.view.WalletConfigCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.telrobex.person.driver.entity.CitySelect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectPresenter extends CommonPresenter<WalletConfigCallback> {

    public CitySelectPresenter(WalletConfigCallback mvpView) {
        attachView(mvpView);
    }

    /**
     * Sends an empty parameter map to getArea, so no filters reach the server; the returned list
     * goes unchanged to updateAdapter, and addSubscription is called here without a context.
     */
    public void cityList(Activity activity) {
        //入参
        Map<String, String> parames = new HashMap<String, String>();

        addSubscription(apiStores.getArea(parames), new HttpCallback<List<CitySelect>>() {
            @Override
            public void onSuccess(MulaResult<List<CitySelect>> response) {
                mvpView.updateAdapter(response.getResult());
            }
        });

    }

    /**
     * The context goes to addSubscription along with the request; the WalletConfig result is
     * forwarded unchanged to getConfigInfoResult.
     */
    public void getConfigInfo(Context context) {
        addSubscription(apiStores.getConfig(), context,new HttpCallback<WalletConfig>() {
            @Override
            public void onSuccess(MulaResult<WalletConfig> response) {
                mvpView.getConfigInfoResult(response.getResult());
            }
        });
    }
}
