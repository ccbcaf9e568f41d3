/*
 * Loads one page of referral data for the current driver and reports to a view implementing the
 * nested DriverReferralView. That view receives the page on success, a failure notice, and a
 * completion signal. The request body carries the page number and the driver id from
 * HomeDataCache.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.entity.DriverReferralBean;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class DriverReferralPresenter extends CommonPresenter<DriverReferralPresenter.DriverReferralView> {

    public DriverReferralPresenter(DriverReferralView mvpView) {
        attachView(mvpView);
    }

    public void getReferralList(Activity activity, int page) {
        // The page number goes out under the key pages and the driver id under dId;
        // HomeDataCache.getCurrentDriver() must not return null.
        Map<String, Object> parames = new HashMap<>();
        parames.put("pages",page);
        parames.put("dId", HomeDataCache.getCurrentDriver().getId());

        addSubscription(apiStores.getReferralActivity(parames), activity, new HttpCallback<DriverReferralBean>() {

            // Completion is reported through the callback's onFinish hook, apart from the success
            // and failure reports.
            @Override
            public void onFinish() {
                mvpView.getReferralListCompleted();
            }

            @Override
            public void onSuccess(MulaResult<DriverReferralBean> response) {
                mvpView.getReferralListSuccess(response.getResult());
            }

            // The base failure handling runs first, then the view is told the page failed.
            @Override
            protected void onFailure(MulaResult<DriverReferralBean> response) {
                super.onFailure(response);
                mvpView.getReferralListFailure();
            }
        });
    }

    /**
     * Callbacks the hosting view must implement; completion is a separate call from both success
     * and failure.
     */
    public interface DriverReferralView {
        void getReferralListCompleted();

        void getReferralListSuccess(DriverReferralBean result);

        void getReferralListFailure();
    }
}
