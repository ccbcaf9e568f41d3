/*
 * Presenter that only attaches a ReservedCallback view and adds no requests beyond what
 * CommonPresenter supplies.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.ReservedCallback;

public class TodayInfoPresenter extends CommonPresenter<ReservedCallback> {
    public TodayInfoPresenter(ReservedCallback presenter) {
        attachView(presenter);
    }
}
