/*
 * Passes bank card status back as a raw Gson JsonObject, unparsed.
 */
package com.telrobex.person.driver.presenter.view;

public interface BankCardStatusCallback {
    void BankCardStauts(com.google.gson.JsonObject json);
}
