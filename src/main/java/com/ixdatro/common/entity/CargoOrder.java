/*
 * Models one pickup order as a Serializable bean: identifiers, timestamps, fee components, start
 * and end parties, the ex* and ac* coordinate fields, and nested UserBean, DriverBean and
 * UserEvaluateBean objects. Status is kept as raw ints (state and lastState), turned into
 * OrderStatus through OrderStatus.getOrderStatus on read and back through getType on write;
 * isCancelled and isUserPaid classify the current one. getJourneyList builds the stop list from
 * the two addresses, getUseCarTime picks the time to show, and setUserEvaluateScore creates the
 * evaluation object on demand. Four boolean flags are not transient, so they travel with the order
 * when serialized.
 */
package com.ixdatro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上门取货订单数据JavaBean
 */
public class CargoOrder implements Serializable {

    /**
     * Server identifier of the order, held apart from orderNo. Both are plain strings with no
     * format check here.
     */
    private String id;
    private String orderNo;
    /**
     * Current status code. getOrderStatus maps it to OrderStatus, setOrderStatus writes it from an
     * enum via getType, and setState writes it raw, so a raw code and its enum form must agree
     * through that mapping.
     */
    private int state;
    /**
     * Earlier status code, touched only through getLastOrderStatus and setLastOrderStatus, which
     * use the same mapping as state. Nothing in this class copies state into it, so a caller that
     * needs the old value must record it before changing state.
     */
    private int lastState;
    /**
     * The date fields from here on are plain strings kept as received; nothing in this class
     * parses or compares them.
     */
    private String createOrderDate;
    private String acceptOrderDate;
    private String arriveStartDate;
    private String pickupDate;
    private String paymentDate;
    /**
     * Stored as given; no method here branches on its 0, 1 or 2 value or reads the matching
     * description below.
     */
    private int upDoorService;//取件上门服务 0 无 1有 2满百公里加收
    private String upDoorServicePrice;//取件上门服务 0 无 1有 2满百公里加收描述
    private int goodsNum;//货物数量
    private String couponCode;//优惠券码
    private double offerPrice;//优惠金额
    private int orderType;
    private String cargoTypeName;
    private String expectDistance;
    private String expectDuration;
    private String pickupCode;//取货码
    /**
     * Int flag with no boolean helper; enterpriseLogo is a separate string that the class never
     * checks against it.
     */
    private int isEnterprise;
    private String enterpriseLogo;
    /**
     * First choice of getUseCarTime; when this is null or empty, that method returns
     * createOrderDate instead.
     */
    private String pickingTime;//预约用车时间

    private String tmsCargoTaskId;
    /**
     * The fee and distance components below are kept independently as received. No method in this
     * class adds them up or checks them against exAllPrice, acAllPrice, finalFare or payPrice.
     */
    private double acMileage;//公里数
    private double exMileage;
    private double fee;//超收费
    private double addPrice;//加时费
    private double nightPrice;//夜间费
    private double servicePrice;//服务费
    private double mulaFee;//木拉基础服务费
    private double driverEarning;//司机实得费用
    private double crossingPrice;//过桥
    private double distantAddPrice;//远加
    private double overMileagePrice;//超公里金额
    private double overMileage;//超公里
    private double exAllPrice;//预计总费用
    private double acAllPrice;//应付总费用
    private double finalFare;//最终费用
    private double payPrice;
    /**
     * Plain int with no boolean helper, unlike isUserEvaluate, so callers compare the code
     * themselves.
     */
    private int driverEvaluate;//是不是以评价过司机
    /**
     * Read by isUserEvaluate, which is true only for the value 1, and written by
     * setUserEvaluate(int).
     */
    private int isUserEvaluate;//用户是否评论过订单

    /**
     * startAddress is always the first entry of getJourneyList, even when it is null or empty.
     */
    private String startAddress;
    private String startArea;
    private String startDetailedAddress;
    private String startLocationAddress;
    private String startUserName;
    private String startUserPhone;
    private String startUserCode;

    /**
     * endAddress becomes the second journey entry only when it is neither null nor empty.
     */
    private String endAddress;
    private String endArea;
    private String endDetailedAddress;
    private String endLocationAddress;
    private String endUserCode;
    private String endUserName;
    private String endUserPhone;

