package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * A bank offered on the feedback screen. Only the code is sent; the name is shown and searched.
 */
public class FeedbackBankBean implements Serializable {

    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
