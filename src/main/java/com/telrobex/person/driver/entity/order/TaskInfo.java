/*
 * Groups an order count, an order number, an amount, a fee and a date text with one MulaOrder, and
 * can be copied through clone(). That copy is a shallow Object copy, so the copy and the original
 * share the same MulaOrder instance. The fee getter returns "0" in place of a null or empty fee.
 */
package com.telrobex.person.driver.entity.order;

public class TaskInfo implements Cloneable{

    private int orderCount;// 订单数量
    private String money;// 价格
    private int orderNum;
    private String mulaFee;
    private String dates;
    private MulaOrder mulaOrder;

    public String getDates() {
        return dates;
    }
    public void setDates(String dates) {
        this.dates = dates;
    }
    public String getMulaFee() {
        // For example, setMulaFee(null) and setMulaFee("") both make this return "0"; any other
        // text is returned as set.
        if(mulaFee == null || "".equals(mulaFee)){
            return "0";
        }
        return mulaFee;
    }
    public void setMulaFee(String mulaFee) {
        this.mulaFee = mulaFee;
    }
    public int getOrderNum() {
        return orderNum;
    }
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
    public int getOrderCount() {
        return orderCount;
    }
    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public MulaOrder getMulaOrder() {
        return mulaOrder;
    }
    public void setMulaOrder(MulaOrder mulaOrder) {
        this.mulaOrder = mulaOrder;
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Works because the class implements Cloneable; otherwise super.clone() would throw
        // CloneNotSupportedException.
        return super.clone();
    }
}