    private String cancelOrderDate;
    private String overDate;
    private String cancelReason;
    private String remark;

    /**
     * Coordinate doubles default to 0.0, so an unset pair reads as 0,0; nothing here marks whether
     * a value was ever set.
     */
    private double exSlat;
    private double exSlon;
    private double exElat;
    private double exElon;
    private double acSlat;
    private double acSlon;
    private double acElat;
    private double acElon;
    /**
     * Payment mode codes are raw ints with no mapping in this class. The expected and actual modes
     * are stored separately and may hold different values.
     */
    private int exPaymentMode;//预计支付方式
    private int acPaymentMode;//实际支付方式

    /**
     * These nested beans may be null. user and driver are replaced whole by their setters, and
     * userEvaluate can also be created lazily by setUserEvaluateScore.
     */
    private UserBean user;
    private DriverBean driver;
    private UserEvaluateBean userEvaluate; //用户评价信息

    private String imageUrl;
    /**
     * startPrice and imageUrl are plain values with no derived getter; startPrice is stored
     * independently of the fee fields above.
     */
    private double startPrice;

    //用于存储通话记录是否弹出取消订单提醒对话框标记（false 没弹出 true 已弹出）
    private boolean isDisplayedCancelDialog = false;

    /**
     * Not transient, so like the dialog flag above it is written out and restored with the order.
     * It changes only through setReloadOrderDetail.
     */
    private boolean isReloadOrderDetail = false;

    //标记是否是取消取消支付订单时，使用TNG接口回调并且做了更新订单操作
    private boolean isTngCallback = false;

    /**
     * No initializer, so it starts false like the other flags; it is set through setIsPushMessage.
     */
    private boolean isPushMessage ;  //标记是否是从推送进来的

    public String getAcceptOrderDate() {
        return acceptOrderDate;
    }

    /**
     * Returns acceptOrderTime, which is declared just below; Java allows a method to use a field
     * declared later in the class.
     */
    public int getAcceptOrderTime() {
        return acceptOrderTime;
    }

    /**
     * Defaults to 0 until setAcceptOrderTime is called; no unit is applied or converted anywhere
     * in this class.
     */
    private int acceptOrderTime;//从scan状态开始计算

    public double getAcAllPrice() {
        return acAllPrice;
    }

    public double getAcElat() {
        return acElat;
    }

    public double getAcElon() {
        return acElon;
    }

    public double getAcMileage() {
        return acMileage;
    }

    public int getAcPaymentMode() {
        return acPaymentMode;
    }

    public double getAcSlat() {
        return acSlat;
    }

