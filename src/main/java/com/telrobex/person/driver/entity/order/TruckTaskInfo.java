/*
 * Holds the same counts, amount, fee and date text as TaskInfo, but keeps a CargoOrder instead of
 * a MulaOrder. The fee getter turns a null or empty fee into "0", and every other getter returns
 * the stored value. clone() makes a shallow copy, so the copy and the original point at the same
 * CargoOrder, and a change made to that order through one shows in the other.
 */
package com.telrobex.person.driver.entity.order;

import com.ixdatro.common.entity.CargoOrder;

public class TruckTaskInfo implements Cloneable {

    private String dates;
    private String money;
    private int orderCount;
    private int orderNum;
    private String mulaFee;
    private CargoOrder mulaOrder;

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getMulaFee() {
        // Both null and "" read as "0", so callers can parse the fee without a null check.
        if(mulaFee == null || "".equals(mulaFee)){
            return "0";
        }
        return mulaFee;
    }

    public void setMulaFee(String mulaFee) {
        this.mulaFee = mulaFee;
    }

    public CargoOrder getMulaOrder() {
        return mulaOrder;
    }

    public void setMulaOrder(CargoOrder mulaOrder) {
        this.mulaOrder = mulaOrder;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
