/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.telrobex.person.driver.presenter.view;

public interface PlaceholderCallback {

}
