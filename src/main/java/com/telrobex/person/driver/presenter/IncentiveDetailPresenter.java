/*
 * Fetches the details of one reward by its id and passes the result object to the view unchanged.
 * The request runs against the inherited mActivity, so the caller provides only the id.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.IncentiveDetailBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class IncentiveDetailPresenter extends CommonPresenter<IncentiveDetailPresenter.IncentiveDetailView> {

    public IncentiveDetailPresenter(IncentiveDetailView view) {
        attachView(view);
    }

    public void getRewardInfo(String id) {
        // The id is passed straight to getRewardInfo, and mActivity comes from the base presenter
        // rather than from the caller.
        addSubscription(apiStores.getRewardInfo(id), mActivity, new HttpCallback<IncentiveDetailBean>() {
            @Override
            public void onSuccess(MulaResult<IncentiveDetailBean> data) {
                mvpView.getRewardInfoSuccess(data.getResult());
            }
        });
    }


    /**
     * Has a single callback, which is called only on success.
     */
    public interface IncentiveDetailView {
        void getRewardInfoSuccess(IncentiveDetailBean detailBean);
    }

}
