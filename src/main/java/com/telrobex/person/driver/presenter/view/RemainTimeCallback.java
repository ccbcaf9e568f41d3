/*
 * Pushes the remaining time as a count of seconds in a long.
 */
package com.telrobex.person.driver.presenter.view;

public interface RemainTimeCallback {
    void updateRemainTime(long remainSeconds);
}
