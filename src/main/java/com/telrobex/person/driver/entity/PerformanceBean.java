/*
 * Holds a set of performance figures as plain values with getters and setters, plus a list of
 * per-entry records in the nested WeekendListBean. Nothing here computes or checks a value: every
 * getter returns exactly what the matching setter last stored, so any parsing of the String fields
 * into numbers happens in the caller. Most figures are Strings, while acceptanceRate and
 * rejectRate are doubles.
 */
package com.telrobex.person.driver.entity;

import java.util.List;

public class PerformanceBean {

    /**
     * Counts and amounts are kept as text, so an unset field reads as null rather than zero, and
     * callers must handle null before parsing.
     */
    private String allOrder;
    private String finshOrder;
    private String avgscore;
    private String cancleorder;
    /**
     * onlineTime is stored apart from onlineTimehour and onlineTimemin; no code here keeps the
     * three consistent, so each must be set on its own.
     */
    private String onlineTime;
    private String onlineTimehour;
    private String onlineTimemin;
    private String transactionAmount;
    /**
     * Primitive doubles, so unlike the String fields they cannot be null and read as 0.0 until
     * set.
     */
    private double acceptanceRate;
    private double rejectRate;
    private List<WeekendListBean> weekendList;

    public String getAllOrder() {
        return allOrder;
    }

    public String getFinshOrder() {
        return finshOrder;
    }

    public String getAvgscore() {
        return avgscore;
    }

    public String getCancleorder() {
        return cancleorder;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOnlineTimehour() {
        return onlineTimehour;
    }

    public String getOnlineTimemin() {
        return onlineTimemin;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public double getAcceptanceRate() {
        return acceptanceRate;
    }

    public double getRejectRate() {
        return rejectRate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean; it is null until setWeekendList is called.
     */
    public List<WeekendListBean> getWeekendList() {
        return weekendList;
    }

    public void setAllOrder(String allOrder) {
        this.allOrder = allOrder;
    }

    public void setFinshOrder(String finshOrder) {
        this.finshOrder = finshOrder;
    }

    public void setAvgscore(String avgscore) {
        this.avgscore = avgscore;
    }

    public void setCancleorder(String cancleorder) {
        this.cancleorder = cancleorder;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOnlineTimehour(String onlineTimehour) {
        this.onlineTimehour = onlineTimehour;
    }

    public void setOnlineTimemin(String onlineTimemin) {
        this.onlineTimemin = onlineTimemin;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setAcceptanceRate(double acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    public void setRejectRate(double rejectRate) {
        this.rejectRate = rejectRate;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show through getWeekendList.
     */
    public void setWeekendList(List<WeekendListBean> weekendList) {
        this.weekendList = weekendList;
    }

    /**
     * One entry of weekendList; all six fields are Strings with no defaults, so any of them may be
     * null, and the getter and setter names mirror the underscore-style field names as they stand.
     */
    public static class WeekendListBean {

        private String online_time_hour;
        private String transaction_amount;
        private String todaydate;
        private String online_time_min;
        private String totolorder;
        private String nowweek;

        public String getOnline_time_hour() {
            return online_time_hour;
        }

        public String getTransaction_amount() {
            return transaction_amount;
        }

        public String getTodaydate() {
            return todaydate;
        }

        public String getOnline_time_min() {
            return online_time_min;
        }

        public String getTotolorder() {
            return totolorder;
        }

        public String getNowweek() {
            return nowweek;
        }

        public void setOnline_time_hour(String online_time_hour) {
            this.online_time_hour = online_time_hour;
        }

        public void setTransaction_amount(String transaction_amount) {
            this.transaction_amount = transaction_amount;
        }

        public void setTodaydate(String todaydate) {
            this.todaydate = todaydate;
        }

        public void setOnline_time_min(String online_time_min) {
            this.online_time_min = online_time_min;
        }

        public void setTotolorder(String totolorder) {
            this.totolorder = totolorder;
        }

        public void setNowweek(String nowweek) {
            this.nowweek = nowweek;
        }
    }
}
