/*
 * Holds one order's data as a mutable bean. It carries identifiers, contact details, start and end
 * addresses with coordinates, driver and vehicle details, expected and actual trip figures, status
 * flags, and a nested OrderPriceBean with the fare breakdown. Every method only reads or writes
 * one field, with no checks, parsing or derived values, so each field keeps whatever the last
 * setter call gave it. Fields never set keep the Java defaults (null, 0, 0.0), except isGirlDriver
 * and paymentMode, which start at 2 and "2". Most amounts are held as text, while coordinates,
 * mileage and the peak float figures are doubles.
 */
package com.ixdatro.common.entity;

/**
 * No constructor is declared, so the language supplies a public no-argument one. Every field is
 * reached through a public getter and setter pair, the shape that bean-style mappers and
 * serializers work with.
 */
public class PushOrder {

    /**
     * Identifiers are plain strings. Nothing here ties id, userId, taskId and driverId together or
     * checks their format.
     */
    private String id;
    private String userId;
    private String taskId;
    private String driverId;
    private String contactsName;
    private String contactsPhone;
    /**
     * Each phone number has its own area code field, for contacts, driver and user. Nothing joins
     * a number to its code, so both must be set to carry a full number.
     */
    private String contactsAreaCode;

    /**
     * Each end of the trip has two text fields, an address and an address name, plus a longitude
     * and latitude pair. The text and the numbers are set separately and are never checked against
     * each other.
     */
    private String startAddress;
    private String startAddressName;
    private String endAddress;
    private String endAddressName;

    /**
     * Coordinates are doubles that start at 0.0. An unset point cannot be told apart from a real
     * point at 0,0 by these fields alone.
     */
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    /**
     * Actual mileage and time mirror expectedMileage and expectedTime further down, as a double
     * and an int. No unit is fixed here and nothing compares actual with expected.
     */
    private double actualMileage;
    private int actualTime;

    private String createOrderDate;
    /**
     * A long that stays 0 until set. No clock is read here, so the value is whatever the caller
     * supplies.
     */
    private long arriveStartTime;
    /**
     * Order creation is held twice: as text in createOrderDate and as a long here. The two setters
     * are independent, so a caller that changes one must change the other to keep them in step.
     */
    private long createOrderTime;
    private String appointedDate;
    private String driverPhone;
    private String driverAreaCode;
    /**
     * Starts at 2 rather than the int default 0. An order built without calling setIsGirlDriver
     * therefore reports 2.
     */
    private int isGirlDriver = 2;

    private String driverName;
    /**
     * Stored as an int, while driverScore below is a double.
     */
    private int driverGarde;
    private String plateNumber;
    private String colorName;
    private String modelName;
    /**
     * Only this field begins with a capital letter. Its accessors are still named getBrandName and
     * setBrandName, so bean tools see the property as brandName.
     */
    private String BrandName;
    private String taskNo;
    private String endDate;
    /**
     * Prices here are strings, so this class does no rounding or arithmetic. A value such as
     * "12.50" comes back exactly as it was set.
     */
    private String nowPrice;
    private String startPrice;

    /**
     * The expected total, base fee and added fee are three separate strings. Nothing checks that
     * the total equals base plus added fee; "30", "20" and "5" would all be kept as given.
     */
    private String expectedAllPrice;
    private String expectedBaseFee;
    private String expectedAddFee;
    /**
     * Kept as plain text; no URL parsing or checking is done.
     */
    private String orderShareUrl;
    private double expectedMileage;
    private int expectedTime;
    /**
     * Held as a double, although its setter takes an int.
     */
    private double driverScore;
    /**
     * A count stored as an int that starts at 0. Negative values are not rejected.
     */
    private int driverOrderNum;

    private String startArea;
    private String endArea;
    private String userPhone;
    private String userAreaCode;
    private String userName;
    private String offerPrice;
    private String refuseReason;
    /**
     * The final actual total is a string, like the expected total. It is not worked out from
     * actualMileage or actualTime.
     */
    private String actualAllPrice;

    public int getExpectedTime() {
        return expectedTime;
    }

    public double getActualMileage() {
        return actualMileage;
    }

    public String getActualAllPrice() {
        return actualAllPrice;
    }

    public void setActualMileage(double actualMileage) {
        this.actualMileage = actualMileage;
    }

    public void setActualAllPrice(String actualAllPrice) {
        this.actualAllPrice = actualAllPrice;
    }

