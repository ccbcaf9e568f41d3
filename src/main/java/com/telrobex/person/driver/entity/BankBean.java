/*
 * Holds one bank entry as id, name and code strings plus an integer invoice flag that is exposed
 * as a boolean.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class BankBean implements Serializable {

    private String id;
    private String bankName;
    private String bankCode;
    private int isUpInvoice;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads the flag as true only when it is exactly 1, so 0, 2 and -1 all give false. This class
     * has no setter for the flag, so it keeps its default 0 unless something writes the field
     * directly.
     */
    public boolean getIsUpInvoice() {
        return (isUpInvoice==1);
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
