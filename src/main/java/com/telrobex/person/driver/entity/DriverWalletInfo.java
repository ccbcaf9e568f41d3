/*
 * Carries wallet values, keeping balance and balanceFunds as BigDecimal and offering text forms of
 * both rounded to two decimals.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverWalletInfo implements Serializable{

    private String announcementText;

    private BigDecimal balance;

    private BigDecimal balanceFunds;


    private String driverRechargeRecord;

    private String withdrawalsMinMoney;


    public String getAnnouncementText() {
        return announcementText;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getBalanceFunds() {
        return balanceFunds;
    }

    /**
     * Rounds half up to two places, so 12.345 becomes 12.35 and 7 becomes 7.00; at scale 2
     * toEngineeringString gives the same plain digits as toString, and a null balanceFunds throws
     * NullPointerException.
     */
    public String getBalanceFundsText(){
        return balanceFunds.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString();
    }

    /**
     * Uses the same rounding as getBalanceFundsText, so 0.005 gives 0.01; balance must be set
     * first or this throws.
     */
    public String getBalanceText() {
        return balance.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public String getDriverRechargeRecord() {
        return driverRechargeRecord;
    }

    public String getWithdrawalsMinMoney() {
        return withdrawalsMinMoney;
    }

    public void setAnnouncementText(String announcementText) {
        this.announcementText = announcementText;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setBalanceFunds(BigDecimal balanceFunds) {
        this.balanceFunds = balanceFunds;
    }

    public void setDriverRechargeRecord(String driverRechargeRecord) {
        this.driverRechargeRecord = driverRechargeRecord;
    }

    public void setWithdrawalsMinMoney(String withdrawalsMinMoney) {
        this.withdrawalsMinMoney = withdrawalsMinMoney;
    }
}
