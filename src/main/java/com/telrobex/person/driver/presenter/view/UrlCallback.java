/*
 * Delivers a URL string once it is available.
 */
package com.telrobex.person.driver.presenter.view;

public interface UrlCallback {
    void getUrlComplete(String url);
}
