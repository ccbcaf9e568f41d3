/*
 * Delivers FeedbackBean.FeedbackListBean items on success, and a separate data-less completion
 * signal.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.FeedbackBean;

import java.util.List;

public interface FeedbackListCallback {
    void getFeedbackListSuccess(List<FeedbackBean.FeedbackListBean> data);

    void getFeedbackListCompleted();
}
