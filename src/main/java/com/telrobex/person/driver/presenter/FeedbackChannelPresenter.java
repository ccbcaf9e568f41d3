/*
 * Builds the fixed list of payment channels a driver can pick when giving feedback, with no
 * network call. Each entry pairs a display label from string resources with a fixed channel code,
 * and the list is passed straight to the view.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackChannelBean;
import com.telrobex.person.driver.presenter.view.FeedbackChannelCallback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackChannelPresenter extends CommonPresenter<FeedbackChannelCallback> {

    public FeedbackChannelPresenter(FeedbackChannelCallback view) {
        attachView(view);
    }

    /**
     * Runs synchronously, so the view's success callback fires before this method returns. The
     * Activity is used only to resolve the localized labels.
     */
    public void getFeedbackChannelList(Activity context) {
        List<FeedbackChannelBean> channels = new ArrayList<>();
        // The first argument is the shown label and the second is the code. The codes stay the
        // same in every locale, while the labels change with it.
        channels.add(new FeedbackChannelBean(context.getString(R.string.common_atm), "ATM"));
        channels.add(new FeedbackChannelBean(context.getString(R.string.common_cdm), "CDM"));
        channels.add(new FeedbackChannelBean(context.getString(R.string.common_jompay), "JOMPAY"));
        channels.add(new FeedbackChannelBean(context.getString(R.string.common_online_banking), "ONLINEBANKING"));
        mvpView.getFeedbackChannelSuccess(channels);
    }

}
