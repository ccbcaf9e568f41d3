/*
 * Holds one order as a flat set of fields, each with a plain getter and setter, plus a nested
 * OrderPriceBean for the price part. No method checks, converts or derives anything. Each getter
 * returns exactly what its setter last stored. A field that was never set keeps its Java default:
 * null for String and object fields, 0 for numbers and false for the boolean. Both classes
 * implement Serializable, so an instance can pass whole through Java serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and bytes serialized before the change then fail to
 * deserialize.
 */
public class ReceiveOrderPersonBean implements Serializable {

    private String appointedDate;
    private String billingName;
    private int billingType;
    /**
     * Price amounts here are doubles, while offerPrice below is a String. Arithmetic on the
     * doubles carries binary floating-point rounding: for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double boosterPrice;
    private String carTypeName;
    private String contactsName;
    private String contactsPhone;
    private String delFlag;
    /**
     * Mileage and distance values are plain doubles with no unit conversion or range check
     * anywhere in the class. Whatever the setter receives, negatives included, is returned
     * unchanged.
     */
    private double distanceStartMileage;
    private int downTime;
    private String endAddress;
    private String endAddressName;
    private String endArea;
    /**
     * The end coordinates are Strings, while startLatitude and startLongitude are doubles. Code
     * that compares or measures between the two points must parse these first. If they are parsed
     * with Double.parseDouble, a null value throws NullPointerException and a non-numeric value
     * throws NumberFormatException.
     */
    private String endLatitude;
    private String endLongitude;
    private String enterpriseLogo;
    private double expectedAllPrice;
    private double expectedMileage;
    private int expectedTime;
    private String id;
    /**
     * isEnterprise, isGirlDriver and isPeakFloat are int fields, not booleans. The class gives no
     * meaning to any particular value, so callers decide how to test them.
     */
    private int isEnterprise;
    private int isGirlDriver;
    /**
     * The accessors are isNewRecord() and setNewRecord(boolean), so JavaBeans introspection sees a
     * property named newRecord, while the field itself is named isNewRecord. A field-based mapper
     * and an accessor-based mapper will therefore use different keys.
     */
    private boolean isNewRecord;
    private int isPeakFloat;
    private String offerPrice;
    /**
     * Stays null until setOrderPrice is called, so getOrderPrice().getCarTypeName() throws
     * NullPointerException on a fresh bean.
     */
    private OrderPriceBean orderPrice;
    private int orderType;
    private String paymentMode;
    private double range;
    private String remark;
    private int rideType;
    private String startAddress;
    private String startAddressName;
    private String startArea;
    private double startLatitude;
    private double startLongitude;
    private String taskNo;
    private String userAreaCode;
    private String userImage;
    private String userName;
    private String userPhone;
    private int userSex;

    public String getAppointedDate() {
        return appointedDate;
    }

    public String getBillingName() {
        return billingName;
    }

    public int getBillingType() {
        return billingType;
    }

    public double getBoosterPrice() {
        return boosterPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public double getDistanceStartMileage() {
        return distanceStartMileage;
    }

    public int getDownTime() {
        return downTime;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndAddressName() {
        return endAddressName;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public double getExpectedAllPrice() {
        return expectedAllPrice;
    }

    public double getExpectedMileage() {
        return expectedMileage;
    }

    public int getExpectedTime() {
        return expectedTime;
    }

    public String getId() {
        return id;
    }

    public int getIsEnterprise() {
        return isEnterprise;
    }

    public int getIsGirlDriver() {
        return isGirlDriver;
    }

    public int getIsPeakFloat() {
        return isPeakFloat;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    /**
     * Returns the stored instance itself, not a copy. Setting fields on the result changes what
     * this bean holds.
     */
    public OrderPriceBean getOrderPrice() {
        return orderPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public double getRange() {
        return range;
    }

    public String getRemark() {
        return remark;
    }

    public int getRideType() {
        return rideType;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartAddressName() {
        return startAddressName;
    }

    public String getStartArea() {
        return startArea;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getUserAreaCode() {
        return userAreaCode;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getUserSex() {
        return userSex;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setAppointedDate(String appointedDate) {
        this.appointedDate = appointedDate;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public void setBoosterPrice(double boosterPrice) {
        this.boosterPrice = boosterPrice;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDistanceStartMileage(double distanceStartMileage) {
        this.distanceStartMileage = distanceStartMileage;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndAddressName(String endAddressName) {
        this.endAddressName = endAddressName;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public void setExpectedAllPrice(double expectedAllPrice) {
        this.expectedAllPrice = expectedAllPrice;
    }

    public void setExpectedMileage(double expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public void setExpectedTime(int expectedTime) {
        this.expectedTime = expectedTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public void setIsGirlDriver(int isGirlDriver) {
        this.isGirlDriver = isGirlDriver;
    }

    public void setIsPeakFloat(int isPeakFloat) {
        this.isPeakFloat = isPeakFloat;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no "this." qualifier. If
     * the parameter were renamed to isNewRecord, the line would assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    /**
     * Keeps the reference passed in, so later changes to that OrderPriceBean show up here. Passing
     * null clears the price part.
     */
    public void setOrderPrice(OrderPriceBean orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRideType(int rideType) {
        this.rideType = rideType;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartAddressName(String startAddressName) {
        this.startAddressName = startAddressName;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setUserAreaCode(String userAreaCode) {
        this.userAreaCode = userAreaCode;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * A static nested class, so it needs no outer instance and can be built on its own. It must
     * stay Serializable: a non-transient field holding a non-serializable object makes Java
     * serialization of the outer bean throw NotSerializableException.
     */
    public static class OrderPriceBean implements Serializable {

        /**
         * Independent of the outer carTypeName. Neither class copies one value into the other, so
         * the two can differ.
         */
        private String carTypeName;

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }
    }
}
