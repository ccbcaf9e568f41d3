/*
 * Holds wallet settings: per-channel fee proportions, recharge and withdrawal limits as
 * BigDecimal, withdrawal schedule fields, registration switches and a DriverWalletInfo. Nearly
 * every member is a plain accessor. The two with logic are getChargingFeeProportion, which picks
 * one of three proportions from an int pay type, and isWithdrawals, which turns an int flag into a
 * boolean. Field declarations are split around the first accessors, which Java allows, and the
 * order of declaration has no effect here.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletConfig implements Serializable {

    private int isMonthLastDay;
    /**
     * Fee proportions are doubles, while the money limits are BigDecimal. Mixing the two in one
     * calculation needs a conversion such as BigDecimal.valueOf(double).
     */
    private double chargingFeeProportionAlipay;
    private double chargingFeeProportionWechat;
    private double chargingFeeProportionQuick;

    private int chargingFeePayObject;
    /**
     * When this field is non-null, Java serialization of a WalletConfig also needs
     * DriverWalletInfo to be Serializable.
     */
    private DriverWalletInfo walletInfo;
    /**
     * 最小充值金额
     */
    private BigDecimal minRechargeAmount;
    /**
     * 提现最大金额
     */
    private BigDecimal withdrawalsMaxMoney;
    /**
     * 提现最小金额
     */
    private BigDecimal withdrawalsMinMoney;

    public BigDecimal getMinRechargeAmount() {
        return minRechargeAmount;
    }

    public void setMinRechargeAmount(BigDecimal minRechargeAmount) {
        this.minRechargeAmount = minRechargeAmount;
    }

    public BigDecimal getWithdrawalsMaxMoney() {
        return withdrawalsMaxMoney;
    }

    public void setWithdrawalsMaxMoney(BigDecimal withdrawalsMaxMoney) {
        this.withdrawalsMaxMoney = withdrawalsMaxMoney;
    }

    public BigDecimal getWithdrawalsMinMoney() {
        return withdrawalsMinMoney;
    }

    public void setWithdrawalsMinMoney(BigDecimal withdrawalsMinMoney) {
        this.withdrawalsMinMoney = withdrawalsMinMoney;
    }

    private String content;
    private boolean isOpenHaveDriverRegister;
    private boolean isOpenThreePartyDriverRegister;
    private String threePartyDriverRegisterUrl;
    private int withdrawalsFeePayObject;
    private int withdrawalsFeeDebitWay;
    private boolean presentationVerification;
    /**
     * BigDecimal is immutable, so a stored amount cannot change after setRechargeMoney. A null
     * value means the amount was never set.
     */
    private BigDecimal rechargeMoney;


    /**
     * Stored as an int. isWithdrawals() reads it as a boolean, and getIsWithdrawals() returns the
     * raw value.
     */
    private int isWithdrawals;
    private double withdrawalsProportion;
    private int withdrawalsDateType;
    //每月可申请提现时间
    private int withdrawalsMonthStartDay;
    /**
     * The start and end days, isMonthLastDay, withdrawalsDateType and withdrawalsWeek are stored
     * without checks. Nothing here validates a day range or checks that the start comes before the
     * end.
     */
    private int withdrawalsMonthEndDay;
    private int withdrawalsWeek;

    public int getIsMonthLastDay() {
        return isMonthLastDay;
    }

    /**
     * Maps the pay type to a proportion: 4 returns the Alipay field, 3 the WeChat field and 1 the
     * quick field. For example, with chargingFeeProportionWechat at 0.006,
     * getChargingFeeProportion(3) returns 0.006.
     */
    public double getChargingFeeProportion(int payType) {
        switch (payType) {
            case 4:
                return chargingFeeProportionAlipay;
            case 3:
                return chargingFeeProportionWechat;
            case 1:
                return chargingFeeProportionQuick;
        }

        // Any other value, such as 0 or 2, falls out of the switch and also gets the quick
        // proportion, so an unknown pay type never raises an error.
        return chargingFeeProportionQuick;
    }

    public void setIsMonthLastDay(int isMonthLastDay) {
        this.isMonthLastDay = isMonthLastDay;
    }


    /**
     * True only when the stored int is exactly 1; 0, 2 and -1 all give false. Because this method
     * and getIsWithdrawals both exist, JavaBeans introspection sees two properties: withdrawals
     * (boolean) and isWithdrawals (int).
     */
    public boolean isWithdrawals() {
        return isWithdrawals == 1;
    }

    public int getIsWithdrawals() {
        return isWithdrawals;
    }

    public void setIsWithdrawals(int isWithdrawals) {
        this.isWithdrawals = isWithdrawals;
    }

    public int getWithdrawalsDateType() {
        return withdrawalsDateType;
    }

    public void setWithdrawalsDateType(int withdrawalsDateType) {
        this.withdrawalsDateType = withdrawalsDateType;
    }

    public int getWithdrawalsMonthStartDay() {
        return withdrawalsMonthStartDay;
    }

    public void setWithdrawalsMonthStartDay(int withdrawalsMonthStartDay) {
        this.withdrawalsMonthStartDay = withdrawalsMonthStartDay;
    }

    public int getWithdrawalsMonthEndDay() {
        return withdrawalsMonthEndDay;
    }

    public void setWithdrawalsMonthEndDay(int withdrawalsMonthEndDay) {
        this.withdrawalsMonthEndDay = withdrawalsMonthEndDay;
    }

    public int getWithdrawalsWeek() {
        return withdrawalsWeek;
    }

    public void setWithdrawalsWeek(int withdrawalsWeek) {
        this.withdrawalsWeek = withdrawalsWeek;
    }


    public DriverWalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(DriverWalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public double getChargingFeeProportionAlipay() {
        return chargingFeeProportionAlipay;
    }

    public void setChargingFeeProportionAlipay(double chargingFeeProportionAlipay) {
        this.chargingFeeProportionAlipay = chargingFeeProportionAlipay;
    }

    public double getChargingFeeProportionWechat() {
        return chargingFeeProportionWechat;
    }

    public void setChargingFeeProportionWechat(double chargingFeeProportionWechat) {
        this.chargingFeeProportionWechat = chargingFeeProportionWechat;
    }

    public double getChargingFeeProportionQuick() {
        return chargingFeeProportionQuick;
    }

    public void setChargingFeeProportionQuick(double chargingFeeProportionQuick) {
        this.chargingFeeProportionQuick = chargingFeeProportionQuick;
    }

    public int getChargingFeePayObject() {
        return chargingFeePayObject;
    }

    public void setChargingFeePayObject(int chargingFeePayObject) {
        this.chargingFeePayObject = chargingFeePayObject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * These boolean accessors use the is/set form, so introspection names the properties
     * openHaveDriverRegister and openThreePartyDriverRegister rather than the field names.
     */
    public boolean isOpenHaveDriverRegister() {
        return isOpenHaveDriverRegister;
    }

    public void setOpenHaveDriverRegister(boolean openHaveDriverRegister) {
        isOpenHaveDriverRegister = openHaveDriverRegister;
    }

    public boolean isOpenThreePartyDriverRegister() {
        return isOpenThreePartyDriverRegister;
    }

    public void setOpenThreePartyDriverRegister(boolean openThreePartyDriverRegister) {
        isOpenThreePartyDriverRegister = openThreePartyDriverRegister;
    }

    public String getThreePartyDriverRegisterUrl() {
        return threePartyDriverRegisterUrl;
    }

    public void setThreePartyDriverRegisterUrl(String threePartyDriverRegisterUrl) {
        this.threePartyDriverRegisterUrl = threePartyDriverRegisterUrl;
    }

    public int getWithdrawalsFeePayObject() {
        return withdrawalsFeePayObject;
    }

    public void setWithdrawalsFeePayObject(int withdrawalsFeePayObject) {
        this.withdrawalsFeePayObject = withdrawalsFeePayObject;
    }

    public int getWithdrawalsFeeDebitWay() {
        return withdrawalsFeeDebitWay;
    }

    public void setWithdrawalsFeeDebitWay(int withdrawalsFeeDebitWay) {
        this.withdrawalsFeeDebitWay = withdrawalsFeeDebitWay;
    }

    public boolean isPresentationVerification() {
        return presentationVerification;
    }

    public void setPresentationVerification(boolean presentationVerification) {
        this.presentationVerification = presentationVerification;
    }

    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    /**
     * A double kept apart from the BigDecimal withdrawal limits. No method here applies it to an
     * amount.
     */
    public double getWithdrawalsProportion() {
        return withdrawalsProportion;
    }

    public void setWithdrawalsProportion(double withdrawalsProportion) {
        this.withdrawalsProportion = withdrawalsProportion;
    }
}
