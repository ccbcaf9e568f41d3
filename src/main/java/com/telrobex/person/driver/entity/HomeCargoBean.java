/*
 * Holds one cargo order as a plain data object: private fields, each with a getter and a setter,
 * plus four nested static types for the cargo type, goods type, user and driver that the order
 * refers to. The only accessor that does more than pass its field through is getExMileage, which
 * replaces empty or placeholder values with "0.0"; every other getter returns its field unchanged,
 * nulls included. The outer class and the four nested types each implement Serializable, so a
 * whole instance, nested objects included, can go through Java object serialization. The setters
 * check nothing, so the code that fills an instance decides which fields are present.
 */
package com.telrobex.person.driver.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's members.
 * Adding, removing or retyping a field therefore makes bytes written before the change fail to
 * deserialize, with InvalidClassException. Every object reachable from a field must also be
 * Serializable when an instance is written. The nested types implement it; without that, writing
 * an order that holds one would throw NotSerializableException.
 */
public class HomeCargoBean implements Serializable{

    /**
     * Almost every value here is a String, including acAllPrice, acCargoWeight and acMileage. A
     * caller that parses one with Double.parseDouble gets NullPointerException on null and
     * NumberFormatException on empty or non-numeric text. Only exMileage has a fallback in its
     * getter.
     */
    private String acAllPrice;
    private String acCargoWeight;
    private String acElat;
    private String acElon;
    private String acMileage;
    private String acPaymentMode;
    private String acSlat;
    private String acSlon;
    private String acTime;
    /**
     * Date and time fields such as acceptOrderDate and createOrderDate are strings whose format
     * this class neither checks nor parses. Comparing them with String.compareTo orders them
     * character by character, not by time, so sorting needs parsing first.
     */
    private String acceptOrderDate;
    private String addPrice;
    private String arriveStartDate;
    private String arriveStartTime;
    private String cancelOrderDate;
    private String cancelReason;
    /**
     * Nested objects may be absent, and their getters return null as is. A chained call such as
     * getDriver().getName() throws NullPointerException when the driver was never set.
     */
    private CargoTypeBean cargoType;
    private String couponCode;
    private String createOrderDate;
    private String crossingPrice;
    private DriverBean driver;
    private String driverEarning;
    private String driverEvaluate;
    private String endAddress;
    private String endArea;
    private String endDetailedAddress;
    private String endUserCode;
    private String endUserName;
    private String endUserPhone;
    /**
     * Each ex field has an ac field with the same suffix (AllPrice, CargoWeight, Elat, Elon,
     * Mileage, PaymentMode, Slat, Slon, Time). They are independent fields, and nothing in this
     * class copies, compares or derives one from the other.
     */
    private String exAllPrice;
    private String exCargoWeight;
    private String exElat;
    private String exElon;
    private String exMileage;
    private String exPaymentMode;
    private String exSlat;
    private String exSlon;
    private String exTime;
    private String fee;
    private String finalFare;
    private GoodTypeBean goodType;
    private String id;
    private String imageUrl;
    private String insuredPrice;
    /**
     * isSign is a String, not a boolean, so any test on it compares text. A null value matches no
     * literal, so a check such as "1".equals(getIsSign()) treats null as false.
     */
    private String isSign;
    private String mulaFee;
    private String nightPrice;
    private String offerPrice;
    private String orderNo;
    /**
     * A primitive int, so an order whose data never sets it reads as 0 rather than null, and an
     * explicit 0 cannot be told apart from a missing value.
     */
    private int orderType;
    private String overDate;
    private String overMileage;
    private String overMileagePrice;
    private String overWeight;
    private String overWeightPrice;
    private String payPrice;
    private String paymentDate;
    private String pickingTime;
    private String pickupCode;
    private String pickupDate;
    private String reachEndDate;
    private String remark;
    private String servicePrice;
    private String startAddress;
    private String startArea;
    private String startDetailedAddress;
    private String startPrice;
    private String startUserCode;
    private String startUserName;
    private String startUserPhone;
    /**
     * Like orderType, this defaults to 0 when unset. Code that branches on state sees an unset
     * order as whatever 0 selects.
     */
    private int state;
    private String tmsCargoTaskId;
    private UserBean user;
    /**
     * Declared as Object, so any value can be stored here and callers must check or cast its type
     * themselves. For serialization to succeed, the stored object's runtime class must itself be
     * Serializable; otherwise writing the whole order throws NotSerializableException.
     */
    private Object userEvaluate;

    public String getAcAllPrice() {
        return acAllPrice;
    }

    public String getAcCargoWeight() {
        return acCargoWeight;
    }

    public String getAcElat() {
        return acElat;
    }

    public String getAcElon() {
        return acElon;
    }

