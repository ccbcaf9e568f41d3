/*
 * Describes one bill record; its money, balance, date, serial number, title and type fields are
 * all held as strings.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class DriverBillInfo implements Serializable {

    private String money;
    /**
     * prefix and type start as empty strings rather than null, so reading them before any
     * assignment gives "", while the other fields start null.
     */
    private String prefix = "";
    private String type= "";
    private String createDate;
    private String serialNumber;
    private String lastBalance;
    private String title;
    private String billType;

    public String getBillType() {
        return billType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLastBalance() {
        return lastBalance;
    }

    public String getMoney() {
        return money;
    }

    /**
     * prefix has no setter here, so it stays "" unless a field-level writer such as Java
     * deserialization fills it. title likewise has only a getter.
     */
    public String getPrefix() {
        return prefix;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLastBalance(String lastBalance) {
        this.lastBalance = lastBalance;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
