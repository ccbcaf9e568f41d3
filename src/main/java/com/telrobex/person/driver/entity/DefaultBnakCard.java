/*
 * Holds one bank card record: a card string, a bank name, an id, and two integer codes for the
 * default flag and the type.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class DefaultBnakCard implements Serializable {

    private String bankCard;
    private String bankName;
    private String id;
    /**
     * isDefault and type stay raw ints, whereas BankBean turns its invoice flag into a boolean, so
     * callers must compare these codes themselves. Both read 0 when never set.
     */
    private int isDefault;
    private int type;

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getType() {
        return type;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setType(int type) {
        this.type = type;
    }
}
