/*
 * Wraps an incoming order carrying either a person payload or a cargo payload, chosen by which
 * constructor is used; the other payload stays null.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class ReceiveOrderBean implements Serializable {

    /**
     * status and receiveType read as 0 until their setters are called.
     */
    private int status;
    private int receiveType;
    private int orderType;
    private ReceiveOrderPersonBean CarTaskPushInfo;
    private ReceiveOrderCargoBean ParcelTaskPushInfo;

    /**
     * Copies orderType from the payload once, so later changes to the payload's order type are not
     * reflected here; a null argument throws NullPointerException.
     */
    public ReceiveOrderBean(ReceiveOrderPersonBean carTaskPushInfo) {
        CarTaskPushInfo = carTaskPushInfo;
        orderType = carTaskPushInfo.getOrderType();
    }

    public ReceiveOrderCargoBean getCargo(){
        return ParcelTaskPushInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public ReceiveOrderPersonBean getPerson() {
        return CarTaskPushInfo;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getStatus() {
        return status;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ReceiveOrderBean(ReceiveOrderCargoBean parcelTaskPushInfo) {
        ParcelTaskPushInfo = parcelTaskPushInfo;
        orderType = parcelTaskPushInfo.getOrderType();
    }
}