    /**
     * Unlike getExMileage, this returns the raw field, so null, empty text or the literal "null"
     * reach the caller unchanged.
     */
    public String getAcMileage() {
        return acMileage;
    }

    public String getAcPaymentMode() {
        return acPaymentMode;
    }

    public String getAcSlat() {
        return acSlat;
    }

    public String getAcSlon() {
        return acSlon;
    }

    public String getAcTime() {
        return acTime;
    }

    public String getAcceptOrderDate() {
        return acceptOrderDate;
    }

    public String getAddPrice() {
        return addPrice;
    }

    public String getArriveStartDate() {
        return arriveStartDate;
    }

    public String getArriveStartTime() {
        return arriveStartTime;
    }

    public String getCancelOrderDate() {
        return cancelOrderDate;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public CargoTypeBean getCargoType() {
        return cargoType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCreateOrderDate() {
        return createOrderDate;
    }

    public String getCrossingPrice() {
        return crossingPrice;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public String getDriverEarning() {
        return driverEarning;
    }

    public String getDriverEvaluate() {
        return driverEvaluate;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getEndDetailedAddress() {
        return endDetailedAddress;
    }

    public String getEndUserCode() {
        return endUserCode;
    }

    public String getEndUserName() {
        return endUserName;
    }

    public String getEndUserPhone() {
        return endUserPhone;
    }

    public String getExAllPrice() {
        return exAllPrice;
    }

    public String getExCargoWeight() {
        return exCargoWeight;
    }

    public String getExElat() {
        return exElat;
    }

    public String getExElon() {
        return exElon;
    }

    /**
     * Returns exMileage only when it holds text other than the literal "null"; otherwise it
     * returns "0.0". For example, "12.5" returns "12.5", while null, "" and "null" all return
     * "0.0". The match is exact and case-sensitive, so "NULL" or " " are returned as they are. The
     * field itself is never rewritten, so serializing the object still carries the raw value.
     * TextUtils comes from the Android framework, so this getter needs those classes at run time.
     */
    public String getExMileage() {
        // TextUtils.isEmpty is true for both null and zero-length text, so one call covers both.
        // Putting the literal first in "null".equals means the comparison never dereferences
        // exMileage.
        if (!TextUtils.isEmpty(exMileage) && !"null".equals(exMileage)) {
            return exMileage;
        }
        // The fallback is text, not a number, so callers can show it directly or parse it to 0.0
        // like any other value.
        return "0.0";
    }

    public String getExPaymentMode() {
        return exPaymentMode;
    }

    public String getExSlat() {
        return exSlat;
    }

    public String getExSlon() {
        return exSlon;
    }

    public String getExTime() {
        return exTime;
    }

    public String getFee() {
        return fee;
    }

    public String getFinalFare() {
        return finalFare;
    }

    public GoodTypeBean getGoodType() {
        return goodType;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInsuredPrice() {
        return insuredPrice;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getMulaFee() {
        return mulaFee;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOverDate() {
        return overDate;
    }

    public String getOverMileage() {
        return overMileage;
    }

    public String getOverMileagePrice() {
        return overMileagePrice;
    }

    public String getOverWeight() {
        return overWeight;
    }

    public String getOverWeightPrice() {
        return overWeightPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPickingTime() {
        return pickingTime;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getReachEndDate() {
        return reachEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getStartDetailedAddress() {
        return startDetailedAddress;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getStartUserCode() {
        return startUserCode;
    }

    public String getStartUserName() {
        return startUserName;
    }

    public String getStartUserPhone() {
        return startUserPhone;
    }

    public int getState() {
        return state;
    }

    public String getTmsCargoTaskId() {
        return tmsCargoTaskId;
    }

    public UserBean getUser() {
        return user;
    }

    public Object getUserEvaluate() {
        return userEvaluate;
    }

    public void setAcAllPrice(String acAllPrice) {
        this.acAllPrice = acAllPrice;
    }

    public void setAcCargoWeight(String acCargoWeight) {
        this.acCargoWeight = acCargoWeight;
    }

    public void setAcElat(String acElat) {
        this.acElat = acElat;
    }

    public void setAcElon(String acElon) {
        this.acElon = acElon;
    }

    public void setAcMileage(String acMileage) {
        this.acMileage = acMileage;
    }

    public void setAcPaymentMode(String acPaymentMode) {
        this.acPaymentMode = acPaymentMode;
    }

    public void setAcSlat(String acSlat) {
        this.acSlat = acSlat;
    }

    public void setAcSlon(String acSlon) {
        this.acSlon = acSlon;
    }

    public void setAcTime(String acTime) {
        this.acTime = acTime;
    }

    public void setAcceptOrderDate(String acceptOrderDate) {
        this.acceptOrderDate = acceptOrderDate;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public void setArriveStartDate(String arriveStartDate) {
        this.arriveStartDate = arriveStartDate;
    }

    public void setArriveStartTime(String arriveStartTime) {
        this.arriveStartTime = arriveStartTime;
    }

    public void setCancelOrderDate(String cancelOrderDate) {
        this.cancelOrderDate = cancelOrderDate;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCargoType(CargoTypeBean cargoType) {
        this.cargoType = cargoType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCreateOrderDate(String createOrderDate) {
        this.createOrderDate = createOrderDate;
    }

    public void setCrossingPrice(String crossingPrice) {
        this.crossingPrice = crossingPrice;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public void setDriverEarning(String driverEarning) {
        this.driverEarning = driverEarning;
    }

    public void setDriverEvaluate(String driverEvaluate) {
        this.driverEvaluate = driverEvaluate;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public void setEndDetailedAddress(String endDetailedAddress) {
        this.endDetailedAddress = endDetailedAddress;
    }

    public void setEndUserCode(String endUserCode) {
        this.endUserCode = endUserCode;
    }

    public void setEndUserName(String endUserName) {
        this.endUserName = endUserName;
    }

    public void setEndUserPhone(String endUserPhone) {
        this.endUserPhone = endUserPhone;
    }

    public void setExAllPrice(String exAllPrice) {
        this.exAllPrice = exAllPrice;
    }

    public void setExCargoWeight(String exCargoWeight) {
        this.exCargoWeight = exCargoWeight;
    }

    public void setExElat(String exElat) {
        this.exElat = exElat;
    }

    public void setExElon(String exElon) {
        this.exElon = exElon;
    }

    /**
     * Stores the value unfiltered, so reading it back may differ from what was set. After
     * setExMileage("null"), getExMileage() returns "0.0" while the field still holds "null".
     */
    public void setExMileage(String exMileage) {
        this.exMileage = exMileage;
    }

    public void setExPaymentMode(String exPaymentMode) {
        this.exPaymentMode = exPaymentMode;
    }

    public void setExSlat(String exSlat) {
        this.exSlat = exSlat;
    }

    public void setExSlon(String exSlon) {
        this.exSlon = exSlon;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFinalFare(String finalFare) {
        this.finalFare = finalFare;
    }

    public void setGoodType(GoodTypeBean goodType) {
        this.goodType = goodType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInsuredPrice(String insuredPrice) {
        this.insuredPrice = insuredPrice;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setMulaFee(String mulaFee) {
        this.mulaFee = mulaFee;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public void setOverMileage(String overMileage) {
        this.overMileage = overMileage;
    }

    public void setOverMileagePrice(String overMileagePrice) {
        this.overMileagePrice = overMileagePrice;
    }

    public void setOverWeight(String overWeight) {
        this.overWeight = overWeight;
    }

    public void setOverWeightPrice(String overWeightPrice) {
        this.overWeightPrice = overWeightPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPickingTime(String pickingTime) {
        this.pickingTime = pickingTime;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setReachEndDate(String reachEndDate) {
        this.reachEndDate = reachEndDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setStartDetailedAddress(String startDetailedAddress) {
        this.startDetailedAddress = startDetailedAddress;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setStartUserCode(String startUserCode) {
        this.startUserCode = startUserCode;
    }

    public void setStartUserName(String startUserName) {
        this.startUserName = startUserName;
    }

    public void setStartUserPhone(String startUserPhone) {
        this.startUserPhone = startUserPhone;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTmsCargoTaskId(String tmsCargoTaskId) {
        this.tmsCargoTaskId = tmsCargoTaskId;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserEvaluate(Object userEvaluate) {
        this.userEvaluate = userEvaluate;
    }

    /**
     * Cargo-type record held by the cargoType field. Being static, it keeps no reference to an
     * enclosing order and can be created or serialized on its own. Its price, mileage and weight
     * values are strings, and nothing here parses them.
     */
    public static class CargoTypeBean implements Serializable{

        private String id;
        /**
         * isDefault is a String, not a boolean, so checks against it compare text, and null
         * matches no value.
         */
        private String isDefault;
        private String language;
        private String logoSelected;
        private String logoUnchecked;
        private String name;
        private String nameUs;
        /**
         * name, nameUs and nameZh are stored side by side with language, and nothing in this class
         * picks one. The caller decides which name to show.
         */
        private String nameZh;
        private String num;
        private String priceMileage;
        private String priceWeight;
        /**
         * sort and num are strings, so ordering by them as text puts "10" before "9". Numeric
         * ordering needs parsing first.
         */
        private String sort;
        private String startingMileage;
        private String startingPrice;
        private String startingWeight;

        public String getId() {
            return id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getLanguage() {
            return language;
        }

        public String getLogoSelected() {
            return logoSelected;
        }

        public String getLogoUnchecked() {
            return logoUnchecked;
        }

        public String getName() {
            return name;
        }

        public String getNameUs() {
            return nameUs;
        }

        public String getNameZh() {
            return nameZh;
        }

        public String getNum() {
            return num;
        }

        public String getPriceMileage() {
            return priceMileage;
        }

        public String getPriceWeight() {
            return priceWeight;
        }

        public String getSort() {
            return sort;
        }

        public String getStartingMileage() {
            return startingMileage;
        }

        public String getStartingPrice() {
            return startingPrice;
        }

        public String getStartingWeight() {
            return startingWeight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLogoSelected(String logoSelected) {
            this.logoSelected = logoSelected;
        }

        public void setLogoUnchecked(String logoUnchecked) {
            this.logoUnchecked = logoUnchecked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameUs(String nameUs) {
            this.nameUs = nameUs;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPriceMileage(String priceMileage) {
            this.priceMileage = priceMileage;
        }

        public void setPriceWeight(String priceWeight) {
            this.priceWeight = priceWeight;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStartingMileage(String startingMileage) {
            this.startingMileage = startingMileage;
        }

        public void setStartingPrice(String startingPrice) {
            this.startingPrice = startingPrice;
        }

        public void setStartingWeight(String startingWeight) {
            this.startingWeight = startingWeight;
        }
    }

    /**
     * Goods-type record held by the goodType field. minWeight and maxWeight are strings with no
     * check that the minimum is at most the maximum. Nothing in this class compares an order's
     * weight against them.
     */
    public static class GoodTypeBean implements Serializable{

        private String content;
        private String id;
        private String language;
        private String maxWeight;
        private String minWeight;
        private String name;
        private String nameUs;
        private String nameZh;
        private String remark;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getLanguage() {
            return language;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public String getMinWeight() {
            return minWeight;
        }

        public String getName() {
            return name;
        }

        public String getNameUs() {
            return nameUs;
        }

        public String getNameZh() {
            return nameZh;
        }

        public String getRemark() {
            return remark;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }

        public void setMinWeight(String minWeight) {
            this.minWeight = minWeight;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameUs(String nameUs) {
            this.nameUs = nameUs;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * User record held by the user field. Its point and sex are ints, so they read as 0 when the
     * source data leaves them out.
     */
    public static class UserBean implements Serializable{

        private String areaCode;
        private String id;
        private String image;
        private String name;
        private String phone;
        /**
         * point is an int here but a String in DriverBean, so code that reads both must convert
         * one of them before comparing or adding.
         */
        private int point;
        private int sex;
        /**
         * toke is stored and returned unchanged. As an ordinary non-transient field, it is written
         * out with the rest of the order whenever an instance is serialized.
         */
        private String toke;

        public String getAreaCode() {
            return areaCode;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public String getToke() {
            return toke;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setToke(String toke) {
            this.toke = toke;
        }
    }

    /**
     * Driver record held by the driver field. It mixes strings with primitive numbers, and the
     * primitives default to zero when unset.
     */
    public static class DriverBean implements Serializable{

        private String areaCode;
        private String direction;
        /**
         * drivierGarde defaults to 0 and drivierScore to 0.0, so an unset value cannot be told
         * apart from a real zero.
         */
        private int drivierGarde;
        private double drivierScore;
        private String id;
        private String image;
        /**
         * latitude and longitude are strings, so map or distance code must parse them, and null or
         * empty text fails as described for the outer class's string fields.
         */
        private String latitude;
        private String longitude;
        private String name;
        private int nomOfOrders;
        private String phone;
        /**
         * Unlike UserBean.point, this is a String, so a null here means absent, while the int in
         * UserBean can only read 0.
         */
        private String point;
        private int sex;
        /**
         * status belongs to the driver and is separate from the order's state field; nothing in
         * this class keeps the two in step.
         */
        private int status;
        private String username;

        public String getAreaCode() {
            return areaCode;
        }

        public String getDirection() {
            return direction;
        }

        public int getDrivierGarde() {
            return drivierGarde;
        }

        public double getDrivierScore() {
            return drivierScore;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public int getNomOfOrders() {
            return nomOfOrders;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDrivierGarde(int drivierGarde) {
            this.drivierGarde = drivierGarde;
        }

        public void setDrivierScore(double drivierScore) {
            this.drivierScore = drivierScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNomOfOrders(int nomOfOrders) {
            this.nomOfOrders = nomOfOrders;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Takes a String to match this class's field. Passing a value from UserBean.getPoint()
         * needs a conversion such as String.valueOf first.
         */
        public void setPoint(String point) {
            this.point = point;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
