/*
 * Attaches a TaskCallback view for the cancelled-order screen and defines no requests of its own.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.presenter.view.TaskCallback;

/**
 * 取消订单
 */
public class OrderCancledPresenter extends CommonPresenter<TaskCallback> {


    public OrderCancledPresenter(TaskCallback mvpView) {
        attachView(mvpView);
    }

}
