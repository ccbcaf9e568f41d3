package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.ToastCallback;

/**
 * This presenter makes no requests of its own; it only attaches the view.
 */
public class PerformanceExplainPresenter extends CommonPresenter<ToastCallback> {

    public PerformanceExplainPresenter(ToastCallback view) {
        attachView(view);
    }

}
