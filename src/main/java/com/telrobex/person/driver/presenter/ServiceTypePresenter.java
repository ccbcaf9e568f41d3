/*
 * Presenter with no requests of its own; it only attaches a PlaceholderCallback view and leaves
 * everything else to CommonPresenter.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.PlaceholderCallback;

public class ServiceTypePresenter extends CommonPresenter<PlaceholderCallback> {

    public ServiceTypePresenter(PlaceholderCallback presenter) {
        attachView(presenter);
    }
}
