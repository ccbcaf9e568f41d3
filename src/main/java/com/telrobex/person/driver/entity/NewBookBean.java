/*
 * Wraps a list of order entries. Each ListBean entry carries start and end points, price and
 * billing details, payment fields, the car type and several flags. The outer bean and ListBean
 * both implement Serializable, so a whole list can go through Java serialization, except for
 * invalidStatus, which is transient. Several codes that HomePersonBean stores as ints are strings
 * here, so code moving data between the two beans must convert them.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName:NewBookBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class NewBookBean implements Serializable{

    /**
     * Returns the stored list itself, so changes the caller makes to it change this bean. The list
     * is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    private List<ListBean> list;

    /**
     * Declared static, so an entry can be created and serialized without an outer NewBookBean
     * instance.
     */
    public static class ListBean implements Serializable{
        private String appointedDate;
        private String billingName;
        /**
         * billingType is text, so compare it with "0" or "1" as strings.
         */
        private String billingType; //0:start_price,1:free_price
        private String carTypeName; //车型名字
        /**
         * distanceStartMileage stays text, while downTime and expectedTime are ints that default
         * to 0.
         */
        private String distanceStartMileage;
        private int downTime;
        private String endAddress;
        private String endAddressName;
        /**
         * Coordinates are doubles that default to 0.0 when absent, so a missing point looks like
         * latitude 0, longitude 0.
         */
        private double endLatitude;
        private double endLongitude;
        private String expectedAllPrice;
        private int expectedTime;
        private String id;
        /**
         * transient leaves this flag out of Java serialization. After a serialize-and-restore
         * round trip it reads 0 whatever it held before, so it must be set again on the restored
         * copy.
         */
        private transient int invalidStatus; //拒单恢复的标志
        /**
         * isEnterprise is a string here, unlike the int in HomePersonBean, so test it with
         * "1".equals(getIsEnterprise()).
         */
        private String isEnterprise; //1:是 0:否
        private String isGirlDriver;
        private String offerPrice;
        /**
         * orderType is a string. To map it through MulaOrderType.getOrderType, parse it to int
         * first. Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String orderType;
        private String paymentMode;
        private String paymentType;
        private String remark;
        private String startAddress;
        private String startAddressName;
        private String startArea;
        private double startLatitude;
        private double startLongitude;
        /**
         * upDoorService is text as well, so compare it with "0" or "1" as strings.
         */
        private String upDoorService; //0：不上门 1：上门


        public String getAppointedDate() {
            return appointedDate;
        }

        public String getBillingName() {
            return billingName;
        }

        public String getBillingType() {
            return billingType;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getDistanceStartMileage() {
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

        public double getEndLatitude() {
            return endLatitude;
        }

        public double getEndLongitude() {
            return endLongitude;
        }

        public String getExpectedAllPrice() {
            return expectedAllPrice;
        }

        public int getExpectedTime() {
            return expectedTime;
        }

        public String getId() {
            return id;
        }

        public int getInvalidStatus() {
            return invalidStatus;
        }

        public String getIsEnterprise() {
            return isEnterprise;
        }

        public String getIsGirlDriver() {
            return isGirlDriver;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getRemark() {
            return remark;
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

        public String getUpDoorService() {
            return upDoorService;
        }

        public void setAppointedDate(String appointedDate) {
            this.appointedDate = appointedDate;
        }

        public void setBillingName(String billingName) {
            this.billingName = billingName;
        }

        public void setBillingType(String billingType) {
            this.billingType = billingType;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public void setDistanceStartMileage(String distanceStartMileage) {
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

        public void setEndLatitude(double endLatitude) {
            this.endLatitude = endLatitude;
        }

        public void setEndLongitude(double endLongitude) {
            this.endLongitude = endLongitude;
        }

        public void setExpectedAllPrice(String expectedAllPrice) {
            this.expectedAllPrice = expectedAllPrice;
        }

        public void setExpectedTime(int expectedTime) {
            this.expectedTime = expectedTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvalidStatus(int invalidStatus) {
            this.invalidStatus = invalidStatus;
        }

        public void setIsEnterprise(String isEnterprise) {
            this.isEnterprise = isEnterprise;
        }

        public void setIsGirlDriver(String isGirlDriver) {
            this.isGirlDriver = isGirlDriver;
        }

        public void setOfferPrice(String offerPrice) {
            this.offerPrice = offerPrice;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public void setUpDoorService(String upDoorService) {
            this.upDoorService = upDoorService;
        }
    }
}
