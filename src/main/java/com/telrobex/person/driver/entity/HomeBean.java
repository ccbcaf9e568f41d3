/*
 * Gathers driver counts, revenue figures, status ints, text fields and two lists of HomePersonBean
 * and HomeCargoBean entries as plain properties. The two list getters substitute an empty list for
 * null, so callers can loop without null checks, while every other getter returns the stored value
 * as it is. homeType is transient, so it lives only in memory and is not part of Java
 * serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class HomeBean implements Serializable {
    /**
     * PERSON and CARGO are int constants; nothing in this class makes homeType hold one of them,
     * and setHomeType accepts any int.
     */
    public static final int PERSON = 0;
    public static final int CARGO = 1;
    /**
     * Transient, so after Java deserialization it reads 0, which equals PERSON, whatever value was
     * set before.
     */
    private transient int homeType;
    private double transactionAmount;
    /**
     * The rates are Strings while transactionAmount and cargoTotalRevenue are doubles, so any
     * arithmetic on a rate requires parsing it first.
     */
    private String turnoverRate;
    private int finshOrder;

    private int mannedCompleteOrderNum;
    private int cargoCompleteOrderNum;

    private String driverImage;
    private int driverState;
    private String toke;
    private int dayAmountCompleted;
    private String onlineTime;
    private int psvPromptStatus;
    private String psvUpdateUrl;
    private String psvText;

    private String businessType;
    private double cargoTotalRevenue;
    private String cargoTurnoverRate;

    private List<HomePersonBean> orderList;

    private List<HomeCargoBean> cargoList;

    public String getBusinessType() {
        return businessType;
    }

    public int getCargoCompleteOrderNum() {
        return cargoCompleteOrderNum;
    }

    public List<HomeCargoBean> getCargoList() {
        // Returns Collections.emptyList() when cargoList is null, and adding to that immutable
        // result throws UnsupportedOperationException; a non-null field is returned itself, so
        // changes to it alter this bean.
        return cargoList==null? Collections.emptyList():cargoList;
    }

    public double getCargoTotalRevenue() {
        return cargoTotalRevenue;
    }

    public String getCargoTurnoverRate() {
        return cargoTurnoverRate;
    }

    public int getDayAmountCompleted() {
        return dayAmountCompleted;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public int getDriverState() {
        return driverState;
    }

    public int getFinshOrder() {
        return finshOrder;
    }

    public int getHomeType() {
        return homeType;
    }

    public int getMannedCompleteOrderNum() {
        return mannedCompleteOrderNum;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public List<HomePersonBean> getOrderList() {
        // Same null fallback as getCargoList: a null orderList yields an empty immutable list,
        // otherwise the stored list itself is returned.
        return orderList==null? Collections.emptyList():orderList;
    }

    public int getPsvPromptStatus() {
        return psvPromptStatus;
    }

    public String getPsvText() {
        return psvText;
    }

    public String getPsvUpdateUrl() {
        return psvUpdateUrl;
    }

    public String getToke() {
        return toke;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCargoCompleteOrderNum(int cargoCompleteOrderNum) {
        this.cargoCompleteOrderNum = cargoCompleteOrderNum;
    }

    public void setCargoList(List<HomeCargoBean> cargoList) {
        // Stores the reference without copying it; passing null makes getCargoList return an empty
        // list.
        this.cargoList = cargoList;
    }

    public void setCargoTotalRevenue(double cargoTotalRevenue) {
        this.cargoTotalRevenue = cargoTotalRevenue;
    }

    public void setCargoTurnoverRate(String cargoTurnoverRate) {
        this.cargoTurnoverRate = cargoTurnoverRate;
    }

    public void setDayAmountCompleted(int dayAmountCompleted) {
        this.dayAmountCompleted = dayAmountCompleted;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public void setDriverState(int driverState) {
        this.driverState = driverState;
    }

    public void setFinshOrder(int finshOrder) {
        this.finshOrder = finshOrder;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setMannedCompleteOrderNum(int mannedCompleteOrderNum) {
        this.mannedCompleteOrderNum = mannedCompleteOrderNum;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOrderList(List<HomePersonBean> orderList) {
        this.orderList = orderList;
    }

    public void setToke(String toke) {
        this.toke = toke;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
