/*
 * Submits a driver's feedback form and tells the view when the server accepts it. The caller's
 * parameter map is sent unchanged, and the response body is ignored.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.presenter.view.SendFeedbackCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class FeedbackPresenter extends CommonPresenter<SendFeedbackCallback> {

    public FeedbackPresenter(SendFeedbackCallback view) {
        attachView(view);
    }

    public void sendFeedback(Context context, Map<String, Object> params) {
        addSubscription(apiStores.driverAddFeedback(params), context, new HttpCallback<Object>() {
            @Override
            public void onSuccess(MulaResult<Object> data) {
                // Success carries no data back; only the fact that the request succeeded reaches
                // the view.
                mvpView.sendFeedbackSuccess();
            }
        });
    }
}
