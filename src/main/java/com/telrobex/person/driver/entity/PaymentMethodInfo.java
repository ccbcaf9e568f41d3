/*
 * Carries the payment details of one order: its id, price, coupon, wallet balance and payment
 * mode, all as text, plus an int order type. Because the amounts are strings, comparing the price
 * with the balance needs a parse first. orderType can be mapped through
 * MulaOrderType.getOrderType, which turns any code outside 1 to 4 into All. Implementing
 * Serializable lets an instance go through Java serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * @ClassName:PaymentMethodInfo
 * @PackageName:com.telrobex.person.driver.entity
 */
public class PaymentMethodInfo implements Serializable{

    private String coupon;
    private String orderId;
    private String orderPrice;
    private int orderType;
    private String paymentMode;
    private String walletBalance;

    public String getCoupon() {
        return coupon;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }
}
