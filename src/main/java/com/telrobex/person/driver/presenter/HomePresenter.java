/*
 * Binds a BlankCallback view and adds no requests or behaviour beyond the base presenter.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.BlankCallback;

public class HomePresenter extends CommonPresenter<BlankCallback> {


    public HomePresenter(BlankCallback view) {
        attachView(view);
    }

}
