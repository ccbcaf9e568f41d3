/*
 * Fetches a driver's feedback records of a given type and passes the list to the view. It also
 * signals completion separately, whether the request succeeds or not.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.FeedbackBean;
import com.telrobex.person.driver.presenter.view.FeedbackListCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class FeedbackListPresenter extends CommonPresenter<FeedbackListCallback> {

    public FeedbackListPresenter(FeedbackListCallback view) {
        attachView(view);
    }

    public void getFeedbackList(int type) {
        // No context is passed to addSubscription here, unlike presenters that hand it an
        // Activity.
        addSubscription(apiStores.getFeedbackList(type), new HttpCallback<FeedbackBean>() {
            @Override
            public void onFinish() {
                // mvpView is checked for null before the completion call, while onSuccess below
                // calls it without that check.
                if (mvpView != null)
                    mvpView.getFeedbackListCompleted();
            }

            @Override
            public void onSuccess(MulaResult<FeedbackBean> data) {
                mvpView.getFeedbackListSuccess(data.getResult().getFeedbackList());
            }
        });
    }

}
