/*
 * Countdown value as an int, and the order id after the upload.
 */
package com.telrobex.person.driver.presenter.view;

public interface SosCallback {
    //时间更新
    void updateCountDown(int countTime);
    //发生sos结果
    void uploadSosWarningFinished(String orderid);
}
