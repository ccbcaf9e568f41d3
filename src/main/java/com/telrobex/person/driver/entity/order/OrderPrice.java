/*
 * Carries the fare breakdown of one order as a plain Serializable bean: each amount, rate and
 * label is a field with a getter and setter pair and no computation between them. Most amounts are
 * kept as text, so callers parse and format them themselves; billingType and isPeakFloat are ints
 * and the two peak-float values are doubles, which read as zero until set. Only getMaxBridgePrice
 * and getMaxCrossingPrice change what they return, turning a null or empty value into "0"; every
 * other getter hands back the stored value as it is, null included.
 */
package com.telrobex.person.driver.entity.order;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every String field
 * null and every numeric field zero and is filled in through the setters.
 */
public class OrderPrice implements Serializable {
    private String allPrice;//完单金额
    private String allPriceRMB;//全部金额
    private String amountOffline;//司机线下收取
    private String amountOnline;//司机线上收取
    /**
     * No fallback applies to this value, so getArrearsMoney returns null when it was never set.
     */
    private String arrearsMoney;
    private String baseFee;//基础费用
    private String billingName;//计费方式
    /**
     * Held as an int, so a billing type that was never set reads as 0 and cannot be told apart
     * from a real type 0.
     */
    private int billingType; //计费类型
    /**
     * Unlike maxBridgePrice, this value has no default in its getter, so an unset bridge price
     * reads back as null rather than "0".
     */
    private String bridgePrice;
    private String carTypeName;//车型
    private String code;
    private String comboFee;//套餐费
    private String comboTime;//需要使用套餐帮减免的时间
    /**
     * Same as bridgePrice: no default, so an unset value reads back as null, while
     * maxCrossingPrice reads as "0".
     */
    private String crossingPrice;
    private String driverEarning;
    private String finalFare;
    /**
     * An int flag rather than a boolean; left unset it reads as 0.
     */
    private int isPeakFloat;//峰值浮动是否开启
    private String lrProportion;//服务费比例
    private String maxBridgePrice;
    private String maxCrossingPrice;
    private String mileage;//里程
    private String mileagePrice;//里程费
    private String min;
    private String minPrice;//最低消费
    private String modianMy;//小费
    private String mulaFee;//服务费
    private String nightPrice;//夜间补贴
    private String offerPrice;//补贴金额
    private String officeBackPrice;//公司补贴
    private String officeBackPriceRMB;//公司补贴 (RMB)
    private String overtime;
    private String overtimeFee;//超时费用
    private String payMode;//费用支付方式
    /**
     * Doubles, unlike the other amounts, so they need no parsing and read as 0.0 when never set.
     */
    private double peakFloatPrice;//峰值浮动金额
    private double peakFloatProportion;
    private String startPrice;//起步价

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        // Like every setter here, this stores the text as given; nothing checks that it is
        // numeric.
        this.allPrice = allPrice;
    }

    public String getAllPriceRMB() {
        return allPriceRMB;
    }

    public void setAllPriceRMB(String allPriceRMB) {
        this.allPriceRMB = allPriceRMB;
    }

    public String getAmountOffline() {
        return amountOffline;
    }

    public void setAmountOffline(String amountOffline) {
        this.amountOffline = amountOffline;
    }

    public String getAmountOnline() {
        return amountOnline;
    }

    public void setAmountOnline(String amountOnline) {
        this.amountOnline = amountOnline;
    }

    public String getArrearsMoney() {
        return arrearsMoney;
    }

    public void setArrearsMoney(String arrearsMoney) {
        this.arrearsMoney = arrearsMoney;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public int getBillingType() {
        return billingType;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public String getBridgePrice() {
        return bridgePrice;
    }

    public void setBridgePrice(String bridgePrice) {
        this.bridgePrice = bridgePrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getComboFee() {
        return comboFee;
    }

    public void setComboFee(String comboFee) {
        this.comboFee = comboFee;
    }

    public String getComboTime() {
        return comboTime;
    }

    public void setComboTime(String comboTime) {
        this.comboTime = comboTime;
    }

    public String getCrossingPrice() {
        return crossingPrice;
    }

    public void setCrossingPrice(String crossingPrice) {
        this.crossingPrice = crossingPrice;
    }

    public String getDriverEarning() {
        return driverEarning;
    }

    public void setDriverEarning(String driverEarning) {
        this.driverEarning = driverEarning;
    }

    public String getFinalFare() {
        return finalFare;
    }

    public void setFinalFare(String finalFare) {
        this.finalFare = finalFare;
    }

    public int getIsPeakFloat() {
        return isPeakFloat;
    }

    public void setIsPeakFloat(int isPeakFloat) {
        this.isPeakFloat = isPeakFloat;
    }

    public String getLrProportion() {
        return lrProportion;
    }

    public void setLrProportion(String lrProportion) {
        this.lrProportion = lrProportion;
    }

    public String getMaxBridgePrice() {
        // Null and "" both become "0", so a caller can parse the result as a number without a null
        // check; for example, after setMaxBridgePrice("") this returns "0" and after
        // setMaxBridgePrice("15") it returns "15". A blank string such as " " is not caught and
        // comes back unchanged.
        if (maxBridgePrice == null || "".equals(maxBridgePrice)) {
            return "0";
        }
        return maxBridgePrice;
    }

    public void setMaxBridgePrice(String maxBridgePrice) {
        // Stores the value unchanged, so the field itself can stay null or empty; only the getter
        // substitutes "0".
        this.maxBridgePrice = maxBridgePrice;
    }

    public String getMaxCrossingPrice() {
        // Same fallback as getMaxBridgePrice: an unset or empty value reads as "0", and any other
        // text, non-numeric text included, is returned as stored.
        if (maxCrossingPrice == null || "".equals(maxCrossingPrice)) {
            return "0";
        }
        return maxCrossingPrice;
    }

    public void setMaxCrossingPrice(String maxCrossingPrice) {
        this.maxCrossingPrice = maxCrossingPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(String mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getModianMy() {
        return modianMy;
    }

    public void setModianMy(String modianMy) {
        this.modianMy = modianMy;
    }

    public String getMulaFee() {
        return mulaFee;
    }

    public void setMulaFee(String mulaFee) {
        this.mulaFee = mulaFee;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfficeBackPrice() {
        return officeBackPrice;
    }

    public void setOfficeBackPrice(String officeBackPrice) {
        this.officeBackPrice = officeBackPrice;
    }

    public String getOfficeBackPriceRMB() {
        return officeBackPriceRMB;
    }

    public void setOfficeBackPriceRMB(String officeBackPriceRMB) {
        this.officeBackPriceRMB = officeBackPriceRMB;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getOvertimeFee() {
        return overtimeFee;
    }

    public void setOvertimeFee(String overtimeFee) {
        this.overtimeFee = overtimeFee;
    }

    /**
     * Returns the raw text; no mapping between pay modes is done in this class.
     */
    public String getPayMode() {
        return payMode;

    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public double getPeakFloatPrice() {
        return peakFloatPrice;
    }

    public void setPeakFloatPrice(double peakFloatPrice) {
        this.peakFloatPrice = peakFloatPrice;
    }

    public double getPeakFloatProportion() {
        return peakFloatProportion;
    }

    public void setPeakFloatProportion(double peakFloatProportion) {
        this.peakFloatProportion = peakFloatProportion;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }
}
