/*
 * Delivers the feedback channel entries as a FeedbackChannelBean list on success.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.FeedbackChannelBean;

import java.util.List;

public interface FeedbackChannelCallback {
    void getFeedbackChannelSuccess(List<FeedbackChannelBean> data);
}
