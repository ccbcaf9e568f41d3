/*
 * Loads one page of rewards of a given type, adding the driver's last known position when there is
 * one. The view gets separate completion, failure and success callbacks, so it can stop a loading
 * state apart from handling the data.
 */
package com.telrobex.person.driver.presenter;

import android.location.Location;

import com.telrobex.person.driver.entity.IncentiveBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.LocationHelper;

import java.util.HashMap;
import java.util.Map;

public class IncentiveSubPresenter extends CommonPresenter<IncentiveSubPresenter.IncentiveSubView> {


    public IncentiveSubPresenter(IncentiveSubView view) {
        attachView(view);
    }

    /**
     * The method value goes into "type" and the page into "pages". When LocationHelper has no
     * location, "lat" and "lng" are left out entirely rather than sent as zero.
     */
    public void getRewardList(int method, int page) {
        Map<String, Object> params = new HashMap<>();
        Location location = LocationHelper.getInstance().getLocation();
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        params.put("type", method);
        params.put("pages", page);
        addSubscription(apiStores.getRewardList(params), new HttpCallback<IncentiveBean>() {
            @Override
            protected void onFinish() {
                // Unlike FeedbackListPresenter, this calls mvpView without a null check.
                mvpView.getRewardListCompleted();
            }

            @Override
            protected void onFailure(MulaResult<IncentiveBean> result) {
                // The base failure handling runs first, and only then is the view told that the
                // list failed.
                super.onFailure(result);
                mvpView.getRewardListFailure();
            }

            @Override
            public void onSuccess(MulaResult<IncentiveBean> data) {
                mvpView.getRewardListSuccess(data.getResult());
            }
        });
    }

    public interface IncentiveSubView {
        void getRewardListCompleted();

        void getRewardListFailure();

        void getRewardListSuccess(IncentiveBean bean);
    }


}
