/*
 * Fetches the color list with getColor and passes it to the attached ColorSelectCallback's
 * adapter, registering the request with the given activity through addSubscription.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.entity.ColorSelect;
import com.telrobex.person.driver.presenter.view.ColorSelectCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorSelectPresenter extends CommonPresenter<ColorSelectCallback> {

    public ColorSelectPresenter(ColorSelectCallback mvpView) {
        attachView(mvpView);
    }

    /**
     * Builds an empty parameter map, so getColor is called without filters; failure handling is
     * left to HttpCallback's default because onFailure is not overridden.
     */
    public void colorList(Activity activity) {
        //入参
        Map<String, String> parames = new HashMap<String, String>();

        addSubscription(apiStores.getColor(parames), activity, new HttpCallback<List<ColorSelect>>() {
            @Override
            public void onSuccess(MulaResult<List<ColorSelect>> response) {
                mvpView.updateAdapter(response.getResult());
            }
        });

    }
}
