package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * The driver's bound bank card. The class name keeps its spelling as written; the id is the
 * withdrawal target.
 */
public class QueryBnakCardInfo implements Serializable {

    private String id;
    private String bankName;
    private String bankNumber;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }
}