    public double getAcSlon() {
        return acSlon;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public String getArriveStartDate() {
        return arriveStartDate;
    }

    public String getCancelOrderDate() {
        return cancelOrderDate;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCargoTypeName() {
        return cargoTypeName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCreateOrderDate() {
        return createOrderDate;
    }

    public double getCrossingPrice() {
        return crossingPrice;
    }

    public double getDistantAddPrice() {
        return distantAddPrice;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public double getDriverEarning() {
        return driverEarning;
    }

    public int getDriverEvaluate() {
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

    public String getEndLocationAddress() {
        return endLocationAddress;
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

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public double getExAllPrice() {
        return exAllPrice;
    }

    public double getExElat() {
        return exElat;
    }

    public double getExElon() {
        return exElon;
    }

    public double getExMileage() {
        return exMileage;
    }

    public int getExPaymentMode() {
        return exPaymentMode;
    }

    public double getExSlat() {
        return exSlat;
    }

    public double getExSlon() {
        return exSlon;
    }

    public String getExpectDistance() {
        return expectDistance;
    }

    public String getExpectDuration() {
        return expectDuration;
    }

    public double getFee() {
        return fee;
    }

    public double getFinalFare() {
        return finalFare;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsEnterprise() {
        return isEnterprise;
    }

    /**
     * Builds a fresh list on every call, so callers can change it without affecting the order. For
     * example, start "A" and end "B" give [A, B], while an end of "" or null gives just [A].
     */
    public List<OrderJourney> getJourneyList(){
        List<OrderJourney> lists = new ArrayList<>();
        lists.add(new OrderJourney(startAddress));
        // "".equals runs first and is false for null, so the explicit null test is what keeps a
        // null end out of the list.
        if (!"".equals(endAddress) && endAddress != null)
            lists.add(new OrderJourney(endAddress));

        return lists;
    }

    /**
     * Converts lastState on each call rather than caching, so the result always reflects the
     * latest setLastOrderStatus.
     */
    public OrderStatus getLastOrderStatus() {
        return OrderStatus.getOrderStatus(lastState);
    }

    public double getMulaFee() {
        return mulaFee;
    }

    public double getNightPrice() {
        return nightPrice;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Uses the same mapping as getLastOrderStatus but over state. isCancelled and isUserPaid use
     * this mapping too, so any change to how a code maps affects all three results.
     */
    public OrderStatus getOrderStatus() {
        return OrderStatus.getOrderStatus(state);
    }

    public int getOrderType() {//0 普通 1 预约
        return orderType;
    }

    public String getOverDate() {
        return overDate;
    }

    public double getOverMileage() {
        return overMileage;
    }

    public double getOverMileagePrice() {
        return overMileagePrice;
    }

    public double getPayPrice() {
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

    public String getRemark() {
        return remark;
    }

    public double getServicePrice() {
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

    public String getStartLocationAddress() {
        return startLocationAddress;
    }

    public double getStartPrice() {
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

    public int getUpDoorService() {
        return upDoorService;
    }

    public String getUpDoorServicePrice() {
        return upDoorServicePrice;
    }

    /** 获取预约单时间 */
    public String getUseCarTime() {
        // TextUtils.isEmpty is true for both null and "", so either value falls back to
        // createOrderDate. If both fields are unset, the result is null.
        if (!TextUtils.isEmpty(pickingTime)) {
            return pickingTime;
        } else {
            return createOrderDate;
        }
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Returns null until setUserEvaluateBean or setUserEvaluateScore has run.
     */
    public UserEvaluateBean getUserEvaluateBean(){
        return userEvaluate;
    }
    /** 订单是否已取消 */
    public boolean isCancelled() {
        // Four statuses count as cancelled, including reassignment by the driver. Any other
        // status, paid or unpaid, falls to default and returns false.
        switch (OrderStatus.getOrderStatus(state)) {
            case Cancelled_by_user:
            case Cancelled_by_driver:
            case Reassignment_by_driver:
            case Cancelled_by_system:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false until setDisplayedCancelDialog(true) runs on this instance.
     */
    public boolean isDisplayedCancelDialog() {
        return isDisplayedCancelDialog;
    }

    public boolean isPushMessage() {
        return isPushMessage;
    }

    /**
     * False until setReloadOrderDetail(true); the class itself never resets it.
     */
    public boolean isReloadOrderDetail() {
        return isReloadOrderDetail;
    }

    /**
     * False until setTngCallback(true); nothing in this class clears it after use.
     */
    public boolean isTngCallback() {
        return isTngCallback;
    }

    /** 用户是否已评论 */
    public boolean isUserEvaluate() {
        // Exact comparison with 1, so 0, 2 or any other code all give false.
        return (isUserEvaluate == 1);
    }

    /**
     * True for the paid status and three cargo statuses: picked up, at the receipt point, and
     * goods signed. Every other status, including the cancelled ones, returns false, so this does
     * not tell whether a cancelled order was ever paid.
     */
    public boolean isUserPaid() {
        switch (OrderStatus.getOrderStatus(state)) {
            case cargo_passenger_paid:
            case cargo_driver_picked_up:
            case cargo_arrival_receipt_point:
            case cargo_signed_goods:
                return true;
            default:
                return false;
        }
    }

    public void setAcAllPrice(double acAllPrice) {
        this.acAllPrice = acAllPrice;
    }

    public void setAcElat(double acElat) {
        this.acElat = acElat;
    }

    public void setAcElon(double acElon) {
        this.acElon = acElon;
    }

    public void setAcMileage(double acMileage) {
        this.acMileage = acMileage;
    }

    public void setAcPaymentMode(int acPaymentMode) {
        this.acPaymentMode = acPaymentMode;
    }

    public void setAcSlat(double acSlat) {
        this.acSlat = acSlat;
    }

    public void setAcSlon(double acSlon) {
        this.acSlon = acSlon;
    }

    public void setAcceptOrderDate(String acceptOrderDate) {
        this.acceptOrderDate = acceptOrderDate;
    }

    public void setAcceptOrderTime(int acceptOrderTime) {
        this.acceptOrderTime = acceptOrderTime;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public void setArriveStartDate(String arriveStartDate) {
        this.arriveStartDate = arriveStartDate;
    }

    public void setCancelOrderDate(String cancelOrderDate) {
        this.cancelOrderDate = cancelOrderDate;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCreateOrderDate(String createOrderDate) {
        this.createOrderDate = createOrderDate;
    }

    public void setCrossingPrice(double crossingPrice) {
        this.crossingPrice = crossingPrice;
    }

    /**
     * Sets the flag read by isDisplayedCancelDialog. The value is per instance and is serialized
     * with the order, so a deserialized copy keeps the value it had when written.
     */
    public void setDisplayedCancelDialog(boolean displayedCancelDialog) {
        isDisplayedCancelDialog = displayedCancelDialog;
    }

    public void setDistantAddPrice(double distantAddPrice) {
        this.distantAddPrice = distantAddPrice;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public void setDriverEarning(double driverEarning) {
        this.driverEarning = driverEarning;
    }

    public void setDriverEvaluate(int driverEvaluate) {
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

    public void setEndLocationAddress(String endLocationAddress) {
        this.endLocationAddress = endLocationAddress;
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

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public void setExAllPrice(double exAllPrice) {
        this.exAllPrice = exAllPrice;
    }

    public void setExElat(double exElat) {
        this.exElat = exElat;
    }

    public void setExElon(double exElon) {
        this.exElon = exElon;
    }

    public void setExMileage(double exMileage) {
        this.exMileage = exMileage;
    }

    public void setExPaymentMode(int exPaymentMode) {
        this.exPaymentMode = exPaymentMode;
    }

    public void setExSlat(double exSlat) {
        this.exSlat = exSlat;
    }

    public void setExSlon(double exSlon) {
        this.exSlon = exSlon;
    }

    public void setExpectDistance(String expectDistance) {
        this.expectDistance = expectDistance;
    }

    public void setExpectDuration(String expectDuration) {
        this.expectDuration = expectDuration;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setFinalFare(double finalFare) {
        this.finalFare = finalFare;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public void setIsPushMessage(boolean b) {
        isPushMessage = b;
    }

    /**
     * Stores the enum's getType code; a null argument throws NullPointerException.
     */
    public void setLastOrderStatus(OrderStatus orderStatus) {
        lastState = orderStatus.getType();
    }

    public void setMulaFee(double mulaFee) {
        this.mulaFee = mulaFee;
    }

    public void setNightPrice(double nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Same conversion as setLastOrderStatus but for state; use setState when only the raw code is
     * at hand.
     */
    public void setOrderStatus(OrderStatus orderStatus) {
        state = orderStatus.getType();
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public void setOverMileage(double overMileage) {
        this.overMileage = overMileage;
    }

    public void setOverMileagePrice(double overMileagePrice) {
        this.overMileagePrice = overMileagePrice;
    }

    public void setPayPrice(double payPrice) {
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

    public void setReloadOrderDetail(boolean reloadOrderDetail) {
        isReloadOrderDetail = reloadOrderDetail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServicePrice(double servicePrice) {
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

    public void setStartLocationAddress(String startLocationAddress) {
        this.startLocationAddress = startLocationAddress;
    }

    public void setStartPrice(double startPrice) {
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

    /**
     * Writes the raw code with no validation; getOrderStatus later maps whatever is stored.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTmsCargoTaskId(String tmsCargoTaskId) {
        this.tmsCargoTaskId = tmsCargoTaskId;
    }

    public void setTngCallback(boolean tngCallback) {
        isTngCallback = tngCallback;
    }

    /**
     * Stores the raw code; upDoorServicePrice is set separately and is not kept in step with it.
     */
    public void setUpDoorService(int upDoorService) {
        this.upDoorService = upDoorService;
    }

    public void setUpDoorServicePrice(String upDoorServicePrice) {
        this.upDoorServicePrice = upDoorServicePrice;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Sets the isUserEvaluate int flag, not the userEvaluate object; use setUserEvaluateBean or
     * setUserEvaluateScore to change that object.
     */
    public void setUserEvaluate(int userEvaluate) {
        isUserEvaluate = userEvaluate;
    }

    /**
     * Replaces the whole evaluation object. Passing null clears it, and a later
     * setUserEvaluateScore then creates a new, empty one.
     */
    public void setUserEvaluateBean(UserEvaluateBean userEvaluateBean){
        userEvaluate = userEvaluateBean;
    }

    /**
     * Creates an empty UserEvaluateBean on first use so a score can be stored before any
     * evaluation is loaded; in that case comment and lable stay null. For example, with
     * userEvaluate null, setUserEvaluateScore(5) leaves a new bean whose score is 5.
     */
    public void setUserEvaluateScore(int score){
        if (userEvaluate == null){
            userEvaluate = new UserEvaluateBean();
        }
        userEvaluate.setScore(score);
    }

    /**
     * Customer attached to the order; all fields are stored as received and serialized with it.
     */
    public static class UserBean implements Serializable{

        private String areaCode;
        private String id;
        private String image;
        private double modianMy;    //魔点余额
        private String name;
        private String phone;
        private int point;
        private int sex;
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

        public double getModianMy() {
            return modianMy;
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

        public void setModianMy(double modianMy) {
            this.modianMy = modianMy;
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
     * Driver attached to the order, with vehicle details and a position given by latitude,
     * longitude and direction. Like the other nested beans, it has no logic beyond accessors.
     */
    public static class DriverBean implements Serializable {
        private String areaCode;
        private String carBrandName;
        private String carColorName;
        private String carModelName;
        private String cargoTypeId;
        private String cargoTypeName;
        private double direction;
        private int drivierGarde;//司机等级
        /**
         * Read by getDrivierScore and written by setDrvierScore, the only accessors for this
         * field.
         */
        private double driverScore; //9.0
        private String id;
        private String image;
        /**
         * latitude and longitude are plain doubles defaulting to 0.0, with no range check when
         * set.
         */
        private double latitude;
        private double longitude;
        private String mapCarLogo;
        private String name;
        private int nomOfOrders;//司机订单数
        private String phone;
        private String plateNumber;//车牌号
        private int point;
        private int sex;
        private int status;//司机状态
        private String username;//司机编号

        public String getAreaCode() {
            return areaCode;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarColorName() {
            return carColorName;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getCargoTypeId() {
            return cargoTypeId;
        }

        public String getCargoTypeName() {
            return cargoTypeName;
        }

        public double getDirection() {
            return direction;
        }

        public int getDrivierGarde() {
            return drivierGarde;
        }

        public double getDrivierScore() {
            return driverScore;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getMapCarLogo() {
            return mapCarLogo;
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

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Raw driver status code; unlike the order state, it has no enum mapping here.
         */
        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public void setCarColorName(String carColorName) {
            this.carColorName = carColorName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public void setCargoTypeId(String cargoTypeId) {
            this.cargoTypeId = cargoTypeId;
        }

        public void setCargoTypeName(String cargoTypeName) {
            this.cargoTypeName = cargoTypeName;
        }

        public void setDirection(double direction) {
            this.direction = direction;
        }

        public void setDrivierGarde(int drivierGarde) {
            this.drivierGarde = drivierGarde;
        }

        public void setDrvierScore(double score) {
            this.driverScore = score;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMapCarLogo(String mapCarLogo) {
            this.mapCarLogo = mapCarLogo;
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

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setPoint(int point) {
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

    /**
     * Evaluation left by the user. score is a plain int, and the object may be created empty by
     * CargoOrder.setUserEvaluateScore.
     */
    public static class UserEvaluateBean implements Serializable{
        private String comment;
        private String lable;
        private int score;

        public String getComment(){
            return comment;
        }

        public String getLable(){
            return lable;
        }

        public int getScore(){
            return score;
        }

        public void setComment(String comment){
            this.comment = comment;
        }

        public void setLable(String lable){
            this.lable = lable;
        }

        /**
         * Accepts any int, including 0 or negative values.
         */
        public void setScore(int score){
            this.score = score;
        }
    }
}
