/*
 * Carries one order as shown on the driver's home screen: start and end points, prices, mileage,
 * the passenger and the contact, plus a nested price object that holds the car type name. The
 * class does no work of its own. Each accessor copies a field in or out, except isEnterprise(),
 * which turns the stored code into a boolean. This class and its nested OrderPriceBean both
 * implement Serializable, so a whole instance, nested price included, can go through Java object
 * serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * 司机端首页个人接单信息
 * @ClassName:HomePersonBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class HomePersonBean implements Serializable {
    /**
     * Prices, mileage and expected time are stored as text, so any arithmetic or comparison must
     * parse them first. A null or non-numeric string makes Double.parseDouble throw.
     */
    private String actualAllPrice;
    private String actualMileage;
    private String appointedDate;
    /**
     * This amount is a double, unlike the other prices, so an instance built without it reads 0.0
     * rather than null.
     */
    private double boosterPrice;
    private String contactsAreaCode;
    private String contactsName;
    private String contactsPhone;
    private String endAddress;
    private String endAddressName;
    private String endArea;
    /**
     * Start and end coordinates are strings here, while NewBookBean.ListBean stores them as
     * doubles, so moving values between the two beans means parsing each one.
     */
    private String endLatitude;
    private String endLongitude;
    /**
     * enterpriseLogo and isEnterprise have getters but no setters, so only code inside this class
     * or reflection can give them a value. A freshly constructed instance holds null and 0.
     */
    private String enterpriseLogo;
    private String expectedAllPrice;
    private String expectedMileage;
    private String expectedTime;
    private String id;
    /**
     * isEnterprise() counts only the exact value 1 as true, so 0 (the default) and any other
     * number read as false.
     */
    private int isEnterprise; //1:是 0:否
    private int isGirlDriver; //1:是 0:否
    /**
     * Stays null until set, so check it before calling getCarTypeName() on it.
     */
    private OrderPriceBean orderPrice;
    /**
     * A raw int code. MulaOrderType.getOrderType(orderType) maps it to a constant and turns any
     * code outside 1 to 4 into All.
     */
    private int orderType;
    private String paymentMode;
    private int paymentType;
    /**
     * peopleNum defaults to 0, so a missing count cannot be told apart from a real zero.
     */
    private int peopleNum;
    private int rideType;
    private String startAddress;
    private String startAddressName;
    private String startArea;
    private String startLatitude;
    private String startLongitude;
    /**
     * Order state is a raw int code. A bean built without it reads 0, so an unset state looks the
     * same as a state of 0.
     */
    private int state;
    private String taskNo;
    private String userAreaCode;
    private String userId;
    private String userImage;
    private String userName;
    private String userPhone;
    /**
     * Sex is kept as a raw int code with no mapping in this class, and it reads 0 when missing.
     */
    private int userSex;

    public String getActualAllPrice() {
        return actualAllPrice;
    }

    public String getActualMileage() {
        return actualMileage;
    }

    public String getAppointedDate() {
        return appointedDate;
    }

    public double getBoosterPrice() {
        return boosterPrice;
    }

    public String getContactsAreaCode() {
        return contactsAreaCode;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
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

    public String getExpectedAllPrice() {
        return expectedAllPrice;
    }

    public String getExpectedMileage() {
        return expectedMileage;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns true only when the stored code is exactly 1. For example, 1 gives true, while 0 or 2
     * give false. The raw int is not exposed anywhere else.
     */
    public boolean isEnterprise(){
        return isEnterprise == 1;
    }

    /**
     * Unlike isEnterprise(), this returns the raw int code, so the caller must make the 1/0
     * comparison itself.
     */
    public int getIsGirlDriver() {
        return isGirlDriver;
    }

    /**
     * Returns the nested object itself, so a setter called on it changes what this bean holds.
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

    public int getPeopleNum() {
        return peopleNum;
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

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public int getState() {
        return state;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getUserAreaCode() {
        return userAreaCode;
    }

    public String getUserId() {
        return userId;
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

    public void setActualAllPrice(String actualAllPrice) {
        this.actualAllPrice = actualAllPrice;
    }

    public void setActualMileage(String actualMileage) {
        this.actualMileage = actualMileage;
    }

    public void setAppointedDate(String appointedDate) {
        this.appointedDate = appointedDate;
    }

    public void setBoosterPrice(double boosterPrice) {
        this.boosterPrice = boosterPrice;
    }

    public void setContactsAreaCode(String contactsAreaCode) {
        this.contactsAreaCode = contactsAreaCode;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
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

    public void setExpectedAllPrice(String expectedAllPrice) {
        this.expectedAllPrice = expectedAllPrice;
    }

    public void setExpectedMileage(String expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGirlDriver(int isGirlDriver) {
        this.isGirlDriver = isGirlDriver;
    }

    public void setOrderPrice(OrderPriceBean orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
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

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setUserAreaCode(String userAreaCode) {
        this.userAreaCode = userAreaCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
     * Must stay Serializable because the outer class holds it in a non-transient field. Otherwise,
     * serializing a HomePersonBean whose orderPrice is non-null throws NotSerializableException.
     */
    public static class OrderPriceBean implements Serializable{
        private String carTypeName;

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }
    }
}
