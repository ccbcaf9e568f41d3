/*
 * Delivers the feedback bank entries as a FeedbackBankBean list on success.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.FeedbackBankBean;

import java.util.List;

public interface FeedbackBankCallback {
    void getFeedbackBankSuccess(List<FeedbackBankBean> data);
}