    public int getActualTime() {
        return actualTime;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public void setExpectedTime(int expectedTime) {
        this.expectedTime = expectedTime;
    }

    public int getDriverOrderNum() {
        return driverOrderNum;
    }

    public void setDriverOrderNum(int driverOrderNum) {
        this.driverOrderNum = driverOrderNum;
    }

    public double getDriverScore() {
        return driverScore;
    }

    /**
     * Takes an int while the field and getter use double, so the value is widened on assignment.
     * Passing 4 makes getDriverScore return 4.0, and only whole numbers can be passed in through
     * this method.
     */
    public void setDriverScore(int driverScore) {
        this.driverScore = driverScore;
    }

    public String getDriverAreaCode() {
        return driverAreaCode;
    }

    public void setDriverAreaCode(String driverAreaCode) {
        this.driverAreaCode = driverAreaCode;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBrandName() {
        return BrandName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without this.
     */
    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public long getArriveStartTime() {
        return arriveStartTime;
    }

    public void setArriveStartTime(long arriveStartTime) {
        this.arriveStartTime = arriveStartTime;
    }

    public long getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(long createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getCreateOrderDate() {
        return createOrderDate;
    }

    public void setCreateOrderDate(String createOrderDate) {
        this.createOrderDate = createOrderDate;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * These int flags and codes (payment, the two evaluations, billing type, order type, collector
     * driver, state) all start at 0 and are stored with no range check. This class gives no
     * meaning to any of their values.
     */
    private int isPayment;
    private int isUserEvaluate;
    private int isDriverEvaluate;
    private String billingName;
    private int billingType;
    private int orderType;
    private int isCollectorDriver;
    /**
     * Any int is accepted, including 0 or a negative count.
     */
    private int peopleNum;
    private String driverImage;
    /**
     * Any int is kept as given, and no order of state changes is enforced here.
     */
    private int state;

    private String userImage;

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsCollectorDriver() {
        return isCollectorDriver;
    }

    public void setIsCollectorDriver(int isCollectorDriver) {
        this.isCollectorDriver = isCollectorDriver;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public int getDriverGarde() {
        return driverGarde;
    }

    public void setDriverGarde(int driverGarde) {
        this.driverGarde = driverGarde;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    /**
     * The only String on the outer class with a non-null starting value, "2". OrderPriceBean keeps
     * its own payMode, which starts as null and is never linked to this one.
     */
    private String paymentMode = "2";

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * Reads a field that is declared below. Java lets methods use fields declared anywhere in the
     * class body, so the order of declarations here has no effect on behaviour.
     */
    public int getRideType() {
        return rideType;
    }

    public void setRideType(int rideType) {
        this.rideType = rideType;
    }

    private int rideType;

    public String getOrderShareUrl() {
        return orderShareUrl;
    }

    public void setOrderShareUrl(String orderShareUrl) {
        this.orderShareUrl = orderShareUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsAreaCode() {
        return contactsAreaCode;
    }

    public void setContactsAreaCode(String contactsAreaCode) {
        this.contactsAreaCode = contactsAreaCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartAddressName() {
        return startAddressName;
    }

    public void setStartAddressName(String startAddressName) {
        this.startAddressName = startAddressName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndAddressName() {
        return endAddressName;
    }

    public void setEndAddressName(String endAddressName) {
        this.endAddressName = endAddressName;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    /**
     * Reads the driver's own position, which is separate from the start and end coordinates of the
     * trip.
     */
    public double getDriverLongitude() {
        return driverLongitude;
    }

    public void setDriverLongitude(double driverLongitude) {
        this.driverLongitude = driverLongitude;
    }

    public double getDriverLatitude() {
        return driverLatitude;
    }

    public void setDriverLatitude(double driverLatitude) {
        this.driverLatitude = driverLatitude;
    }

    /**
     * The driver's position is a third coordinate pair, and like the others it starts at 0.0.
     * Nothing here updates it from any other field.
     */
    private double driverLongitude;
    private double driverLatitude;

    public String getUserAreaCode() {

        return userAreaCode;
    }

    public void setUserAreaCode(String userAreaCode) {
        this.userAreaCode = userAreaCode;
    }

    public String getUserName() {

        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExpectedAllPrice() {
        return expectedAllPrice;
    }

    public void setExpectedAllPrice(String expectedAllPrice) {
        this.expectedAllPrice = expectedAllPrice;
    }

    public String getExpectedBaseFee() {
        return expectedBaseFee;
    }

    public void setExpectedBaseFee(String expectedBaseFee) {
        this.expectedBaseFee = expectedBaseFee;
    }

    public String getExpectedAddFee() {
        return expectedAddFee;
    }

    public void setExpectedAddFee(String expectedAddFee) {
        this.expectedAddFee = expectedAddFee;
    }

    public double getExpectedMileage() {
        return expectedMileage;
    }

    public void setExpectedMileage(double expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    /**
     * Returns the outer copy of the peak float flag, not the one inside orderPrice.
     */
    public int getIsPeakFloat() {
        return  isPeakFloat;
    }

    public void setIsPeakFloat(int isPeakFloat) {
        this.isPeakFloat = isPeakFloat;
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

    /**
     * Peak float figures are kept both here and in OrderPriceBean. No method copies between the
     * two copies, so setting them on the order leaves the price bean unchanged, and the reverse.
     */
    private int isPeakFloat;
    private double peakFloatPrice;
    private double peakFloatProportion;

    public int getIsUserEvaluate() {
        return isUserEvaluate;
    }

    public void setIsUserEvaluate(int isUserEvaluate) {
        this.isUserEvaluate = isUserEvaluate;
    }

    public int getIsDriverEvaluate() {
        return isDriverEvaluate;
    }

    public void setIsDriverEvaluate(int isDriverEvaluate) {
        this.isDriverEvaluate = isDriverEvaluate;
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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the same OrderPriceBean object that was last set, not a copy. Changes made through
     * the returned object are seen by this order, and it is null until setOrderPrice is called.
     */
    public OrderPriceBean getOrderPrice() {
        return orderPrice;
    }

    /**
     * Stores the reference as given. A null argument is accepted and clears the breakdown.
     */
    public void setOrderPrice(OrderPriceBean orderPrice) {
        this.orderPrice = orderPrice;
    }

    private OrderPriceBean orderPrice;

    public String getAppointedDate() {
        return appointedDate;
    }

    public void setAppointedDate(String appointedDate) {
        this.appointedDate = appointedDate;
    }

    public int getIsGirlDriver() {
        return isGirlDriver;
    }

    public void setIsGirlDriver(int isGirlDriver) {
        this.isGirlDriver = isGirlDriver;
    }

    /**
     * Fare breakdown for the order. It is static, so it can be created and filled without any
     * PushOrder instance and then attached with setOrderPrice. Almost every amount is a String,
     * while billingType and isPeakFloat are ints and the two peak float figures are doubles.
     */
    public static class OrderPriceBean{
        private String allPrice;
        private String bridgePrice;
        private String crossingPrice;
        private String nightPrice;
        private String overtimeFee;
        private String overtime;
        private String mulaFee;
        private String code;
        private String modianMy;
        private String comboTime;
        private String comboFee;
        /**
         * Online and offline amounts are two separate strings. Nothing checks that they add up to
         * allPrice.
         */
        private String amountOnline;
        private String amountOffline;
        /**
         * Amounts come in pairs such as allPrice and allPriceRMB, or officeBackPrice and
         * officeBackPriceRMB. Each is an independent string, and no conversion between them
         * happens here.
         */
        private String allPriceRMB;
        private String officeBackPrice;
        /**
         * A proportion held as text, while peakFloatProportion below is a double.
         */
        private String lrProportion;
        private String min;
        private String minPrice;
        private String officeBackPriceRMB;
        private String finalFare;
        /**
         * Holds an order id of its own. Nothing ties it to the outer id field, so the two can
         * differ unless both are set to the same value.
         */
        private String orderId;
        private String driverEarning;
        private String payMode;

        private String mileagePrice;
        private String baseFee;
        private String mileage;
        /**
         * startPrice, offerPrice, billingName and billingType also exist on the outer class. Each
         * pair is stored separately, so the outer and inner values can disagree.
         */
        private String startPrice;
        private String isOffice;
        private String carTypeName;
        private String offerPrice;
        private String billingName;
        private int billingType;
        private int isPeakFloat;
        private double peakFloatPrice;
        private double peakFloatProportion;

        /**
         * Returns the inner copy of the flag, separate from PushOrder.getIsPeakFloat.
         */
        public int getIsPeakFloat() {
            return isPeakFloat;
        }

        public double getPeakFloatPrice() {
            return peakFloatPrice;
        }

        public double getPeakFloatProportion() {
            return peakFloatProportion;
        }

        public void setIsPeakFloat(int isPeakFloat) {
            this.isPeakFloat = isPeakFloat;
        }

        public void setPeakFloatPrice(double peakFloatPrice) {
            this.peakFloatPrice = peakFloatPrice;
        }

        public void setPeakFloatProportion(double peakFloatProportion) {
            this.peakFloatProportion = peakFloatProportion;
        }

        public String getBillingName() {
            return billingName;
        }

        public int getBillingType() {
            return billingType;
        }

        public void setBillingName(String billingName) {
            this.billingName = billingName;
        }

        public void setBillingType(int billingType) {
            this.billingType = billingType;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public void setOfferPrice(String offerPrice) {
            this.offerPrice = offerPrice;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public String getIsOffice() {
            return isOffice;
        }

        public void setIsOffice(String isOffice) {
            this.isOffice = isOffice;
        }

        public String getMileagePrice() {
            return mileagePrice;
        }

        public String getBaseFee() {
            return baseFee;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileagePrice(String mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        public void setBaseFee(String baseFee) {
            this.baseFee = baseFee;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public String getBridgePrice() {
            return bridgePrice;
        }

        public String getCrossingPrice() {
            return crossingPrice;
        }

        public String getNightPrice() {
            return nightPrice;
        }

        public String getOvertimeFee() {
            return overtimeFee;
        }

        public String getOvertime() {
            return overtime;
        }

        public String getMulaFee() {
            return mulaFee;
        }

        public String getCode() {
            return code;
        }

        public String getModianMy() {
            return modianMy;
        }

        public String getComboTime() {
            return comboTime;
        }

        public String getComboFee() {
            return comboFee;
        }

        public String getAmountOnline() {
            return amountOnline;
        }

        public String getAmountOffline() {
            return amountOffline;
        }

        public String getAllPriceRMB() {
            return allPriceRMB;
        }

        public String getOfficeBackPrice() {
            return officeBackPrice;
        }

        public String getLrProportion() {
            return lrProportion;
        }

        public String getMin() {
            return min;

        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getOfficeBackPriceRMB() {
            return officeBackPriceRMB;
        }

        public String getFinalFare() {
            return finalFare;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getDriverEarning() {
            return driverEarning;
        }

        public String getPayMode() {
            return payMode;
        }

        /**
         * Setting allPrice does not update allPriceRMB, finalFare or any other amount. Each setter
         * touches only its own field.
         */
        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public void setBridgePrice(String bridgePrice) {
            this.bridgePrice = bridgePrice;
        }

        public void setCrossingPrice(String crossingPrice) {
            this.crossingPrice = crossingPrice;
        }

        public void setNightPrice(String nightPrice) {
            this.nightPrice = nightPrice;
        }

        public void setOvertimeFee(String overtimeFee) {
            this.overtimeFee = overtimeFee;
        }

        public void setOvertime(String overtime) {
            this.overtime = overtime;
        }

        public void setMulaFee(String mulaFee) {
            this.mulaFee = mulaFee;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setModianMy(String modianMy) {
            this.modianMy = modianMy;
        }

        public void setComboTime(String comboTime) {
            this.comboTime = comboTime;
        }

        public void setComboFee(String comboFee) {
            this.comboFee = comboFee;
        }

        public void setAmountOnline(String amountOnline) {
            this.amountOnline = amountOnline;
        }

        public void setAmountOffline(String amountOffline) {
            this.amountOffline = amountOffline;
        }

        public void setAllPriceRMB(String allPriceRMB) {
            this.allPriceRMB = allPriceRMB;
        }

        public void setOfficeBackPrice(String officeBackPrice) {
            this.officeBackPrice = officeBackPrice;
        }

        public void setLrProportion(String lrProportion) {
            this.lrProportion = lrProportion;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setOfficeBackPriceRMB(String officeBackPriceRMB) {
            this.officeBackPriceRMB = officeBackPriceRMB;
        }

        public void setFinalFare(String finalFare) {
            this.finalFare = finalFare;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setDriverEarning(String driverEarning) {
            this.driverEarning = driverEarning;
        }

        /**
         * Like every setter in this bean, stores the argument as is. A later call replaces an
         * earlier value, and null is kept.
         */
        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }
    }
}
